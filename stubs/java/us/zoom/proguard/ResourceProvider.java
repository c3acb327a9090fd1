// Stand-in for the meeting SDK's string-resource lookup through the app context.
package us.zoom.proguard;

import us.zoom.libtools.ZmBaseApplication;

public class ResourceProvider {
    public static String getString(int resId) {
        return ZmBaseApplication.getAppContext() == null ? "" : ZmBaseApplication.getAppContext().getString(resId);
    }
}
