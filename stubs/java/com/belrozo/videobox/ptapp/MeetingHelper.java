// Stand-in for the meeting SDK's meeting helper of the main-app engine: holds the user's meetings (as meeting info, in
// start-time order), the host filter, the PMI meeting and the calendar events (no calendar is linked). A meeting added
// or removed is reported to the meeting-list listeners as a new list, as the engine does after a server push; no server.
package com.belrozo.videobox.ptapp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import us.google.protobuf.GeneratedMessageLite;

public class MeetingHelper {
    private final List<MeetingInfoProtos.MeetingInfoProto> meetings = new ArrayList<>();
    private String filterPerson = "";
    private MeetingInfoProtos.MeetingInfoProto pmiMeeting;
    private final PTAppProtos.GoogCalendarEventList calendarEvents = new PTAppProtos.GoogCalendarEventList();

    public void addMeeting(MeetingInfoProtos.MeetingInfoProto meeting) {
        meetings.add(meeting);
        meetings.sort(Comparator.comparingLong(MeetingInfoProtos.MeetingInfoProto::getStartTime));
        reportListChanged();
    }

    public boolean removeMeeting(long meetingNo) {
        MeetingInfoProtos.MeetingInfoProto meeting = findMeeting(meetingNo);
        if (meeting == null) return false;
        meetings.remove(meeting);
        reportListChanged();
        return true;
    }

    private void reportListChanged() {
        new Handler(Looper.getMainLooper()).post(() -> PTUI.getInstance().dispatchListMeetingResult(0));
    }

    private MeetingInfoProtos.MeetingInfoProto findMeeting(long meetingNo) {
        for (MeetingInfoProtos.MeetingInfoProto meeting : meetings) {
            if (meeting.getMeetingNumber() == meetingNo) return meeting;
        }
        return null;
    }

    /** the meetings of the host filtered for (all when none is set) */
    private List<MeetingInfoProtos.MeetingInfoProto> filtered() {
        List<MeetingInfoProtos.MeetingInfoProto> list = new ArrayList<>();
        for (MeetingInfoProtos.MeetingInfoProto meeting : meetings) {
            if (filterPerson.isEmpty() || filterPerson.equals(meeting.getMeetingHostID())) list.add(meeting);
        }
        return list;
    }

    public int getFilteredMeetingCount() { return filtered().size(); }

    public MeetingInfoProtos.MeetingInfoProto getFilteredMeetingItemByIndex(int index) {
        List<MeetingInfoProtos.MeetingInfoProto> list = filtered();
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public GeneratedMessageLite getMeetingItemDataByNumber(long meetingNo, long occurrenceTime, String masterEventId) {
        return findMeeting(meetingNo);
    }

    public void setFilterPerson(String personId) { filterPerson = personId == null ? "" : personId; }
    public String getFilterPerson() { return filterPerson; }
    public boolean isLoadingMeetingList() { return false; }
    public boolean isMeetingListHasMorePage() { return false; }

    public MeetingInfoProtos.MeetingInfoProto getPmiMeeting() { return pmiMeeting; }
    public void setPmiMeeting(MeetingInfoProtos.MeetingInfoProto value) { pmiMeeting = value; }

    public boolean isCalendarLinked() { return false; }
    /** The account always uses its PMI for meetings: never here. */
    public boolean alwaysUsePMI() { return false; }
    /** calendar events are left out while no calendar is linked, which is always */
    public boolean needFilterOutCalendarEvents() { return true; }
    public PTAppProtos.GoogCalendarEventList getCalendarEvents() { return calendarEvents; }

    /** writes the meeting as an iCalendar file in the temp folder; names[0] becomes its path */
    public boolean createIcsFileFromMeeting(MeetingInfoProtos.MeetingInfoProto meeting, String[] names, String timeZone,
            long occurrenceTime, String extra) {
        File file = new File(System.getProperty("java.io.tmpdir"), names[0]);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("BEGIN:VCALENDAR\nBEGIN:VEVENT\nSUMMARY:" + meeting.getTopic() + "\nURL:"
                    + meeting.getJoinMeetingUrl() + "\nEND:VEVENT\nEND:VCALENDAR\n");
        } catch (IOException e) {
            return false;
        }
        names[0] = file.getAbsolutePath();
        return true;
    }
}
