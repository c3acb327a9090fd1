// Stand-in for the meeting SDK's main-process UI state: the GDPR and login-disclaimer confirmation flags, and the
// app-event and whiteboard listeners.
package com.belrozo.videobox.ptapp;

public class PTUI {
    public interface IWhiteboardListener {
        void onWBJsDownloadFileFinished(String name, byte[] data);
    }

    private final java.util.List<us.zoom.proguard.PtAppEventListener> ptUIListeners = new java.util.ArrayList<>();
    private final java.util.List<IWhiteboardListener> whiteboardListeners = new java.util.ArrayList<>();

    private static final PTUI INSTANCE = new PTUI();
    private boolean gdprConfirmed;
    private boolean loginDisclaimerConfirmed;

    public static PTUI getInstance() { return INSTANCE; }
    public void setGDPRConfirmed(boolean value) { gdprConfirmed = value; }
    public boolean isGDPRConfirmed() { return gdprConfirmed; }
    public void setLoginDisclaimerConfirmed(boolean value) { loginDisclaimerConfirmed = value; }
    public boolean isLoginDisclaimerConfirmed() { return loginDisclaimerConfirmed; }
    public void ClearGDPRConfirmFlag() { gdprConfirmed = false; }
    public void ClearLoginDisclaimerConfirmFlag() { loginDisclaimerConfirmed = false; }

    public void addPTUIListener(us.zoom.proguard.PtAppEventListener l) { if (!ptUIListeners.contains(l)) ptUIListeners.add(l); }
    public void removePTUIListener(us.zoom.proguard.PtAppEventListener l) { ptUIListeners.remove(l); }
    public void addWhiteboardListener(IWhiteboardListener l) { if (!whiteboardListeners.contains(l)) whiteboardListeners.add(l); }
    public void removeWhiteboardListener(IWhiteboardListener l) { whiteboardListeners.remove(l); }

    /** The whiteboard page's file export finished: each whiteboard listener gets the file. */
    public void onWBJsDownloadFileFinished(String name, byte[] data) {
        for (IWhiteboardListener l : new java.util.ArrayList<>(whiteboardListeners)) l.onWBJsDownloadFileFinished(name, data);
    }
}
