// Stand-in for the meeting SDK's helper that starts a service with an action.
package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;

import us.zoom.libtools.ZmBaseApplication;

public class ServiceActionHelper {
    public static void doServiceActionInFront(String action, Class<?> serviceClass) {
        Context context = ZmBaseApplication.getAppContext();
        if (context != null) {
            context.startService(new Intent(context, serviceClass).setAction(action));
        }
    }
}
