// Stand-in for the meeting SDK's data of a long tap on a template image: its URL.
package us.zoom.proguard;

public class ImageUrlActionData extends MessageItemData {
    public final String url;

    public ImageUrlActionData(String url) {
        super(null, null);
        this.url = url;
    }
}
