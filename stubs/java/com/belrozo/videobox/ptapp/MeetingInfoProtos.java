// Stand-in for the meeting SDK's meeting-info protobuf messages: plain classes with the fields the schedule screen
// and the meeting list read and write (number, topic, host, times, recurrence, recording location, template recording
// defaults and the template itself, alternative hosts, meetings to transfer, the schedule options' switches, audio and
// dial-in countries, data-centre regions and join-region policy).
package com.belrozo.videobox.ptapp;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.google.protobuf.InvalidProtocolBufferException;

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
        /** the schedule options' on/off switches that are on, by their setter's name less "set" */
        private final Set<String> switches = new HashSet<>();
        private int jbhPriorTime;
        private AvailableDialinCountry availableDialinCountry;
        private final List<String> additionalDCRegions = new ArrayList<>();
        private JoinMeetingRegionPolicy joinMeetingRegionPolicy;
        private String googleCalendarUrl = "";

        public static Builder newBuilder() { return new Builder(); }

        public boolean getIsEnableAutoRecordingLocal() { return enableAutoRecordingLocal; }
        public boolean getIsEnableAutoRecordingCloud() { return enableAutoRecordingCloud; }
        public long getMeetingNumber() { return meetingNumber; }
        public String getId() { return id; }
        public String getTopic() { return topic; }
        /**
         * Null while no template was set; a protobuf-lite getter of a message field returns the
         * type's default instance instead. getAvailableDialinCountry and
         * getJoinMeetingRegionPolicy behave the same way here.
         */
        public MeetingTemplate getMeetingTemplate() { return meetingTemplate; }
        /**
         * The message's own list, so a caller's changes alter the meeting, as with
         * getAdditionalDCRegionsList; protobuf-lite's repeated-field getters return lists that
         * cannot be changed.
         */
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
        /** A switch by its setter's name less "set", e.g. "CanJoinBeforeHost", "VoipOff". */
        public boolean getSwitch(String name) { return switches.contains(name); }
        public Set<String> getSwitches() { return switches; }
        public boolean getCanJoinBeforeHost() { return switches.contains("CanJoinBeforeHost"); }
        public int getJbhPriorTime() { return jbhPriorTime; }
        public boolean getIsEnableAllowDenyJoinMeetingRegion() { return switches.contains("IsEnableAllowDenyJoinMeetingRegion"); }
        public AvailableDialinCountry getAvailableDialinCountry() { return availableDialinCountry; }
        public List<String> getAdditionalDCRegionsList() { return additionalDCRegions; }
        public JoinMeetingRegionPolicy getJoinMeetingRegionPolicy() { return joinMeetingRegionPolicy; }
        public String getGoogleCalendarUrl() { return googleCalendarUrl; }

        @Override
        public String toString() { return "MeetingInfoProto{" + meetingNumber + ", " + topic + "}"; }

        public static final class Builder {
            private final MeetingInfoProto message = new MeetingInfoProto();

            public Builder setIsEnableAutoRecordingLocal(boolean value) { message.enableAutoRecordingLocal = value; return this; }
            public Builder setIsEnableAutoRecordingCloud(boolean value) { message.enableAutoRecordingCloud = value; return this; }
            public Builder setMeetingNumber(long value) { message.meetingNumber = value; return this; }
            /**
             * Null strings are stored as given here, and getId, getTopic and the like then return
             * null; protobuf-lite's string setters throw NullPointerException instead.
             */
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
            /**
             * Each on/off option is kept as a name in one set rather than in a field of its own,
             * so only CanJoinBeforeHost and IsEnableAllowDenyJoinMeetingRegion have getters and
             * the rest are read with getSwitch, where protobuf-lite gives every field its own
             * getter.
             */
            private Builder setSwitch(String name, boolean on) { if (on) message.switches.add(name); else message.switches.remove(name); return this; }
            public Builder setIsEnableInternalMeeting(boolean value) { return setSwitch("IsEnableInternalMeeting", value); }
            public Builder setHostVideoOff(boolean value) { return setSwitch("HostVideoOff", value); }
            public Builder setAttendeeVideoOff(boolean value) { return setSwitch("AttendeeVideoOff", value); }
            public Builder setIsEnableMeetingQA(boolean value) { return setSwitch("IsEnableMeetingQA", value); }
            public Builder setIsCnMeeting(boolean value) { return setSwitch("IsCnMeeting", value); }
            public Builder setIsEnableAutoMeetingSummary(boolean value) { return setSwitch("IsEnableAutoMeetingSummary", value); }
            public Builder setIsEnableAutoMeetingQuery(boolean value) { return setSwitch("IsEnableAutoMeetingQuery", value); }
            public Builder setIsEnableFocuMode(boolean value) { return setSwitch("IsEnableFocuMode", value); }
            public Builder setIsEnablePersistentMeetingChat(boolean value) { return setSwitch("IsEnablePersistentMeetingChat", value); }
            public Builder setCanMessageParticipants(boolean value) { return setSwitch("CanMessageParticipants", value); }
            public Builder setIsPersistentMeeting(boolean value) { return setSwitch("IsPersistentMeeting", value); }
            public Builder setIsEnableCMCAutoAddExternalUsers(boolean value) { return setSwitch("IsEnableCMCAutoAddExternalUsers", value); }
            public Builder setIsEnableUnmuteAll(boolean value) { return setSwitch("IsEnableUnmuteAll", value); }
            public Builder setCanJoinBeforeHost(boolean value) { return setSwitch("CanJoinBeforeHost", value); }
            public Builder setIsEnableAudioWatermark(boolean value) { return setSwitch("IsEnableAudioWatermark", value); }
            public Builder setIsEnableWatermark(boolean value) { return setSwitch("IsEnableWatermark", value); }
            public Builder setIsEnableAutoRecordingMtgLevelFirst(boolean value) { return setSwitch("IsEnableAutoRecordingMtgLevelFirst", value); }
            public Builder setIsEnableAltHostLaunchPoll(boolean value) { return setSwitch("IsEnableAltHostLaunchPoll", value); }
            public Builder setIsEnableLanguageInterpretation(boolean value) { return setSwitch("IsEnableLanguageInterpretation", value); }
            public Builder setIsEnableSignLangInterpretation(boolean value) { return setSwitch("IsEnableSignLangInterpretation", value); }
            public Builder setIsEnableMeetingToPublic(boolean value) { return setSwitch("IsEnableMeetingToPublic", value); }
            public Builder setIsEnableRegionCustomization(boolean value) { return setSwitch("IsEnableRegionCustomization", value); }
            public Builder setIsEnableAllowDenyJoinMeetingRegion(boolean value) { return setSwitch("IsEnableAllowDenyJoinMeetingRegion", value); }
            public Builder setIsSelfTelephonyOn(boolean value) { return setSwitch("IsSelfTelephonyOn", value); }
            public Builder setVoipOff(boolean value) { return setSwitch("VoipOff", value); }
            public Builder setTelephonyOff(boolean value) { return setSwitch("TelephonyOff", value); }
            public Builder setJbhPriorTime(int value) { message.jbhPriorTime = value; return this; }
            public Builder setAvailableDialinCountry(AvailableDialinCountry value) { message.availableDialinCountry = value; return this; }
            public Builder addAllAdditionalDCRegions(List<String> values) { message.additionalDCRegions.addAll(values); return this; }
            public Builder setJoinMeetingRegionPolicy(JoinMeetingRegionPolicy value) { message.joinMeetingRegionPolicy = value; return this; }
            public Builder setGoogleCalendarUrl(String value) { message.googleCalendarUrl = value; return this; }
            /**
             * Returns the builder's own message, so later setters on this builder, or on a
             * template builder already passed to setMeetingTemplate, alter messages already built;
             * protobuf-lite keeps a built message unchanged.
             */
            public MeetingInfoProto build() { return message; }
        }
    }

    /** The template a meeting was scheduled with. */
    public static final class MeetingTemplate {
        private String id;
        private String name;
        private int type;

        public static Builder newBuilder() { return new Builder(); }

        /**
         * id and name start as null, not as the empty string an unset protobuf-lite string field
         * holds, so these getters return null until set.
         */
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

        private final boolean hostVideoOn, attendeeVideoOn, allowHostEnableFocusMode, enablePoll;

        public templateSetting(boolean defaultEnableRecording, boolean defaultEnableCloudRecording) {
            this(defaultEnableRecording, defaultEnableCloudRecording, false, false, false, false);
        }

        public templateSetting(boolean defaultEnableRecording, boolean defaultEnableCloudRecording, boolean hostVideoOn,
                               boolean attendeeVideoOn, boolean allowHostEnableFocusMode, boolean enablePoll) {
            this.defaultEnableRecording = defaultEnableRecording;
            this.defaultEnableCloudRecording = defaultEnableCloudRecording;
            this.hostVideoOn = hostVideoOn;
            this.attendeeVideoOn = attendeeVideoOn;
            this.allowHostEnableFocusMode = allowHostEnableFocusMode;
            this.enablePoll = enablePoll;
        }

        public boolean getAlwaysTurnOnHostVideoByDefault() { return hostVideoOn; }
        public boolean getAlwaysTurnOnAttendeeVideoByDefault() { return attendeeVideoOn; }
        public boolean getIsAllowHostEnableFocusMode() { return allowHostEnableFocusMode; }
        public boolean getIsEnablePoll() { return enablePoll; }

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

    /** The dial-in countries offered for a meeting (country codes) and those chosen; round-trips through bytes. */
    public static final class AvailableDialinCountry {
        private final String hash;
        private final boolean includedTollfree;
        private final List<String> allCountries;
        private final List<String> selectedCountries;

        public AvailableDialinCountry(String hash, boolean includedTollfree, List<String> allCountries, List<String> selectedCountries) {
            this.hash = hash == null ? "" : hash;
            this.includedTollfree = includedTollfree;
            this.allCountries = allCountries == null ? new ArrayList<>() : new ArrayList<>(allCountries);
            this.selectedCountries = selectedCountries == null ? new ArrayList<>() : new ArrayList<>(selectedCountries);
        }

        public String getHash() { return hash; }
        public boolean getIncludedTollfree() { return includedTollfree; }
        public List<String> getAllCountriesList() { return allCountries; }
        public List<String> getSelectedCountriesList() { return selectedCountries; }

        /**
         * Writes four UTF-8 text lines: the hash, true or false, all countries joined by commas,
         * and the chosen ones likewise; e.g. hash h, toll-free, [US, GB] and [GB] give the lines
         * h, true, US,GB and GB. Protobuf-lite's toByteArray writes its binary wire format
         * instead.
         */
        public byte[] toByteArray() {
            return (hash + "\n" + includedTollfree + "\n" + String.join(",", allCountries) + "\n" + String.join(",", selectedCountries))
                    .getBytes(StandardCharsets.UTF_8);
        }

        /**
         * Reads only that four-line text. The -1 limit keeps empty trailing lines, and any other
         * line count (null data gives none) throws InvalidProtocolBufferException. A second line
         * other than true in any case reads as false, and an empty list line gives an empty list.
         * Protobuf-lite's parseFrom reads the wire format.
         */
        public static AvailableDialinCountry parseFrom(byte[] data) throws InvalidProtocolBufferException {
            String[] parts = data == null ? new String[0] : new String(data, StandardCharsets.UTF_8).split("\n", -1);
            if (parts.length != 4) throw new InvalidProtocolBufferException("not an AvailableDialinCountry");
            return new AvailableDialinCountry(parts[0], Boolean.parseBoolean(parts[1]), codes(parts[2]), codes(parts[3]));
        }

        private static List<String> codes(String joined) { return joined.isEmpty() ? new ArrayList<>() : Arrays.asList(joined.split(",")); }
    }

    /** Who may join a meeting by region: type 0 only the listed regions, 1 all but the listed ones. */
    public static final class JoinMeetingRegionPolicy {
        private final int regionType;
        private final List<String> regionCodes;

        public JoinMeetingRegionPolicy(int regionType, List<String> regionCodes) {
            this.regionType = regionType;
            this.regionCodes = new ArrayList<>(regionCodes);
        }

        public int getRegionType() { return regionType; }
        public List<String> getVregionCodesList() { return regionCodes; }
    }

    /** The account's join-region setting: all regions, the default one and the policy chosen by default. */
    public static final class JoinMeetingRegionSetting {
        private final List<String> totalRegionCodes;
        private final String defaultRegionCode;
        private final JoinMeetingRegionPolicy selectedRegionPolicy;

        public JoinMeetingRegionSetting(List<String> totalRegionCodes, String defaultRegionCode, JoinMeetingRegionPolicy selectedRegionPolicy) {
            this.totalRegionCodes = new ArrayList<>(totalRegionCodes);
            this.defaultRegionCode = defaultRegionCode;
            this.selectedRegionPolicy = selectedRegionPolicy;
        }

        public List<String> getVtotalRegionCodesList() { return totalRegionCodes; }
        public String getDefaultRegionCode() { return defaultRegionCode; }
        public JoinMeetingRegionPolicy getSeletedRegionPolicy() { return selectedRegionPolicy; }
    }
}
