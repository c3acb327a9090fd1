/*
 * Shows a small tip popup of actions for one sub-chat group: rename, add members, leave and
 * delete. showSubgroupMoreOptTip sets the group id first, which loads the group info and name from
 * SubChatMgr and works out whether the current user may sub-chat, and only then shows the
 * fragment. onCreateTip builds the popup, anchors it and calls updateUI, which picks the visible
 * buttons by the user's role and sets rename and add-member colour and clicks from the allow
 * status; onResume runs updateUI again. Clicks act only while the group still exists, and each
 * action ends by dismissing the popup.
 */
package us.zoom.zmeetingmsg.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import us.zoom.module.api.chat.INewMeetingChatHelper;
import us.zoom.proguard.CurrentUserHelper;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.SubChatPolicy;
import us.zoom.proguard.SubChatRenameDialog;
import us.zoom.proguard.TipArguments;
import us.zoom.proguard.ToastUtils;
import us.zoom.uicommon.fragment.ZMTipFragment;
import us.zoom.uicommon.widget.view.ZMTip;
import us.zoom.uicommon.widget.view.ZMTipLayer;
import us.zoom.videomeetings.R;

public class MeetingSubgroupOptFragment extends ZMTipFragment implements View.OnClickListener {

  @Nullable
  private String mGroupId;
  @Nullable
  private String mCurrentGroupName;

  private TextView mBtnRenameGroup;
  private TextView mBtnAddGroupMember;
  private TextView mBtnLeaveChat;
  private TextView mBtnDeleteGroup;

  /**
   * Taken once in setGroupId; isGroupCreator reads it, so role-based visibility reflects the group
   * as it was when the id was set.
   */
  @Nullable
  private ConfAppProtos.CmmSubChatGroupInfo mGroupInfo;

  private boolean mIsSubchatAllowed;

  /**
   * Allowed when the meeting lets participants sub-chat or the current user is host or co-host;
   * with no current user the meeting flag is used alone. For example, flag false with a co-host
   * gives true, flag false with a plain participant gives false.
   */
  private void checkAllowStatus() {
    boolean allowParticipantSubChat;
    CmmUser currentUser = CurrentUserHelper.getCurrentUser();
    allowParticipantSubChat = SubChatMgr.getInstance().allowParticipantSubChat();
    boolean allowed = true;
    if (currentUser != null) {
      if (!allowParticipantSubChat && !currentUser.isCoHost() && !currentUser.isHost()) {
        allowed = false;
      }
      allowParticipantSubChat = allowed;
    }
    this.mIsSubchatAllowed = allowParticipantSubChat;
  }

  /**
   * Separate from mIsSubchatAllowed: this checks whether sub-chat is enabled at all and shows a
   * toast when it is not, leaving the caller to dismiss.
   */
  private boolean checkIsSubchatAllowed() {
    if (SubChatPolicy.isSubChatEnabled()) {
      return true;
    }
    ToastUtils.showToast(getString(R.string.zm_mm_msg_chat_disable_dialog_title_83185));
    return false;
  }

  /**
   * True only when both group info and current user exist and the user's unique join index equals
   * the group's creator join index; any missing value gives false.
   */
  private boolean isGroupCreator() {
    CmmUser currentUser = CurrentUserHelper.getCurrentUser();
    boolean isCreator = false;
    boolean hasGroupAndUser = this.mGroupInfo != null && currentUser != null;
    if (hasGroupAndUser) {
      if (currentUser.getUniqueJoinIndex() == this.mGroupInfo.getCreaterJoinIndex()) {
        isCreator = true;
      }
      return isCreator;
    }
    return hasGroupAndUser;
  }

  private void onClickAddGroupMember() {
    if (!checkIsSubchatAllowed()) {
      dismiss();
      return;
    }

    // When the chat helper service is not registered or there is no group id nothing opens, but
    // the popup is still dismissed.
    INewMeetingChatHelper chatHelper = ModuleServiceLocator.getInstance()
        .getService(INewMeetingChatHelper.class);
    if (chatHelper != null && this.mGroupId != null) {
      chatHelper.showAsActivityNormal(this, 7, 6, this.mGroupId);
    }
    dismiss();
  }

  private void onClickDeleteGroup() {
    if (this.mGroupId != null) {
      SubChatMgr.getInstance().deleteSubChatGroup(this.mGroupId);
    }
    dismiss();
  }

  private void onClickLeaveChat() {
    if (this.mGroupId != null) {
      SubChatMgr.getInstance().leaveSubChatGroup(this.mGroupId);
    }
    dismiss();
  }

  private void onClickRenameGroup() {
    if (!checkIsSubchatAllowed()) {
      dismiss();
      return;
    }

    if (getActivity() != null && getActivity().getSupportFragmentManager() != null
        && this.mGroupId != null) {
      SubChatRenameDialog.show(getActivity().getSupportFragmentManager(), this.mGroupId,
          this.mCurrentGroupName);
    }

    dismiss();
  }

  public static void showSubgroupMoreOptTip(@NonNull FragmentManager fragmentManager,
      @NonNull String tag, @NonNull TipArguments tipArguments, int tipLayerId, @Nullable String groupId) {
    // setGroupId runs before show so group info, name and allow status are ready when onCreateTip
    // calls updateUI. The tip layer id goes into the arguments bundle, while the group id is kept
    // only in the field.
    MeetingSubgroupOptFragment meetingSubgroupOptFragment = new MeetingSubgroupOptFragment();
    meetingSubgroupOptFragment.setGroupId(groupId);
    Bundle bundle = tipArguments.getBundle();
    bundle.putInt("ARG_TIP_LAYER_ID", tipLayerId);
    meetingSubgroupOptFragment.setArguments(bundle);
    meetingSubgroupOptFragment.show(fragmentManager, tag);
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  public void onClick(View view) {
    // Clicks are ignored when there is no group id or SubChatMgr no longer finds the group.
    if (this.mGroupId != null) {
      if (SubChatMgr.getInstance().getSubChatGroupById(this.mGroupId) != null) {
        if (view == this.mBtnRenameGroup) {
          onClickRenameGroup();
        } else if (view == this.mBtnAddGroupMember) {
          onClickAddGroupMember();
        } else if (view == this.mBtnLeaveChat) {
          onClickLeaveChat();
        } else if (view == this.mBtnDeleteGroup) {
          onClickDeleteGroup();
        }
      }
    }
  }

  @Override
  public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater,
      @Nullable Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.zm_meeting_subgroup_opt_view, null);
    this.mBtnRenameGroup = contentView.findViewById(R.id.btnRenameGroup);
    this.mBtnAddGroupMember = contentView.findViewById(R.id.btnAddGroupMember);
    this.mBtnLeaveChat = contentView.findViewById(R.id.btnLeaveChat);
    this.mBtnDeleteGroup = contentView.findViewById(R.id.btnDeleteGroup);
    Bundle arguments = getArguments();
    ZMTip tip = new ZMTip(context);
    tip.setBackgroundColor(getResources().getColor(R.color.zm_white));
    tip.setBorderColor(android.R.color.transparent);
    tip.addView(contentView);
    // Anchored only when arguments exist, the anchor id is positive and the activity still has
    // that view; otherwise the tip has no anchor.
    if (arguments != null) {
      String tag = StringUtils.safeString(getTag());
      int anchorViewId = TipArguments.fromBundle(arguments, tag).getAnchorViewId();
      Activity activity = getActivity();
      if (anchorViewId > 0 && activity != null) {
        View anchorView = activity.findViewById(anchorViewId);
        if (anchorView != null) {
          tip.setAnchor(anchorView, 1);
        }
      }
    }
    // updateUI works on the button fields, so it must run after they are looked up above.
    updateUI();
    this.mBtnRenameGroup.setOnClickListener(this);
    this.mBtnAddGroupMember.setOnClickListener(this);
    this.mBtnLeaveChat.setOnClickListener(this);
    this.mBtnDeleteGroup.setOnClickListener(this);
    return tip;
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    updateUI();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  public void setGroupId(@Nullable String groupId) {
    this.mGroupId = groupId;
    this.mGroupInfo = SubChatMgr.getInstance().getSubChatGroupById(this.mGroupId);
    if (this.mGroupInfo != null) {
      this.mCurrentGroupName = this.mGroupInfo.getGroupName();
    }
    checkAllowStatus();
  }

  @Override
  public void show(@NonNull FragmentManager fragmentManager, String tag) {
    super.show(fragmentManager, tag);
  }

  protected void updateUI() {
    LinearLayout tip = getTip();
    if (tip != null) {
      ZMTipLayer tipLayer = (ZMTipLayer) tip.getParent();
      // Only a tip that is attached to its layer is laid out again.
      if (tipLayer != null) {
        tipLayer.requestLayout();
      }
    }
    // Creators see delete and rename but not leave; everyone else sees leave; add member is shown
    // to all.
    if (this.mBtnDeleteGroup != null) {
      this.mBtnDeleteGroup.setVisibility(isGroupCreator() ? View.VISIBLE : View.GONE);
    }
    if (this.mBtnRenameGroup != null) {
      this.mBtnRenameGroup.setVisibility(isGroupCreator() ? View.VISIBLE : View.GONE);
      // When sub-chat is not allowed the button takes the panel name colour and loses its click
      // listener.
      this.mBtnRenameGroup.setTextColor(getResources().getColor(
          this.mIsSubchatAllowed ? R.color.zm_v2_btn_blue_text_color2
              : R.color.zm_im_chatlist_panel_name));
      this.mBtnRenameGroup.setOnClickListener(this.mIsSubchatAllowed ? this : null);
    }
    if (this.mBtnAddGroupMember != null) {
      this.mBtnAddGroupMember.setVisibility(View.VISIBLE);
      this.mBtnAddGroupMember.setTextColor(getResources().getColor(
          this.mIsSubchatAllowed ? R.color.zm_v2_btn_blue_text_color2
              : R.color.zm_im_chatlist_panel_name));
      this.mBtnAddGroupMember.setOnClickListener(this.mIsSubchatAllowed ? this : null);
    }
    if (this.mBtnLeaveChat != null) {
      this.mBtnLeaveChat.setVisibility(!isGroupCreator() ? View.VISIBLE : View.GONE);
    }
  }
}
