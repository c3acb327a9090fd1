// Stand-in for the meeting SDK's messenger UI listener: the events of one's devices list.
package us.zoom.zmsg.ptapp;

public interface IZoomMessengerUIListener {
    void Notify_MyDeviceListInfoReady();
    void Notify_MyDeviceListPresenceChange();
}
