// Stand-in for the meeting SDK's meeting-info protobuf messages: plain classes with the fields the schedule screen
// reads and writes (recording location, the template and its recording defaults, alternative hosts).
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public final class MeetingInfoProtos {
    private MeetingInfoProtos() {
    }

    public static final class MeetingInfoProto {
        private boolean enableAutoRecordingLocal;
        private boolean enableAutoRecordingCloud;
        private MeetingTemplate meetingTemplate;
        private String meetingHostID;
        private final List<AlterHost> alterHosts = new ArrayList<>();

        public static Builder newBuilder() { return new Builder(); }

        public boolean getIsEnableAutoRecordingLocal() { return enableAutoRecordingLocal; }
        public boolean getIsEnableAutoRecordingCloud() { return enableAutoRecordingCloud; }
        public MeetingTemplate getMeetingTemplate() { return meetingTemplate; }
        public String getMeetingHostID() { return meetingHostID; }
        public List<AlterHost> getAlterHostList() { return alterHosts; }

        public static final class Builder {
            private final MeetingInfoProto message = new MeetingInfoProto();

            public Builder setIsEnableAutoRecordingLocal(boolean value) { message.enableAutoRecordingLocal = value; return this; }
            public Builder setIsEnableAutoRecordingCloud(boolean value) { message.enableAutoRecordingCloud = value; return this; }
            public Builder setMeetingTemplate(MeetingTemplate.Builder value) { message.meetingTemplate = value.build(); return this; }
            public Builder addAllAlterHost(List<AlterHost> values) { message.alterHosts.addAll(values); return this; }
            public Builder setMeetingHostID(String value) { message.meetingHostID = value; return this; }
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
