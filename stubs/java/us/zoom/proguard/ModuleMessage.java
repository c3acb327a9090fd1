// Stand-in for the meeting SDK's message passed between modules.
package us.zoom.proguard;

public class ModuleMessage<T> {
    public final T data;
    public int module = -1;
    public int type = -1;
    public ModuleMessage(T data) { this.data = data; }
    public ModuleMessage(int module, int type, T data) { this(data); this.module = module; this.type = type; }
}
