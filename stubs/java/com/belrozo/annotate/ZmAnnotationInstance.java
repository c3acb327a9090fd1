// Stand-in for the meeting SDK's annotation session: its annotation state.
package com.belrozo.annotate;

public class ZmAnnotationInstance {
    private final AnnoDataMgr annoDataMgr;

    public ZmAnnotationInstance(AnnoDataMgr annoDataMgr) {
        this.annoDataMgr = annoDataMgr;
    }

    public AnnoDataMgr getAnnoDataMgr() { return annoDataMgr; }
}
