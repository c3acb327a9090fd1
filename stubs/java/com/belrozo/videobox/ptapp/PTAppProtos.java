// Stand-in for the meeting SDK's main-app protobuf messages: the linked calendar's events as plain classes.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public final class PTAppProtos {
    private PTAppProtos() {
    }

    public static final class GoogCalendarEvent {
        private final String topic;
        private final long startTime;
        private final long endTime;
        private final long meetingNumber;

        /** times in milliseconds; meetingNumber 0 for an event that is no meeting of this service */
        public GoogCalendarEvent(String topic, long startTime, long endTime, long meetingNumber) {
            this.topic = topic;
            this.startTime = startTime;
            this.endTime = endTime;
            this.meetingNumber = meetingNumber;
        }

        public String getTopic() { return topic; }
        public long getStartTime() { return startTime; }
        public long getEndTime() { return endTime; }
        public long getMeetingNumber() { return meetingNumber; }

        @Override
        public String toString() { return "GoogCalendarEvent{" + topic + "}"; }
    }

    public static final class GoogCalendarEventList {
        private final List<GoogCalendarEvent> events = new ArrayList<>();

        public List<GoogCalendarEvent> getEvents() { return events; }
        public int getGoogCalendarEventCount() { return events.size(); }
        public GoogCalendarEvent getGoogCalendarEvent(int index) { return events.get(index); }
    }
}
