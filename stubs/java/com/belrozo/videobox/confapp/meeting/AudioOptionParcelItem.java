// Stand-in for the meeting SDK's audio-option parcel: the selected audio type (0 computer audio, 1 telephone, 2 both,
// 3 third-party) and the dial-in countries (country codes) offered and chosen for it, as the audio picker returns it.
package com.belrozo.videobox.confapp.meeting;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

public class AudioOptionParcelItem implements Parcelable {
    private int selectedAudioType;
    private String hash;
    private boolean includeTollFree;
    private List<String> allDialInCountries = new ArrayList<>();
    private List<String> selectedDialInCountries = new ArrayList<>();

    public AudioOptionParcelItem() {
    }

    public int getmSelectedAudioType() { return selectedAudioType; }
    public void setmSelectedAudioType(int value) { selectedAudioType = value; }
    public void setHash(String value) { hash = value; }
    public void setIncludeTollFree(boolean value) { includeTollFree = value; }
    public List<String> getmAllDialInCountries() { return allDialInCountries; }
    public void setmAllDialInCountries(List<String> value) { allDialInCountries = new ArrayList<>(value); }
    public void setmSelectedDialInCountries(List<String> value) { selectedDialInCountries = new ArrayList<>(value); }
    /** The chosen countries as shown: their codes, comma-separated. */
    public String getmShowSelectedDialInCountries() { return String.join(", ", selectedDialInCountries); }
    public String getmSelectedDialInCountryDesc(Context context) { return getmShowSelectedDialInCountries(); }
    /** Countries can be chosen when the account offers any. */
    public boolean isCanEditCountry() { return !allDialInCountries.isEmpty(); }

    public MeetingInfoProtos.AvailableDialinCountry getAvailableDialinCountry() {
        return new MeetingInfoProtos.AvailableDialinCountry(hash, includeTollFree, allDialInCountries, selectedDialInCountries);
    }

    protected AudioOptionParcelItem(Parcel in) {
        selectedAudioType = in.readInt();
        hash = in.readString();
        includeTollFree = in.readInt() != 0;
        allDialInCountries = in.createStringArrayList();
        selectedDialInCountries = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectedAudioType);
        dest.writeString(hash);
        dest.writeInt(includeTollFree ? 1 : 0);
        dest.writeStringList(allDialInCountries);
        dest.writeStringList(selectedDialInCountries);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<AudioOptionParcelItem> CREATOR = new Creator<AudioOptionParcelItem>() {
        @Override
        public AudioOptionParcelItem createFromParcel(Parcel in) { return new AudioOptionParcelItem(in); }

        @Override
        public AudioOptionParcelItem[] newArray(int size) { return new AudioOptionParcelItem[size]; }
    };
}
