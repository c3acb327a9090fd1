/*
 * Shows the members of one subchat group using the shared buddy fragment, but with no invite
 * action: the header hides the invite button, relabels the back button, and titles itself with the
 * group's current member count. The list view is found in the root or inflated from a view stub on
 * first use. Membership events from the base class are forwarded to that list, and the count title
 * is then recomputed so the title and the list stay in step.
 */
package us.zoom.zmeetingmsg.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;

import us.zoom.proguard.DisplayUtils;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.UiAssertLog;
import us.zoom.proguard.ViewStubInflater;
import us.zoom.zmeetingmsg.view.SubgroupBuddyListView;

public class SubgroupMemberInfoFragment extends SubgroupBuddyFragment {

  /**
   * Fetches the group again by mGroupId on every call instead of using the cached mGroup, so the
   * count reflects membership after add and remove events. The title is left as it is if the title
   * view, id, group or context is missing.
   */
  private void adjustmemberNumbers() {
    mGroup = com.belrozo.videobox.confapp.subchat.SubChatMgr.getInstance().getSubChatGroupById(mGroupId);
    if (mTitle!= null && mGroupId != null && mGroup != null && getContext() != null) {
      mTitle.setText(
          StringUtils.formatResString(
              getContext(),
              us.zoom.videomeetings.R.string.zm_mm_lbl_group_members_count_108993,
              new CharSequence[] {String.valueOf(mGroup.getGroupMembersCount())}));
    }
  }

  @Override
  protected void adjustHeaderView() {
    if (mBtnInvite != null) {
      mBtnInvite.setVisibility(View.GONE);
    }
    if (mBtnBack != null) {
      mBtnBack.setText(us.zoom.videomeetings.R.string.zm_btn_back);
    }
    adjustmemberNumbers();
  }

  /**
   * Does nothing, in line with the invite button hidden in adjustHeaderView.
   */
  @Override
  protected void onClickBtnInvite() {}

  @Nullable
  @Override
  protected SubgroupBuddyListView getBuddyListView(
      @NonNull View root, int viewStubId, @IdRes int listViewId) {
    // A list view already in the hierarchy, for example from an earlier inflate, is reused instead
    // of inflating the stub again.
    SubgroupBuddyListView localView = root.findViewById(listViewId);
    if (localView != null) {
      return localView;
    }
    ViewStub viewStub = root.findViewById(viewStubId);
    // Inflation goes ahead only when the stub carries an inflated id; otherwise the problem is
    // reported and null is returned, which callers must handle.
    if (DisplayUtils.hasInflatedId(viewStub)) {
      localView =
          (SubgroupBuddyListView)
              ViewStubInflater.inflate(
                  viewStub,
                  us.zoom.videomeetings.R.layout.viewstub_subgroup_remove_list_view,
                  root,
                  listViewId);
    } else {
      UiAssertLog.report("viewStub has no inflated id");
    }
    return localView;
  }

  @Override
  protected void onGroupMemberAdded(
      @NonNull String groupId, @NonNull ConfAppProtos.SubChatGroupMemberList members) {
    if (mListView != null) {
      mListView.addMembers(groupId, members);
    }
    adjustmemberNumbers();
  }

  @Override
  protected void onGroupMemberRemoved(
      @NonNull String groupId, @NonNull ConfAppProtos.SubChatGroupMemberList members) {
    if (mListView != null) {
      mListView.removeMembers(groupId, members);
    }
    adjustmemberNumbers();
  }

  /**
   * A status change does not alter membership, so the count title is not recomputed here.
   */
  @Override
  protected void onGroupMemberStatusChanged(long joinIndex, int status) {
    if (mListView != null) {
      mListView.updateMemberStatus(joinIndex, status);
    }
  }
}
