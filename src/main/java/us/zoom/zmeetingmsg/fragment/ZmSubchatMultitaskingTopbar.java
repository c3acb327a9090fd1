/*
 * Extends the chat multitasking top bar with awareness of subchat groups. updateSubgroupInfo
 * stores the current role, group id and edit permission, refreshes the title from the group's name
 * and rebuilds the menu. getMenuItems builds either the main-chat menu (close plus an optional
 * extra item) or a per-group menu whose entries depend on whether the user owns the group. Menu
 * clicks dispatch on the item's action code. Group-changing actions are skipped when the id is
 * null or equals the literal "MAIN_GROUP_EVERYONE", and actions 4, 5 and 6 also require canEdit.
 */
package us.zoom.zmeetingmsg.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.StringUtils;
import us.zoom.proguard.SubChatPolicy;
import us.zoom.proguard.TopbarMenuItem;
import us.zoom.zmeetingmsg.model.msg.MessageManager;

public class ZmSubchatMultitaskingTopbar extends ZmChatMultitaskingTopbar {
  /**
   * Role and permission state is set only through updateSubgroupInfo, and it drives both the menu
   * contents and the click checks.
   */
  private boolean isMainChat;
  private boolean isOwner;
  private boolean canEdit;
  @Nullable private String subgroupId;
  /**
   * Starts false, so the first setIsSubgroupSupported(true) counts as a change and shows the
   * subgroup button.
   */
  private boolean subgroupSupported;

  public ZmSubchatMultitaskingTopbar(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public ZmSubchatMultitaskingTopbar(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ZmSubchatMultitaskingTopbar(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ZmSubchatMultitaskingTopbar(@NonNull Context context) {
    super(context);
  }

  @Override
  protected void onMenuItemClick(@NonNull TopbarMenuItem item) {
    // The codes match those passed to TopbarMenuItem by the create*Item methods: 8 leave, 7
    // delete, 5 add member, 4 rename, 6 info.
    if (item.getAction() == 2) {
      onCloseClick();
    } else if (item.getAction() == 1) {
      SubChatPolicy.handle(MessageManager.getInstance());
    } else if (item.getAction() == 8) {
      if (subgroupId != null && !StringUtils.isSameString(subgroupId, "MAIN_GROUP_EVERYONE")) {
        SubChatMgr.getInstance().leaveSubChatGroup(subgroupId);
      }
    } else if (item.getAction() == 7) {
      if (subgroupId != null && !StringUtils.isSameString(subgroupId, "MAIN_GROUP_EVERYONE")) {
        SubChatMgr.getInstance().deleteSubChatGroup(subgroupId);
      }
    } else if (item.getAction() == 6
        || item.getAction() == 5
        || item.getAction() == 4) {
      // Returning here also skips dismissMenu, so without edit permission the menu stays open
      // after one of these items is tapped.
      if (!canEdit) {
        return;
      }
      if (subgroupId != null && !StringUtils.isSameString(subgroupId, "MAIN_GROUP_EVERYONE")) {
        onSubgroupAction(item.getAction());
      }
    }
    dismissMenu();
  }

  @Override
  @Nullable
  public String getTopbarTitle() {
    return titleView != null ? StringUtils.safeString(titleView.getText().toString()) : "";
  }

  @Override
  public void setIsSubgroupSupported(boolean isSupported) {
    // Work is done only when the flag actually flips; repeated calls with the same value leave the
    // button, the ellipsize mode and the menu untouched.
    boolean isSupportModeChanged = this.subgroupSupported != isSupported;
    this.subgroupSupported = isSupported;
    if (isSupportModeChanged) {
      if (subgroupButton != null) {
        subgroupButton.setVisibility(isSupported ? View.VISIBLE : View.GONE);
      }

      if (titleView != null) {
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
      }

      setMenuItems(getMenuItems());
    }
  }

  @Override
  public void updateSubgroupInfo(boolean isMainChat, boolean isOwner, @Nullable String subgroupId, boolean canEdit) {
    // The change test runs before the fields are overwritten. The menu is rebuilt on a role
    // change, and on every call while in a subgroup, because canEdit feeds into each subgroup item
    // even when the role is unchanged.
    boolean isRoleChanged = this.isMainChat != isMainChat
        || this.isOwner != isOwner;
    this.subgroupId = subgroupId;
    this.isOwner =  isOwner;
    this.isMainChat = isMainChat;
    this.canEdit = canEdit;

    String title = getSubgroupTitle();
    setTopbarTitle(title);

    if (isRoleChanged || !isMainChat) {
      setMenuItems(getMenuItems());
    }
  }

  /**
   * Returns null in main chat, and getMenuItems drops nulls. The label is null when no context is
   * available, and canEdit is passed as the item's last argument; the other create*Item methods
   * follow the same pattern.
   */
  @Nullable
  protected TopbarMenuItem createLeaveItem() {
    return isMainChat ? null :
        new TopbarMenuItem(8, getContext() != null ? getContext().getString(us.zoom.videomeetings.R.string.zm_leave_subgroup_649291) : null, 0, canEdit);
  }

  @Nullable
  protected TopbarMenuItem createDeleteItem() {
    return isMainChat ? null :
        new TopbarMenuItem(7, getContext() != null ? getContext().getString(us.zoom.videomeetings.R.string.zm_delete_subgroup_649291) : null, 0, canEdit);
  }

  @Nullable
  protected TopbarMenuItem createAddMemberItem() {
    return isMainChat ? null :
        new TopbarMenuItem(5, getContext() != null ? getContext().getString(us.zoom.videomeetings.R.string.zm_subgroup_add_member_649291) : null, 0, canEdit);
  }

  @Nullable
  protected TopbarMenuItem createRenameItem() {
    return isMainChat ? null :
        new TopbarMenuItem(4, getContext() != null ? getContext().getString(us.zoom.videomeetings.R.string.zm_subgroup_rename_649291) : null, 0, canEdit);
  }

  @Nullable
  protected TopbarMenuItem createInfoItem() {
    return isMainChat ? null :
        new TopbarMenuItem(6, getContext() != null ? getContext().getString(us.zoom.videomeetings.R.string.zm_subgroup_info_multitask_649291) : null, 0, canEdit);
  }

  @NonNull
  private List<TopbarMenuItem> getSubgroupMenuList() {
    // The order is add member, then info, then rename and delete for an owner, or leave for anyone
    // else. Entries can be null, and the caller filters them out.
    List<TopbarMenuItem> items = new ArrayList<>();

    items.add(createAddMemberItem());
    items.add(createInfoItem());
    if (isOwner) {
      //  Rename and delete
      items.add(createRenameItem());
      items.add(createDeleteItem());
    } else {
      //  Leave
      items.add(createLeaveItem());
    }

    return items;
  }

  @Override
  @Nullable
  protected List<TopbarMenuItem> getMenuItems() {
    List<TopbarMenuItem> ret = new ArrayList<>();

    if (!isMainChat) {
      List<TopbarMenuItem> items = getSubgroupMenuList();
      for (TopbarMenuItem item : items) {
        if (item != null) {
          ret.add(item);
        }
      }
    } else {
      // Main chat gets the close entry and, when one exists, the additional entry.
      ret.add(createCloseItem());

      TopbarMenuItem additionalItem = createAdditionalItem();
      if (additionalItem != null) {
        ret.add(additionalItem);
      }
    }

    return ret;
  }

  @Nullable
  private String getSubgroupTitle() {
    // Defaults to the main-chat label. A subgroup whose info lookup fails also keeps this default
    // instead of showing an empty title.
    String title = getContext() != null ? getContext().getString(us.zoom.videomeetings.R.string.zm_subgroup_mainchat_649291): null;
    if (!isMainChat && subgroupId != null) {
      ConfAppProtos.CmmSubChatGroupInfo subChatGroupInfo = SubChatMgr.getInstance().getSubChatGroupById(subgroupId);
      if (subChatGroupInfo != null) {
        title = subChatGroupInfo.getGroupName();
      }
    }
    return title;
  }
}
