// Stand-in for the meeting SDK's data-regions parcel: the additional data-centre regions chosen for a meeting, as the
// data-regions picker returns them.
package com.belrozo.videobox.confapp.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DataRegionsParcelItem implements Parcelable {
    private List<String> selectDataRegions = new ArrayList<>();

    public DataRegionsParcelItem() {
    }

    public List<String> getmSelectDataRegions() { return selectDataRegions; }
    public void setmSelectDataRegions(List<String> value) { selectDataRegions = new ArrayList<>(value); }

    protected DataRegionsParcelItem(Parcel in) { selectDataRegions = in.createStringArrayList(); }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeStringList(selectDataRegions); }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<DataRegionsParcelItem> CREATOR = new Creator<DataRegionsParcelItem>() {
        @Override
        public DataRegionsParcelItem createFromParcel(Parcel in) { return new DataRegionsParcelItem(in); }

        @Override
        public DataRegionsParcelItem[] newArray(int size) { return new DataRegionsParcelItem[size]; }
    };
}
