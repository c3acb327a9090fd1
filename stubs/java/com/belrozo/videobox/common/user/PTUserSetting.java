// Stand-in for the meeting SDK's user-setting handle: the signed-in account's schedule settings (recording, alternative
// hosts, templates, PMI number, ...), held as named flags, and its meeting templates; the user or meeting id the callers
// pass selects nothing here.
package com.belrozo.videobox.common.user;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.TemplateItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PTUserSetting {
    public static final String ENABLE_LOCAL_RECORDING = "EnableLocalRecording";
    public static final String ENABLE_CLOUD_RECORDING = "EnableCloudRecording";
    public static final String DEFAULT_ENABLE_RECORDING = "DefaultEnableRecording";
    public static final String DEFAULT_ENABLE_CLOUD_RECORDING = "DefaultEnableCloudRecording";
    public static final String LOCK_AUTOMATIC_RECORDING = "LockAutomaticRecording";
    public static final String ALTER_HOST_ENABLED = "AlterHostEnabled";
    public static final String PMC_SUPPORTED = "PmcSupported";
    public static final String MEETING_TEMPLATE_ENABLED = "MeetingTemplateEnabled";
    public static final String MEETING_TEMPLATE_LOCKED = "MeetingTemplateLocked";

    private final Set<String> on = new HashSet<>();
    private String pmiNumber;
    private final List<TemplateItem> templates = new ArrayList<>();

    public void set(String flag, boolean value) { if (value) on.add(flag); else on.remove(flag); }
    public void setPmiNumber(String value) { pmiNumber = value; }

    public boolean isPmiNumber(String meetingNo) { return pmiNumber != null && pmiNumber.equals(meetingNo); }
    public boolean isPmcSupported(String id) { return on.contains(PMC_SUPPORTED); }
    public boolean isAlterHostEnabled(String id) { return on.contains(ALTER_HOST_ENABLED); }
    public boolean isAlterHostAllowed(String id) { return on.contains(ALTER_HOST_ENABLED); }
    public boolean isEnableLocalRecording(String id) { return on.contains(ENABLE_LOCAL_RECORDING); }
    public boolean isEnableCloudRecording(String id) { return on.contains(ENABLE_CLOUD_RECORDING); }
    public boolean isDefaultEnableRecording(String id) { return on.contains(DEFAULT_ENABLE_RECORDING); }
    public boolean isDefaultEnableCloudRecording(String id) { return on.contains(DEFAULT_ENABLE_CLOUD_RECORDING); }
    public boolean isLockAutomaticRecording(String id) { return on.contains(LOCK_AUTOMATIC_RECORDING); }
    public boolean isMeetingTemplateEnabled(String id) { return on.contains(MEETING_TEMPLATE_ENABLED); }
    public boolean isMeetingTemplateLocked(String id) { return on.contains(MEETING_TEMPLATE_LOCKED); }
    public List<TemplateItem> getTemplates() { return templates; }

    public MeetingInfoProtos.templateSetting getTemplateSetting(String templateId, String id) {
        for (TemplateItem item : templates) {
            if (item.getTemplateId() != null && item.getTemplateId().equals(templateId)) return item.getTemplateSetting();
        }
        return null;
    }
}
