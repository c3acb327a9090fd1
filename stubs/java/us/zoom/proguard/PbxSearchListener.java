// Stand-in for the meeting SDK's phone directory search callback: a contact was picked (or unpicked).
package us.zoom.proguard;

import com.belrozo.videobox.view.sip.sms.PBXMessageContact;

public interface PbxSearchListener {
    void onSelectContact(PBXMessageContact contact, boolean spanWanted);
}
