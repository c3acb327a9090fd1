// Stand-in for the meeting SDK's messenger instance type: what MessengerHolder's instance offers its callers.
package us.zoom.proguard;

import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public interface BaseMessengerInst {
    ZoomMessenger getZoomMessenger();
}
