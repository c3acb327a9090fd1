// Stand-in for the meeting SDK's whiteboard page callbacks (what the page calls through its JS interface).
package us.zoom.proguard;

public interface WhiteboardJsCallback {
    void sendDocInfo(String docId, String docName, long role);

    void onRecvJsMessage(String originData);

    int initJs();

    void onDashboardLoaded();

    void openOnZR(String docId, String zrId);

    void onWebCanvasLoaded();

    void openLink(String type, String data);
}
