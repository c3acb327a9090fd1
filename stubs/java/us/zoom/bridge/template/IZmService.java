// Stand-in for the meeting SDK's routed-service interface: a module name, a module factory and module messages.
package us.zoom.bridge.template;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.proguard.IServiceBase;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.ZoomDocsModule;

public interface IZmService extends IServiceBase {
    default String getModuleName() { return getClass().getSimpleName(); }
    default ZoomDocsModule createModule(ZmMainboardType mainboardType) { return null; }
    default <T> void onMessageReceived(ModuleMessage<T> msgObj) {}
}
