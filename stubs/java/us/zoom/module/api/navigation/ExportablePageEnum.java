// Stand-in for the meeting SDK's exported page names: the fax page's router path.
package us.zoom.module.api.navigation;

public enum ExportablePageEnum {
    FAX("/phone/fax");

    private final String uiVal;

    ExportablePageEnum(String uiVal) {
        this.uiVal = uiVal;
    }

    public String getUiVal() {
        return uiVal;
    }
}
