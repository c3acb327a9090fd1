// Stand-in for the meeting SDK's audio option data: the audio choice (a parcel), the PMI's own audio type and dial-in
// countries (to tell a change), and the dial-in countries line under the row.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

public class ScheduleAudioOptionData extends ScheduleSelectOptionData implements AudioScheduleOption {
    private AudioOptionParcelItem audioOptionItem = new AudioOptionParcelItem();
    private int pmiAudioType;
    private String selectedDialInCountries;
    private MeetingInfoProtos.AvailableDialinCountry availableDialinCountry;
    private boolean subOptionVisible, subOptionClickable;

    public AudioOptionParcelItem getAudioOptionItem() { return audioOptionItem; }
    public void setAudioOptionItem(AudioOptionParcelItem value) { audioOptionItem = value; }
    public void setPmiAudioType(int value) { pmiAudioType = value; }
    public void setSelectedDialInCountries(String value) { selectedDialInCountries = value; }
    public void setAvailableDialinCountry(MeetingInfoProtos.AvailableDialinCountry value) { availableDialinCountry = value; }
    public boolean isSubOptionVisible() { return subOptionVisible; }
    public void setSubOptionVisible(boolean value) { subOptionVisible = value; }
    public void setSubOptionClickable(boolean value) { subOptionClickable = value; }

    @Override public int getSelectedAudioType() { return pmiAudioType; }
    @Override public String getSelectedDialInCountries() { return selectedDialInCountries; }
    @Override public AudioOptionParcelItem getAudioOption() { return audioOptionItem; }
}
