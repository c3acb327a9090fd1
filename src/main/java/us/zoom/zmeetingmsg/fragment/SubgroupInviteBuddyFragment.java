/*
 * Concrete subgroup buddy picker that either creates a new subgroup from the selected buddies plus
 * the current user, or adds the selection to the existing group in mGroupId. Before anything is
 * sent to SubChatMgr, every selected buddy must be found by user id and must not be in a BO
 * meeting, silent mode or the green room. Any failure shows an alert dialog, and a successful
 * request dismisses the screen.
 */
package us.zoom.zmeetingmsg.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.chat.ZmChatMultiInstHelper;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.StringUtils;
import us.zoom.proguard.CurrentUserHelper;
import us.zoom.proguard.BuddyItem;
import us.zoom.proguard.UiAssertLog;
import us.zoom.proguard.DisplayUtils;
import us.zoom.proguard.ViewStubInflater;
import us.zoom.proguard.ZMAlertDialog;
import us.zoom.videomeetings.R;
import us.zoom.zmeetingmsg.view.SubgroupBuddyListView;

public class SubgroupInviteBuddyFragment extends SubgroupBuddyFragment {

    /**
     * The count includes the current user, so creating a group needs at least two selected
     * buddies.
     */
    private static int MIN_MEMBER_NUMBERS = 3;
    private static int MAX_DEFAULT_TOPIC_INDEX = 1;
    private static int MAX_GROUP_NAME_LENGTH = 256;

    @Override
    protected SubgroupBuddyListView getBuddyListView(@NonNull View root, int stubId, @IdRes int id) {
        // An already inflated list, for example when the view is recreated, is reused before the
        // stub is touched.
        SubgroupBuddyListView subgroupBuddyListView = root.findViewById(id);
        if (subgroupBuddyListView != null) {
            return subgroupBuddyListView;
        }
        ViewStub viewStub = root.findViewById(stubId);
        // The stub is inflated only if DisplayUtils.hasInflatedId accepts it. Otherwise the
        // failure is logged and null is returned, which the base class tolerates.
        if (DisplayUtils.hasInflatedId(viewStub)) {
            return (SubgroupBuddyListView) ViewStubInflater.inflate(viewStub, R.layout.viewstub_subgroup_invite_list_view, root, id);
        }
        UiAssertLog.log("viewStub has no inflated id");
        return null;
    }

    /*
     * the SubgroupBuddyfragment use the words invite when this group is a new group,
     * but the words should be add when in exist group. The header EditText need to change to GONE when group is not null
     * */
    @Override
    protected void adjustHeaderView() {
        // When adding to an existing group there is no topic to enter, so the field is hidden.
        if (mGroupAction == GROUP_ACTION_ADD_MEMBERS && mGroupId != null && mEdtChatTopic != null) {
            mEdtChatTopic.setVisibility(View.GONE);
        }
        return;
    }

    /*
     * When user create a subgroup, the Invite button can be pressed. when the group is exist,
     * we can show to all buddies and add new members to group.
     * */
    @Override
    protected void onClickBtnInvite() {
        boolean result = false;
        // For any other action, including GROUP_ACTION_GET_MEMBERS, nothing is sent and the screen
        // stays open.
        if (mGroupAction == GROUP_ACTION_NEW_GROUP) {
            result = createNewSubGroup();
        } else if (mGroupAction == GROUP_ACTION_ADD_MEMBERS && mGroupId != null) {
            result = addNewMembers();
        }
        // need to dismiss panel
        if (result) {
            dismiss();
        }
    }

    /*
     * when users join or leave, the buddy list should reload.
     *  */
    @Override
    protected void onUsersJoinOrLeave() {
        // refresh the BuddyList
        mListView.reloadAllBuddyItems();
    }

    /*
     * add members to exist subgroup.
     *  */
    private boolean addNewMembers() {
        // Needs the id, the resolved group and the list view. An empty selection acts like Back.
        if (mGroupId == null || mGroup == null || mListView == null) {
            return false;
        }
        List<BuddyItem> buddyItemList = mListView.getSelectedBuddies();
        if (buddyItemList.size() == 0) {
            onClickBtnBack();
            return false;
        }
        ArrayList<Long> memberIndex = new ArrayList();
        if (!checkMemberIsActive(buddyItemList)) {
            return false;
        }
        for (BuddyItem buddyItem : buddyItemList) {
            memberIndex.add(buddyItem.uniqueJoinIndex);
        }
        // Members are identified by uniqueJoinIndex, and SubChatMgr's result decides whether the
        // screen closes.
        return SubChatMgr.getInstance().addSubChatGroupMembers(mGroupId, memberIndex);
    }


    /*
     * create a new group when user click Invite Button.
     *  */
    private boolean createNewSubGroup() {
        List<BuddyItem> selectBuddy = mListView.getSelectedBuddies();
        if (selectBuddy.size() == 0) {
            onClickBtnBack();
            return false;
        }
        ArrayList<Long> members = new ArrayList();
        CmmUser myself = CurrentUserHelper.getCurrentUser();
        if (myself == null) {
            return false;
        }
        for (BuddyItem buddy : selectBuddy) {
            members.add(buddy.uniqueJoinIndex);
        }
        // For example, one selected buddy plus the current user gives 2 members, which is below 3,
        // so the alert is shown and nothing is created.
        members.add(myself.getUniqueJoinIndex());
        if (members.size() < MIN_MEMBER_NUMBERS) {
            showAlertDialog(getString(R.string.zm_subgroup_unable_to_create_subgroup_649291));
            return false;
        }
        if (!checkMemberIsActive(selectBuddy)) {
            return false;
        }
        // The topic comes from the text field, or is empty when the layout has no topic field.
        return SubChatMgr.getInstance().createSubChatGroup(mEdtChatTopic == null ? "" : mEdtChatTopic.getText().toString(), members);

    }

    private boolean checkMemberIsActive(List<BuddyItem> buddyItemList) {
        // Stops at the first inactive buddy and names that buddy in the alert.
        for (BuddyItem buddyItem : buddyItemList) {
            if (!isUserActive(buddyItem) && getContext() != null) {
                String tipMessage = StringUtils.format(getContext(), R.string.zm_webinar_txt_chat_attendee_not_session_11380,
                        new CharSequence[]{buddyItem.screenName}).toString();
                showAlertDialog(tipMessage);
                return false;
            }
        }
        return true;
    }

    private boolean isUserActive(@NonNull BuddyItem buddyItem) {
        // A user missing from ZmChatMultiInstHelper counts as inactive.
        CmmUser oldUser = ZmChatMultiInstHelper.getInstance().getUserById(buddyItem.userId);
        if (oldUser == null) {
            return false;
        }
        return !oldUser.isInBOMeeting()
                && !oldUser.inSilentMode()
                && !oldUser.isInGreenRoom();
    }

    private void showAlertDialog(@NonNull String msg) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The OK button has no action of its own, so pressing it just closes the dialog. Without
        // an activity, no alert is shown.
        new ZMAlertDialog.Builder(activity)
                .setTitle(getString(R.string.zm_mm_title_new_chat))
                .setMessage(msg)
                .setPositiveButton(getString(R.string.zm_btn_ok), (dialog, which) -> {
                })
                .create()
                .show();
    }
}
