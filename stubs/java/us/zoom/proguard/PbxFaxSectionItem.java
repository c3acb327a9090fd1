// Stand-in for the meeting SDK's fax list section header row model.
package us.zoom.proguard;

public class PbxFaxSectionItem {
    private final String title;

    public PbxFaxSectionItem(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }
}
