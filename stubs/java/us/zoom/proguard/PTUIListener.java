// Stand-in for the meeting SDK's main-app status listener: call status, web login, notes, PMI and calendar config.
package us.zoom.proguard;

public interface PTUIListener {
    void onCallStatusChanged(long status);
    void onWebLogin(long result);
    void onRefreshMyNotes();
    void onProfileChangeDisablePMI(long disablePMI);
    void onCalendarConfigReady(long status);
}
