// Stand-in for the meeting SDK's message passed between modules.
package us.zoom.proguard;

public class ModuleMessage<T> {
    public final T data;
    public ModuleMessage(T data) { this.data = data; }
    public ModuleMessage(int module, int type, T data) { this(data); }
}
