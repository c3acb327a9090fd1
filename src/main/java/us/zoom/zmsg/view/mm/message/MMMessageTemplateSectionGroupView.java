/*
 * Shows a template section group as a vertical stack of child section views. `bindSections` splits
 * the group's sections into `MessageTemplateContent` entries and all other kinds. The other kinds
 * are merged into one made-up "section" content placed first. `addSectionViews` then replaces
 * every child with one `MMMessageTemplateSectionView` for each content. Each child gets the given
 * background resource, this view's message action listener and the group's sidebar info.
 * `bindAvatar` loads the sender's avatar through the message's own avatar loader.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.CollectionUtils;
import us.zoom.proguard.MessageTemplateContent;
import us.zoom.proguard.TemplateSectionGroup;
import us.zoom.proguard.TemplateSectionItem;
import us.zoom.proguard.TemplateSideBarInfo;
import us.zoom.zmsg.view.mm.MessageItem;

public class MMMessageTemplateSectionGroupView extends AbsMessageView {

    public MMMessageTemplateSectionGroupView(Context context) {
        super(context);
        initView();
    }

    public MMMessageTemplateSectionGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MMMessageTemplateSectionGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

    }

    @Override
    public void bindAvatar(@NonNull MessageItem messageItem, boolean requestLayout) {
        // The avatar is looked up by the sender id and drawn into the avatar view supplied by the
        // base class.
        messageItem.getInst().getAvatarLoader().loadAvatar(messageItem.senderId, getAvatarView());
    }

    public void bindSections(
        @Nullable MessageItem messageItem, @Nullable TemplateSectionGroup sectionGroup, int resId) {
        // With a null group or message nothing changes, and the existing children stay.
        if (sectionGroup == null || messageItem == null) {
            return;
        }
        List<TemplateSectionItem> sections = sectionGroup.getSections();
        // A group with no sections clears every child view.
        if (CollectionUtils.isEmpty(sections)) {
            removeAllViews();
            return;
        }
        List<MessageTemplateContent> templateSections = new ArrayList<>();
        List<TemplateSectionItem> otherSections = new ArrayList<>();
        // Null entries are dropped, and order is kept within each of the two lists.
        for (TemplateSectionItem item : sections) {
            if (item != null) {
                if (item instanceof MessageTemplateContent) {
                    templateSections.add((MessageTemplateContent) item);
                } else {
                    otherSections.add(item);
                }
            }
        }

        // put all other items in one "section" MessageTemplateContent placed first
        if (!CollectionUtils.isEmpty(otherSections)) {
            // For example, sections [A, T1, B, T2], where A and B are not content, become
            // [merged{A, B}, T1, T2].
            MessageTemplateContent mergedSection = new MessageTemplateContent();
            mergedSection.setType("section");
            mergedSection.setVersion(1);
            mergedSection.setItems(otherSections);
            templateSections.add(0, mergedSection);
        }

        addSectionViews(messageItem, templateSections, sectionGroup.getSideBarInfo(), resId);
    }

    private void addSectionViews(
        @NonNull MessageItem messageItem,
        @Nullable List<MessageTemplateContent> sections, @Nullable TemplateSideBarInfo sidebar, int resId) {
        // If every entry was null, the list arrives empty and the old children are left in place.
        if (CollectionUtils.isEmpty(sections)) {
            return;
        }
        // Clearing first means a rebind replaces the children instead of adding more.
        removeAllViews();
        for (MessageTemplateContent section : sections) {
            if (section != null) {
                MMMessageTemplateSectionView sectionView = new MMMessageTemplateSectionView(getContext());
                sectionView.setBackgroundResource(resId);
                // The listener is copied at bind time, so a listener set on this view later does
                // not reach children that already exist.
                sectionView.setOnMessageActionListener(getOnMessageActionListener());
                sectionView.bindTemplate(messageItem, section, sidebar);
                addView(sectionView);
            }
        }
    }
}
