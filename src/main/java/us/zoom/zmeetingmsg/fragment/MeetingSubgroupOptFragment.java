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

  @Nullable
  private ConfAppProtos.CmmSubChatGroupInfo mGroupInfo;

  private boolean mIsSubchatAllowed;

  private void checkAllowStatus() {
    boolean allowParticipantSubChat;
    CmmUser currentUser = CurrentUserHelper.getCurrentUser();
    allowParticipantSubChat = SubChatMgr.getInstance().allowParticipantSubChat();
    boolean z = true;
    if (currentUser != null) {
      if (!allowParticipantSubChat && !currentUser.isCoHost() && !currentUser.isHost()) {
        z = false;
      }
      allowParticipantSubChat = z;
    }
    this.mIsSubchatAllowed = allowParticipantSubChat;
  }

  private boolean checkIsSubchatAllowed() {
    if (SubChatPolicy.isSubChatEnabled()) {
      return true;
    }
    ToastUtils.showToast(getString(R.string.zm_mm_msg_chat_disable_dialog_title_83185));
    return false;
  }

  private boolean isGroupCreator() {
    CmmUser currentUser = CurrentUserHelper.getCurrentUser();
    boolean z = false;
    boolean z2 = (this.mGroupInfo == null || currentUser == null) ? false : true;
    if (z2) {
      if (currentUser.getUniqueJoinIndex() == this.mGroupInfo.getCreaterJoinIndex()) {
        z = true;
      }
      return z;
    }
    return z2;
  }

  private void onClickAddGroupMember() {
    if (!checkIsSubchatAllowed()) {
      dismiss();
      return;
    }

    INewMeetingChatHelper iNewMeetingChatHelper = (INewMeetingChatHelper) ModuleServiceLocator.getInstance()
        .getService(INewMeetingChatHelper.class);
    if (iNewMeetingChatHelper != null && this.mGroupId != null) {
      iNewMeetingChatHelper.showAsActivityNormal(this, 7, 6, this.mGroupId);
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
      @NonNull String str, @NonNull TipArguments tipArguments, int i, @Nullable String str2) {
    MeetingSubgroupOptFragment meetingSubgroupOptFragment = new MeetingSubgroupOptFragment();
    meetingSubgroupOptFragment.setGroupId(str2);
    Bundle bundle = tipArguments.getBundle();
    bundle.putInt("ARG_TIP_LAYER_ID", i);
    meetingSubgroupOptFragment.setArguments(bundle);
    meetingSubgroupOptFragment.show(fragmentManager, str);
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  public void onClick(View view) {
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
  public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater layoutInflater,
      @Nullable Bundle bundle) {
    View inflate = layoutInflater.inflate(R.layout.zm_meeting_subgroup_opt_view, null);
    this.mBtnRenameGroup = inflate.findViewById(R.id.btnRenameGroup);
    this.mBtnAddGroupMember = inflate.findViewById(R.id.btnAddGroupMember);
    this.mBtnLeaveChat = inflate.findViewById(R.id.btnLeaveChat);
    this.mBtnDeleteGroup = inflate.findViewById(R.id.btnDeleteGroup);
    Bundle arguments = getArguments();
    ZMTip zMTip = new ZMTip(context);
    zMTip.setBackgroundColor(getResources().getColor(R.color.zm_white));
    zMTip.setBorderColor(android.R.color.transparent);
    zMTip.addView(inflate);
    if (arguments != null) {
      String tag = StringUtils.safeString(getTag());
      int anchorViewId = TipArguments.fromBundle(arguments, tag).getAnchorViewId();
      Activity activity = getActivity();
      if (anchorViewId > 0 && activity != null) {
        View findViewById = activity.findViewById(anchorViewId);
        if (findViewById != null) {
          zMTip.setAnchor(findViewById, 1);
        }
      }
    }
    updateUI();
    this.mBtnRenameGroup.setOnClickListener(this);
    this.mBtnAddGroupMember.setOnClickListener(this);
    this.mBtnLeaveChat.setOnClickListener(this);
    this.mBtnDeleteGroup.setOnClickListener(this);
    return zMTip;
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
      @Nullable Bundle bundle) {
    return super.onCreateView(layoutInflater, viewGroup, bundle);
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
  public void onSaveInstanceState(@NonNull Bundle bundle) {
    super.onSaveInstanceState(bundle);
  }

  public void setGroupId(@Nullable String str) {
    this.mGroupId = str;
    this.mGroupInfo = SubChatMgr.getInstance().getSubChatGroupById(this.mGroupId);
    ConfAppProtos.CmmSubChatGroupInfo cmmSubChatGroupInfo = this.mGroupInfo;
    if (cmmSubChatGroupInfo != null) {
      this.mCurrentGroupName = cmmSubChatGroupInfo.getGroupName();
    }
    checkAllowStatus();
  }

  @Override
  public void show(@NonNull FragmentManager fragmentManager, String str) {
    super.show(fragmentManager, str);
  }

  protected void updateUI() {
    LinearLayout tip = getTip();
    if (tip != null) {
      ZMTipLayer zMTipLayer = (ZMTipLayer) tip.getParent();
      // Only a tip that is attached to its layer is laid out again.
      if (zMTipLayer != null) {
        zMTipLayer.requestLayout();
      }
    }
    TextView textView = this.mBtnDeleteGroup;
    if (textView != null) {
      textView.setVisibility(isGroupCreator() ? 0 : 8);
    }
    TextView textView2 = this.mBtnRenameGroup;
    if (textView2 != null) {
      textView2.setVisibility(isGroupCreator() ? 0 : 8);
      this.mBtnRenameGroup.setTextColor(getResources().getColor(
          this.mIsSubchatAllowed ? R.color.zm_v2_btn_blue_text_color2
              : R.color.zm_im_chatlist_panel_name));
      this.mBtnRenameGroup.setOnClickListener(this.mIsSubchatAllowed ? this : null);
    }
    TextView textView3 = this.mBtnAddGroupMember;
    if (textView3 != null) {
      textView3.setVisibility(View.VISIBLE);
      this.mBtnAddGroupMember.setTextColor(getResources().getColor(
          this.mIsSubchatAllowed ? R.color.zm_v2_btn_blue_text_color2
              : R.color.zm_im_chatlist_panel_name));
      this.mBtnAddGroupMember.setOnClickListener(this.mIsSubchatAllowed ? this : null);
    }
    TextView textView4 = this.mBtnLeaveChat;
    if (textView4 != null) {
      textView4.setVisibility(!isGroupCreator() ? 0 : 8);
    }
  }
}
