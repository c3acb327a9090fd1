// Stand-in for the meeting SDK's record-location option type: whether the row offers a location at all.
package us.zoom.proguard;

public interface RecordLocationOption {
    boolean isRecordLocation();
}
