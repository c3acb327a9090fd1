// Stand-in for the meeting SDK's meeting-template entry: id, name, type (0 the account's default, no template) and the
// recording defaults the template sets.
package com.belrozo.videobox.ptapp;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplateItem implements Parcelable {
    private final String templateId;
    private final String templateName;
    private final int templateType;
    private final MeetingInfoProtos.templateSetting setting;

    public TemplateItem(String templateId, String templateName, int templateType, MeetingInfoProtos.templateSetting setting) {
        this.templateId = templateId;
        this.templateName = templateName;
        this.templateType = templateType;
        this.setting = setting;
    }

    /** A meeting's saved template (its defaults are the account's, looked up by id). */
    public TemplateItem(String templateId, int templateType, String templateName) {
        this(templateId, templateName, templateType, null);
    }

    public String getTemplateId() { return templateId; }
    public String getTemplateName() { return templateName; }
    public int getTemplateType() { return templateType; }
    public MeetingInfoProtos.templateSetting getTemplateSetting() { return setting; }

    public MeetingInfoProtos.MeetingTemplate.Builder getMeetingTemplateBuilder() {
        return MeetingInfoProtos.MeetingTemplate.newBuilder().setId(templateId).setName(templateName).setType(templateType);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateId);
        dest.writeString(templateName);
        dest.writeInt(templateType);
        dest.writeInt(setting == null ? -1 : (setting.getIsDefaultEnableRecording() ? 1 : 0) + (setting.getIsDefaultEnableCloudRecording() ? 2 : 0));
    }

    public static final Creator<TemplateItem> CREATOR = new Creator<TemplateItem>() {
        @Override
        public TemplateItem createFromParcel(Parcel source) {
            String id = source.readString();
            String name = source.readString();
            int type = source.readInt();
            int flags = source.readInt();
            return new TemplateItem(id, name, type, flags < 0 ? null : new MeetingInfoProtos.templateSetting((flags & 1) != 0, (flags & 2) != 0));
        }

        @Override
        public TemplateItem[] newArray(int size) { return new TemplateItem[size]; }
    };
}
