// Stand-in for the meeting SDK's audio-option parcel: the selected audio type (0 computer audio, 1 telephone, 2 both,
// 3 third-party) and the dial-in countries shown for it.
package com.belrozo.videobox.confapp.meeting;

public class AudioOptionParcelItem {
    private int selectedAudioType;
    private String showSelectedDialInCountries;

    public int getmSelectedAudioType() { return selectedAudioType; }
    public void setmSelectedAudioType(int value) { selectedAudioType = value; }
    public String getmShowSelectedDialInCountries() { return showSelectedDialInCountries; }
}
