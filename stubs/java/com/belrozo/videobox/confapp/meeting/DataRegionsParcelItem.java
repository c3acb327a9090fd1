// Stand-in for the meeting SDK's schedule parcel DataRegionsParcelItem: the schedule view model only passes it on.
package com.belrozo.videobox.confapp.meeting;

public class DataRegionsParcelItem {
}
