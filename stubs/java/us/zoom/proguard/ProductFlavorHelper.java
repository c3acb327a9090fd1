// Stand-in for the meeting SDK's build-flavour check: this build is the plain flavour.
package us.zoom.proguard;

public class ProductFlavorHelper {
    private static String flavor = "";
    public static boolean isFlavor(String name) { return flavor.equals(name); }
    public static void setFlavor(String name) { flavor = name == null ? "" : name; }
}
