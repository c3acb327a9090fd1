// Stand-in for the meeting SDK's audio option as the schedule view model compares it with the PMI's.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;

public interface AudioScheduleOption {
    int getSelectedAudioType();

    String getSelectedDialInCountries();

    AudioOptionParcelItem getAudioOption();
}
