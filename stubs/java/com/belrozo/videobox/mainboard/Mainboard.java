// Stand-in for the meeting SDK's mainboard (the process's engine board): whether it is initialised and whether its SDK
// board has created the conference app; no native engine.
package com.belrozo.videobox.mainboard;

public class Mainboard {
    private static Mainboard mainboard;
    private boolean initialized;
    private final SdkMainBoard sdkMainBoard = new SdkMainBoard();

    public static Mainboard getMainboard() { return mainboard; }
    public static void setMainboard(Mainboard value) { mainboard = value; }

    public boolean isInitialized() { return initialized; }
    public void setInitialized(boolean value) { initialized = value; }
    public SdkMainBoard getSdkMainBoard() { return sdkMainBoard; }

    public static class SdkMainBoard {
        private boolean confAppCreated;

        public boolean isSDKConfAppCreated() { return confAppCreated; }
        public void setSDKConfAppCreated(boolean value) { confAppCreated = value; }
    }
}
