// Stand-in for the meeting SDK's template option data: the account's templates, the selected one and the state of
// the "template was deleted" warning.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.TemplateItem;

import java.util.ArrayList;
import java.util.List;

public class ScheduleTemplateOptionData extends ScheduleSelectOptionData {
    private List<TemplateItem> templateList = new ArrayList<>();
    private TemplateItem selectedTemplate;
    private boolean deleteWarningShown;

    public List<TemplateItem> getTemplateList() { return templateList; }
    public void setTemplateList(List<TemplateItem> list) { templateList = list == null ? new ArrayList<>() : list; }
    public TemplateItem getSelectedTemplate() { return selectedTemplate; }
    public void setSelectedTemplate(TemplateItem item) { selectedTemplate = item; }
    public void setSelectedText(String text) { actionText = text; }
    public boolean isDeleteWarningShown() { return deleteWarningShown; }
    public void setDeleteWarningShown(boolean value) { deleteWarningShown = value; }
    /** The user went on after the warning: the deleted template is no longer offered. */
    public boolean isDeleteConfirmed() { return deleteWarningShown && !templateList.contains(selectedTemplate); }

    /** The meeting's saved template, looked up in the account's list (a deleted one is kept as saved). */
    public void setMeetingTemplate(MeetingInfoProtos.MeetingTemplate template) {
        if (template == null) return;
        for (TemplateItem item : templateList) {
            if (item.getTemplateId() != null && item.getTemplateId().equals(template.getId())) {
                selectedTemplate = item;
                return;
            }
        }
        selectedTemplate = new TemplateItem(template.getId(), template.getName(), template.getType(), null);
    }

    /** The account's default: its first template. */
    public void initDefaultTemplate() { selectedTemplate = templateList.isEmpty() ? null : templateList.get(0); }
}
