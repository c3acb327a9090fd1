// Stand-in for the meeting SDK's GPU info (no GL renderer string is read here).
package us.zoom.proguard;

public class GpuInfo {
    private static String model;
    public static String getModel() { return model; }
    public static void setModel(String value) { model = value; }
}
