// Stand-in for the meeting SDK's schedule parcel ApproveOrBlockRegionsOptionParcelItem: the schedule view model only passes it on.
package com.belrozo.videobox.confapp.meeting;

public class ApproveOrBlockRegionsOptionParcelItem {
}
