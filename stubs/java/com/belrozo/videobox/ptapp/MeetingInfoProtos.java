// Stand-in for the meeting SDK's meeting-info protobuf messages: plain classes with the fields the schedule screen
// and the meeting list read and write (number, topic, host, times, recurrence, recording location, template recording
// defaults and the template itself, alternative hosts, meetings to transfer).
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

import us.google.protobuf.GeneratedMessageLite;

public final class MeetingInfoProtos {
    private MeetingInfoProtos() {
    }

    public static final class MeetingInfoProto extends GeneratedMessageLite {
        public enum MeetingType { NORMAL, REPEAT }

        private boolean enableAutoRecordingLocal;
        private boolean enableAutoRecordingCloud;
        private long meetingNumber;
        private String id = "";
        private String topic = "";
        private String meetingHostID = "";
        private String joinMeetingUrl = "";
        private int extendMeetingType;
        private MeetingType type = MeetingType.NORMAL;
        private int recurringType;
        private int repeatType;
        private long startTime;
        private int duration;
        private long occurrenceTime;
        private String meetingMasterEventId = "";
        private MeetingTemplate meetingTemplate;
        private final List<AlterHost> alterHosts = new ArrayList<>();

        public static Builder newBuilder() { return new Builder(); }

        public boolean getIsEnableAutoRecordingLocal() { return enableAutoRecordingLocal; }
        public boolean getIsEnableAutoRecordingCloud() { return enableAutoRecordingCloud; }
        public long getMeetingNumber() { return meetingNumber; }
        public String getId() { return id; }
        public String getTopic() { return topic; }
        public MeetingTemplate getMeetingTemplate() { return meetingTemplate; }
        public List<AlterHost> getAlterHostList() { return alterHosts; }
        public String getMeetingHostID() { return meetingHostID; }
        public String getJoinMeetingUrl() { return joinMeetingUrl; }
        public int getExtendMeetingType() { return extendMeetingType; }
        public MeetingType getType() { return type; }
        public int getRecurringType() { return recurringType; }
        public int getRepeatType() { return repeatType; }
        /** in seconds */
        public long getStartTime() { return startTime; }
        /** in minutes */
        public int getDuration() { return duration; }
        public MeetingOccurrence getMeetingOccurrence() { return new MeetingOccurrence(occurrenceTime); }
        public String getMeetingMasterEventId() { return meetingMasterEventId; }

        @Override
        public String toString() { return "MeetingInfoProto{" + meetingNumber + ", " + topic + "}"; }

        public static final class Builder {
            private final MeetingInfoProto message = new MeetingInfoProto();

            public Builder setIsEnableAutoRecordingLocal(boolean value) { message.enableAutoRecordingLocal = value; return this; }
            public Builder setIsEnableAutoRecordingCloud(boolean value) { message.enableAutoRecordingCloud = value; return this; }
            public Builder setMeetingNumber(long value) { message.meetingNumber = value; return this; }
            public Builder setId(String value) { message.id = value; return this; }
            public Builder setTopic(String value) { message.topic = value; return this; }
            public Builder setMeetingHostID(String value) { message.meetingHostID = value; return this; }
            public Builder setJoinMeetingUrl(String value) { message.joinMeetingUrl = value; return this; }
            public Builder setExtendMeetingType(int value) { message.extendMeetingType = value; return this; }
            public Builder setType(MeetingType value) { message.type = value; return this; }
            public Builder setRecurringType(int value) { message.recurringType = value; return this; }
            public Builder setRepeatType(int value) { message.repeatType = value; return this; }
            public Builder setStartTime(long seconds) { message.startTime = seconds; return this; }
            public Builder setDuration(int minutes) { message.duration = minutes; return this; }
            public Builder setOccurrenceTime(long value) { message.occurrenceTime = value; return this; }
            public Builder setMeetingMasterEventId(String value) { message.meetingMasterEventId = value; return this; }
            public Builder setMeetingTemplate(MeetingTemplate.Builder value) { message.meetingTemplate = value.build(); return this; }
            public Builder addAllAlterHost(List<AlterHost> values) { message.alterHosts.addAll(values); return this; }
            public MeetingInfoProto build() { return message; }
        }
    }

    /** The template a meeting was scheduled with. */
    public static final class MeetingTemplate {
        private String id;
        private String name;
        private int type;

        public static Builder newBuilder() { return new Builder(); }

        public String getId() { return id; }
        public String getName() { return name; }
        public int getType() { return type; }

        public static final class Builder {
            private final MeetingTemplate message = new MeetingTemplate();

            public Builder setId(String value) { message.id = value; return this; }
            public Builder setName(String value) { message.name = value; return this; }
            public Builder setType(int value) { message.type = value; return this; }
            public MeetingTemplate build() { return message; }
        }
    }

    public static final class MeetingOccurrence {
        private final long occurrenceTime;

        public MeetingOccurrence(long occurrenceTime) { this.occurrenceTime = occurrenceTime; }

        public long getOccurrenceTime() { return occurrenceTime; }
    }

    /** The meetings running on one's other devices that can be moved to this one. */
    public static final class arrTransferMeeting {
        private final List<TransferMeetingInfo> infos = new ArrayList<>();

        public List<TransferMeetingInfo> getTransferMeetingInfoList() { return infos; }
    }

    public static final class TransferMeetingInfo {
        private final String topic;
        private final String deviceName;

        public TransferMeetingInfo(String topic, String deviceName) {
            this.topic = topic;
            this.deviceName = deviceName;
        }

        public String getTopic() { return topic; }
        public String getDeviceName() { return deviceName; }

        @Override
        public String toString() { return topic; }
    }

    /** A meeting template's defaults. */
    public static final class templateSetting {
        private final boolean defaultEnableRecording;
        private final boolean defaultEnableCloudRecording;

        public templateSetting(boolean defaultEnableRecording, boolean defaultEnableCloudRecording) {
            this.defaultEnableRecording = defaultEnableRecording;
            this.defaultEnableCloudRecording = defaultEnableCloudRecording;
        }

        public boolean getIsDefaultEnableRecording() { return defaultEnableRecording; }
        public boolean getIsDefaultEnableCloudRecording() { return defaultEnableCloudRecording; }
    }

    /** A user who may host in one's place (and for whom one may schedule). */
    public static final class AlterHost {
        private final String hostID;
        private final String email;
        private final String firstName;
        private final String lastName;

        public AlterHost(String hostID, String email) {
            this(hostID, email, null, null);
        }

        public AlterHost(String hostID, String email, String firstName, String lastName) {
            this.hostID = hostID;
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
        }

        public String getHostID() { return hostID; }
        public String getEmail() { return email; }
        public String getFirstName() { return firstName; }
        public String getLastName() { return lastName; }
    }
}
