// Stand-in for the meeting SDK's approve/block-regions parcel: the kind of region rule (-1 none, 0 approve only the
// listed regions, 1 block them), the regions listed, all regions and the default one, as the regions picker returns it.
package com.belrozo.videobox.confapp.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

public class ApproveOrBlockRegionsOptionParcelItem implements Parcelable {
    private int selectedType = -1;
    private List<String> selectedCountries = new ArrayList<>();
    private List<String> allCountries = new ArrayList<>();
    private String defaultRegions;

    public ApproveOrBlockRegionsOptionParcelItem() {
    }

    public int getmSelectedType() { return selectedType; }
    public void setmSelectedType(int value) { selectedType = value; }
    public List<String> getmSelectedCountries() { return selectedCountries; }
    public void setmSelectedCountries(List<String> value) { selectedCountries = new ArrayList<>(value); }
    public List<String> getmAllCountries() { return allCountries; }
    public void setmAllCountries(List<String> value) { allCountries = new ArrayList<>(value); }
    public void setmDefaultRegions(String value) { defaultRegions = value; }

    public MeetingInfoProtos.JoinMeetingRegionPolicy getJoinMeetingRegionPolicy() {
        return new MeetingInfoProtos.JoinMeetingRegionPolicy(selectedType, selectedCountries);
    }

    protected ApproveOrBlockRegionsOptionParcelItem(Parcel in) {
        selectedType = in.readInt();
        selectedCountries = in.createStringArrayList();
        allCountries = in.createStringArrayList();
        defaultRegions = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectedType);
        dest.writeStringList(selectedCountries);
        dest.writeStringList(allCountries);
        dest.writeString(defaultRegions);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<ApproveOrBlockRegionsOptionParcelItem> CREATOR = new Creator<ApproveOrBlockRegionsOptionParcelItem>() {
        @Override
        public ApproveOrBlockRegionsOptionParcelItem createFromParcel(Parcel in) { return new ApproveOrBlockRegionsOptionParcelItem(in); }

        @Override
        public ApproveOrBlockRegionsOptionParcelItem[] newArray(int size) { return new ApproveOrBlockRegionsOptionParcelItem[size]; }
    };
}
