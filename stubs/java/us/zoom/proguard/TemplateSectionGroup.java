// Stand-in for the meeting SDK's group of template message sections with their side-bar settings.
package us.zoom.proguard;

import java.util.List;

public class TemplateSectionGroup {
    private final List<TemplateSectionItem> sections;
    private final TemplateSideBarInfo sideBarInfo;

    public TemplateSectionGroup(List<TemplateSectionItem> sections, TemplateSideBarInfo sideBarInfo) {
        this.sections = sections;
        this.sideBarInfo = sideBarInfo;
    }

    public List<TemplateSectionItem> getSections() { return sections; }

    public TemplateSideBarInfo getSideBarInfo() { return sideBarInfo; }
}
