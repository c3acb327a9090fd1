// Stand-in for the meeting SDK's mainboard module: a module with a tag and the mainboard it belongs to.
package us.zoom.proguard;

import us.zoom.core.model.ZmMainboardType;

public class BaseMainboardModule extends ZoomDocsModule {
    protected final String tag;
    protected final ZmMainboardType mainboardType;

    public BaseMainboardModule(String tag, ZmMainboardType type) {
        this.tag = tag;
        this.mainboardType = type;
    }

    public ZmMainboardType getMainboardType() { return mainboardType; }
}
