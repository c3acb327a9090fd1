// Stand-in for the meeting SDK's messenger UI listener with empty handlers.
package us.zoom.zmsg.ptapp;

public class SimpleZoomMessengerUIListener implements IZoomMessengerUIListener {
    @Override
    public void Notify_MyDeviceListInfoReady() { }

    @Override
    public void Notify_MyDeviceListPresenceChange() { }
}
