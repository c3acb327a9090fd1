/*
 * A screen for picking meeting participants as a subgroup chat's buddies: the list view reports
 * selections, and each selected buddy becomes a chip span in the mEdtSelected field. Any plain
 * text typed after the last chip becomes a search filter that is applied to the list after a
 * pause. Deleting chips from the field deselects those buddies in the list. Subgroup and
 * meeting-chat listeners are registered in onActivityCreated and removed in onDestroyView; they
 * forward member, user and permission events to hooks that subclasses override. Subclasses supply
 * the list view and the invite action.
 */
package us.zoom.zmeetingmsg.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.SimpleSubChatGroupUIListener;
import com.belrozo.videobox.confapp.SubchatListenerManager;
import com.belrozo.videobox.confapp.subchat.IZmSubchatUIListener;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.module.api.chat.INewMeetingChatHelper;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.BuddyItem;
import us.zoom.proguard.BuddyChipSpan;
import us.zoom.proguard.DisplayUtils;
import us.zoom.proguard.BuddyPanelListener;
import us.zoom.proguard.BitmapLruCache;
import us.zoom.proguard.Logger;
import us.zoom.proguard.ZmKeyboardUtils;
import us.zoom.proguard.MeetingChatModelListener;
import us.zoom.proguard.ChatUserItem;
import us.zoom.uicommon.fragment.ZMTipFragment;
import us.zoom.uicommon.widget.view.ZMAlertView;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.uicommon.widget.view.ZMEditText;
import us.zoom.uicommon.widget.view.ZMKeyboardDetector;
import us.zoom.videomeetings.R;
import us.zoom.zmeetingmsg.view.SubgroupBuddyListView;

public abstract class SubgroupBuddyFragment extends ZMTipFragment
        implements View.OnClickListener, SubgroupBuddyListView.BuddyListListener, ZMKeyboardDetector.KeyboardListener,
        BuddyPanelListener {
    protected static final String TAG = "SubgroupInviteFragment";
    /**
     * Values for ARG_GROUP_ACTION. Bundle.getInt returns 0 for a missing key, so a bundle without
     * the key gives GROUP_ACTION_NEW_GROUP.
     */
    public static final int GROUP_ACTION_NEW_GROUP = 0;
    public static final int GROUP_ACTION_ADD_MEMBERS = 1;
    public static final int GROUP_ACTION_GET_MEMBERS = 2;
    public static final String ARG_GROUP_ID = "GROUP_ID";
    public static final String ARG_GROUP_ACTION = "GROUP_ACTION";

    protected Button mBtnInvite;
    protected Button mBtnBack;
    protected ZMCommonTextView mTitle;
    protected ZMEditText mEdtSelected;
    protected ZMEditText mEdtChatTopic;
    protected ZMAlertView mInviteMaxAlertPanel;
    @Nullable
    protected SubgroupBuddyListView mListView;
    @NonNull
    protected BitmapLruCache<String, Bitmap> mAvatarCache = new BitmapLruCache<>(20);

    int mGroupAction;

    /**
     * subgroup id, if the members need to add to an exist subgroup
     */
    @Nullable
    protected String mGroupId;

    /**
     * Resolved from SubChatMgr in onCreateView, and only when a group id argument is present;
     * otherwise it stays null.
     */
    @Nullable
    protected ConfAppProtos.CmmSubChatGroupInfo mGroup;

    /**
     * Created with the no-argument constructor during field initialisation, so it runs on the
     * looper of the thread that builds the fragment. All deferred UI work below goes through it.
     */
    @NonNull
    protected Handler mHandler = new Handler();
    /**
     * Bridges meeting-chat model events into this fragment's overridable onUserEvents and
     * onUserStatusChanged.
     */
    private MeetingChatModelListener mMeetingChatModelListener = new MeetingChatModelListener() {
        @Override
        public void onChatUserEvents(int userType, boolean isViewOnly, int action, @NonNull List<Object> list) {
            List<ChatUserItem> meetingChatUsers = filterMeetingChatUsers(list);
            // Forwards only when every element is a ChatUserItem. For example, a list of 3 objects
            // holding 2 ChatUserItems forwards nothing, while an empty list forwards an empty
            // list, because 0 equals 0.
            if (meetingChatUsers != null && meetingChatUsers.size() == list.size()) {
                SubgroupBuddyFragment.this.onUserEvents(userType, isViewOnly, action, meetingChatUsers);
            }
        }

        @NonNull
        private List<ChatUserItem> filterMeetingChatUsers(@NonNull List<Object> list) {
            List<ChatUserItem> meetingChatUsers = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object instanceof ChatUserItem) {
                    meetingChatUsers.add((ChatUserItem) object);
                }
            }
            return meetingChatUsers;
        }

        @Override
        public void onChatUserStatusChanged(int nUserStatusType, int userId, long duration, int reason) {
            SubgroupBuddyFragment.this.onUserStatusChanged(nUserStatusType, userId, duration, reason);
        }

        @Override
        public FragmentActivity getFragmentActivity() {
            return SubgroupBuddyFragment.this.getActivity();
        }
    };

    protected void clearSelection() {
        if (this.mListView != null) {
            this.mListView.clearSelection();
        }
    }

    /**
     * Returns 0 when the list view could not be obtained, which keeps the invite button hidden.
     */
    private int getSelectedBuddiesCount() {
        if (this.mListView != null) {
            return this.mListView.getSelectedBuddies().size();
        }
        return 0;
    }

    /**
     * Each listener added here must be removed by unInitConfUICommand, which onDestroyView calls.
     * The meeting-chat listener is skipped when the INewMeetingChatHelper service is not
     * available.
     */
    private void initConfUICommandLiveData() {
        SubchatListenerManager.getInstance().addListener(this.mSubChatGroupUIListener);
        INewMeetingChatHelper inst = ModuleServiceLocator.getInstance().getService(INewMeetingChatHelper.class);
        if (inst != null) {
            inst.addMeetingChatModelListener(this.mMeetingChatModelListener);
        }
    }

    protected void unInitConfUICommand() {
        SubchatListenerManager.getInstance().removeListener(this.mSubChatGroupUIListener);
        INewMeetingChatHelper inst = ModuleServiceLocator.getInstance().getService(INewMeetingChatHelper.class);
        if (inst != null) {
            inst.removeMeetingChatModelListener(this.mMeetingChatModelListener);
        }
    }

    /**
     * Default ignores status changes and reports them as not handled (false).
     */
    public boolean onUserStatusChanged(int nUserStatusType, int userId, long duration, int reason) {
        return false;
    }

    /**
     * Returns false for user type 4. For actions 0 and 1 it calls onUsersJoinOrLeave and returns
     * true. Any other action also returns true, but nothing reloads.
     */
    public boolean onUserEvents(int userType, boolean isViewOnly, int action, @NonNull List<ChatUserItem> userList) {
        Logger.log(TAG, "onUserEvents");
        if (userType == 4) {
            return false;
        }
        if (action != 0) {
            if (action != 1) {
                return true;
            }
        }
        onUsersJoinOrLeave();
        return true;
    }

    /*
     * when user join or leave in this fragment, the members list of this subgroup should reload
     *  */
    protected void onUsersJoinOrLeave() {

    }

    @Override
    public void onContactsCacheUpdated() {
        // do nothing
    }

    @Override
    public void onViewMoreClick() {
        // do nothing
    }

    /**
     * Implementations get the layout root, the ViewStub id and the id of the inflated view. They
     * may return null, which is why every use of mListView here checks for null.
     */
    protected abstract SubgroupBuddyListView getBuddyListView(@NonNull View root, int stubId, @IdRes int id);

    protected void adjustHeaderView() {
        // default receive nothing
    }

    /*
     * when the user in operate of this subgroup, it should be finish this fragment.
     *  */
    protected void onMyselfLeaveSubGroup() {
        // Default reaction when the current user leaves the group in mGroupId. It goes through
        // this class's dismiss, so it can finish the hosting activity.
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here pairs with unInitConfUICommand in onDestroyView.
        initConfUICommandLiveData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments, mGroupId stays null and mGroupAction keeps its field default of 0.
        if (args != null) {
            mGroupId = args.getString(ARG_GROUP_ID);
            mGroupAction = args.getInt(ARG_GROUP_ACTION);
        }

        if (mGroupId != null) {
            this.mGroup = SubChatMgr.getInstance().getSubChatGroupById(mGroupId);
        }

        // Inflated with a null parent because the fragment returns the root itself. The keyboard
        // detector reports open/close to onKeyboardOpen and onKeyboardClosed.
        View root = inflater.inflate(R.layout.zm_subgroup_invite_view, null);
        ((ZMKeyboardDetector) root.findViewById(R.id.keyboardDetector)).setKeyboardListener(this);

        mInviteMaxAlertPanel = root.findViewById(R.id.panelInviteMaxAlert);

        // The list view gets the group id and action before it is used, and it calls back into
        // onSelected, onSelectionChanged and onReachInviteLimit.
        mListView = getBuddyListView(root, R.id.subgroupBuddyListView, R.id.inflatedSubgroupBuddyLisView);
        if (mListView != null) {
            mListView.setGroupInfo(this.mGroupId, this.mGroupAction);
            mListView.setListener(this);
            mListView.setAvatarMemCache(this.mAvatarCache);
        }

        mEdtSelected = root.findViewById(R.id.edtSelected);
        mBtnInvite = root.findViewById(R.id.btnInvite);
        mTitle = root.findViewById(R.id.txtTitle);
        mBtnBack = root.findViewById(R.id.btnBack);
        mEdtChatTopic = root.findViewById(R.id.editChatTopic);

        mBtnInvite.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);

        mEdtSelected.setSelected(true);
        // Keeps the chips and the list selection in step, and turns typed text into a filter.
        mEdtSelected.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only edits that shrink the text can remove a chip. Insertions and same-length
                // replacements leave here.
                if (after >= count) {
                    return;
                }

                Editable content = mEdtSelected.getText();
                // The removed range runs from start+after to start+count. For example, backspacing
                // one character at index 9 gives start=9, count=1, after=0, so the search covers 9
                // to 10 and finds a chip covering that character.
                final BuddyChipSpan[] spans = content.getSpans(start + after, start + count, BuddyChipSpan.class);
                if (spans.length <= 0) {
                    return;
                }

                // Deselection is posted so that it runs after the edit has been applied, not
                // inside the watcher callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the posted work if the fragment is no longer resumed when it runs.
                        if (!isResumed()) {
                            return;
                        }
                        for (BuddyChipSpan span : spans) {
                            // unselect the buddies whose chips were removed from the edit text
                            BuddyItem item = span.getBuddyItem();
                            if (item != null && mListView != null) {
                                mListView.deselectBuddy(item);
                            }
                        }
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-reads the filter after every change. startFilter ignores unchanged values, so
                // chip-only edits cost nothing extra.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isResumed()) {
                            return;
                        }
                        String filter = getFilter();
                        startFilter(filter);
                    }
                });
            }

        });

        // Focuses the field and opens the keyboard 100 ms after view creation, but only if the
        // fragment is resumed by then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResumed()) {
                    mEdtSelected.requestFocus();
                    ZmKeyboardUtils.showSoftKeyboard(getActivity(), mEdtSelected);
                }
            }
        }, 100);

        adjustHeaderView();
        // The chat topic field is optional in the layout, hence the null check.
        if (mEdtChatTopic != null) {
            mEdtChatTopic.setHint(getString(R.string.zm_chat_topic_312009));
        }

        return root;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnInvite) {
            onClickBtnInvite();
        } else if (id == R.id.btnBack) {
            onClickBtnBack();
        } else if (id == R.id.edtSelected) {
            onClickEditSelectedView();
        }
    }

    protected abstract void onClickBtnInvite();

    /**
     * When shown as a tip, Back does nothing here.
     */
    protected void onClickBtnBack() {
        if (!getShowsTip()) {
            dismiss();
        }
    }

    private void onClickEditSelectedView() {
        mEdtSelected.requestFocus();
        ZmKeyboardUtils.showSoftKeyboard(getActivity(), mEdtSelected);
    }

    /**
     * Shown as a tip, only the tip is closed. Otherwise the whole hosting activity is finished, if
     * there is one.
     */
    @Override
    public void dismiss() {
        if (getShowsTip()) {
            super.dismiss();
            return;
        }

        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Collect current filter from span texts
     *
     * @return
     */
    @NonNull
    private String getFilter() {
        // With no chips, the whole text is the filter. Otherwise the filter is whatever follows
        // the end of the last span in the array that getSpans returns.
        Editable content = mEdtSelected.getText();
        final BuddyChipSpan[] spans = content.getSpans(0, content.length(), BuddyChipSpan.class);
        String filter;
        if (spans.length <= 0) {
            filter = content.toString();
        } else {
            // For example, " Ann  Bob jo" with chips at 0..5 and 5..10 gives worstEnd=10 and
            // length 12, so the filter is "jo". If the text ends exactly at the chip, the filter
            // is "".
            int worstEnd = content.getSpanEnd(spans[spans.length - 1]);
            int end = content.length();
            if (worstEnd < end) {
                filter = content.subSequence(worstEnd, end).toString();
            } else {
                filter = "";
            }
        }
        return filter;
    }

    @NonNull
    protected FilterRunnable mRunnableFilter = new FilterRunnable();

    /**
     * Carries the most recently scheduled filter text, never null, and applies it to the list view
     * when run.
     */
    public class FilterRunnable implements Runnable {

        @NonNull
        private String filter = "";

        public void setFilter(@Nullable String filter /* null if "" */) {
            this.filter = filter == null ? "" : filter;
        }

        @Override
        public void run() {
            if (mListView != null) {
                mListView.applyFilter(filter);
            }
        }

        @NonNull
        public String getFilter2() {
            return filter;
        }
    }

    /**
     * Start filter with filter
     *
     * @param filter
     */
    private void startFilter(@Nullable String filter /* null if "" */) {
        // Debounces filtering. Typing "a" and then "ab" within 300 ms cancels the first run, so
        // only "ab" reaches applyFilter.
        String nonNullFilter = (filter != null ? filter : "");
        // Compares with the last scheduled filter, which may not have been applied yet, so
        // repeating the same value does not restart the delay.
        if (nonNullFilter.equals(mRunnableFilter.getFilter2())) {
            return;
        }
        mRunnableFilter.setFilter(nonNullFilter);
        mHandler.removeCallbacks(mRunnableFilter);
        mHandler.postDelayed(mRunnableFilter, 300);
    }

    public boolean onSearchRequested() {
        mEdtSelected.requestFocus();
        ZmKeyboardUtils.showSoftKeyboard(getActivity(), mEdtSelected);

        return true;
    }

    /**
     * Hides the cursor and clears the list foreground. The relayout is posted so that it happens
     * after the keyboard-closed change is processed.
     */
    @Override
    public void onKeyboardClosed() {
        mEdtSelected.setCursorVisible(false);

        if (mListView != null) {
            mListView.setForeground(null);
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListView != null) {
                    mListView.requestLayout();
                }
            }
        });
    }

    @Override
    public void onKeyboardOpen() {
        mEdtSelected.setCursorVisible(true);

        if (mEdtSelected.hasFocus()) {
            mEdtSelected.setCursorVisible(true);
        }
    }

    /**
     * Mirrors a list selection change into the chip field. Chips are matched to buddies by itemId
     * through isSameItem.
     */
    @Override
    public void onSelected(boolean selected, @Nullable BuddyItem buddyItem) {
        if (buddyItem == null) {
            return;
        }
        // Editable content
        Editable content = mEdtSelected.getText();
        int contentLen = content.length();
        final BuddyChipSpan[] spans = content.getSpans(0, contentLen, BuddyChipSpan.class);
        BuddyChipSpan span = null;
        for (BuddyChipSpan candidate : spans) {
            if (isSameItem(candidate, buddyItem)) {
                span = candidate;
                break;
            }
        }
        // An existing chip on selection is only refreshed with the new item data, so no duplicate
        // chip is added.
        if (selected) {
            // target span has been added in edt
            if (span != null) {
                span.updateBuddyItem(buddyItem);
                return;
            } else {
                // The typed filter text is saved, removed, and then appended again after the new
                // chip, so it stays at the end.
                int buddyCount = spans.length;
                // get current filter
                String filter = getFilter();
                // For example, " Ann ab" with one chip ending at 5 removes "ab" to leave " Ann ".
                // That deletion touches no chip, so the watcher deselects nothing.
                if (buddyCount > 0) {
                    int end = content.getSpanEnd(spans[buddyCount - 1]);
                    int worstEnd = content.length();
                    if (end < worstEnd) {
                        content.delete(end, worstEnd);
                    }
                } else {
                    content.clear();
                }

                // The chip label is the screen name, ellipsized at the end to 150 dp and padded
                // with a space on each side.
                span = new BuddyChipSpan(getActivity(), buddyItem);
                span.setCornerRadius(DisplayUtils.dpToPx(getActivity(), 2.0F));
                // Trim first one to avoid wrap unexpectedly
                String name = " " + TextUtils.ellipsize(
                        buddyItem.screenName, mEdtSelected.getPaint(), DisplayUtils.dpToPx(getContext(), 150.0F), TextUtils.TruncateAt.END) + " ";
                int start = content.length();
                int end = start + name.length();
                content.append(name);
                // SPAN_INCLUSIVE_EXCLUSIVE keeps text appended at the chip's end, such as the
                // filter re-added on the next line, outside the chip.
                content.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                content.append(filter);

                mEdtSelected.setSelection(content.length());
                mEdtSelected.setCursorVisible(true);
            }
        } else {
            // target is not available
            if (span == null) {
                return;
            }
            // Skips the removal when the span is no longer attached or its bounds are
            // inconsistent.
            int start = content.getSpanStart(span);
            int end = content.getSpanEnd(span);
            if (start < 0 || end < 0 || end < start) {
                return;
            }
            // This deletion also passes through the TextWatcher, which finds this span in the
            // removed range and posts a deselect for the same item.
            content.delete(start, end);
            content.removeSpan(span);
        }
    }

    /**
     * The invite button shows only while at least one buddy is selected. The topic field shows
     * only for a new group with a selection and is hidden for every other action.
     */
    @Override
    public void onSelectionChanged() {
        int selectedBuddiesCount = getSelectedBuddiesCount();
        updateButtonInvite(selectedBuddiesCount);
        if (this.mGroupAction == GROUP_ACTION_NEW_GROUP) {
            this.mEdtChatTopic.setVisibility(selectedBuddiesCount > 0 ? View.VISIBLE : View.GONE);
            return;
        }
        this.mEdtChatTopic.setVisibility(View.GONE);
    }

    /**
     * Matches by itemId only. A null itemId on the incoming buddy, or a span without an item,
     * never matches.
     */
    private boolean isSameItem(@Nullable BuddyChipSpan span, @Nullable BuddyItem buddyItem) {
        if (span == null || buddyItem == null) {
            return false;
        }
        BuddyItem item = span.getBuddyItem();
        if (item == null) {
            return false;
        }
        String itemId = buddyItem.itemId;
        if (itemId != null && itemId.equals(item.itemId)) {
            return true;
        }
        return false;
    }

    /**
     * Visibility and enabled state always change together.
     */
    private void updateButtonInvite(int selectedCount) {
        if (selectedCount <= 0) {
            this.mBtnInvite.setVisibility(View.GONE);
            this.mBtnInvite.setEnabled(false);
            return;
        }
        this.mBtnInvite.setVisibility(View.VISIBLE);
        this.mBtnInvite.setEnabled(true);
    }

    @Override
    public void onReachInviteLimit(int maxInvite) {
        // Shows the limit alert with maxInvite formatted into its text.
        this.mInviteMaxAlertPanel.show();
        this.mInviteMaxAlertPanel.setText(getString(R.string.zm_mm_information_barries_invite_max_115072, maxInvite));
    }

    @Override
    public void onDestroy() {
        // Cancels a pending filter so that it cannot run against a destroyed fragment.
        mHandler.removeCallbacks(this.mRunnableFilter);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners stay registered until the view is destroyed, so subgroup events after
        // onDestroyView are no longer delivered.
        unInitConfUICommand();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without arguments, nothing is refreshed on resume.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        if (mEdtSelected != null) {
            updateButtonInvite(getSelectedBuddiesCount());
        }

        if (mListView != null) {
            // The list is given the current filter before reloading, so a resumed screen keeps the
            // typed search applied.
            mListView.setFilter(getFilter());
            mListView.reloadAllBuddyItems();
            mListView.refreshList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cached avatars are released while the screen is not visible and reloaded on demand
        // later.
        mAvatarCache.clear();
    }

    /**
     * Routes subgroup events to the overridable hooks, but only for events whose group id is
     * non-null and matches mGroupId. Changes to the permission or enable state dismiss the screen
     * whatever the new value is.
     */
    private IZmSubchatUIListener mSubChatGroupUIListener = new SimpleSubChatGroupUIListener() {
        @Override
        public void OnSubChatGroupMemberAdded(@Nullable String groupId, @Nullable ConfAppProtos.SubChatGroupMemberList members) {
            if (groupId == null || members == null) {
                return;
            }
            if (!StringUtils.isSameString(groupId, mGroupId)) {
                return;
            }
            onGroupMemberAdded(groupId, members);
        }

        @Override
        public void OnSubChatGroupMemberRemoved(@Nullable String groupId, @Nullable ConfAppProtos.SubChatGroupMemberList members) {
            if (groupId == null || members == null) {
                return;
            }
            if (!StringUtils.isSameString(groupId, mGroupId)) {
                return;
            }
            onGroupMemberRemoved(groupId, members);
        }

        @Override
        public void onAllowSubChatStatusChanged(boolean allowed) {
            dismiss();
        }

        @Override
        public void onSubChatEnableStatusChanged(boolean enabled) {
            dismiss();
        }

        @Override
        public void onSubChatGroupMemberStatusUpdate(@Nullable String groupId, long userId, int groupMemberStatus) {
            if (groupId != null && StringUtils.isSameString(mGroupId, groupId)) {
                onGroupMemberStatusChanged(userId, groupMemberStatus);
            }
        }

        @Override
        public void onMyselfLeaveSubChatGroup(@Nullable String groupId, long operator) {
            if (groupId == null) {
                return;
            }
            if (!StringUtils.isSameString(groupId, mGroupId)) {
                return;
            }
            SubgroupBuddyFragment.this.onMyselfLeaveSubGroup();
        }

        @Override
        public void onSubChatOperateResultReceived(long operation, long result) {
        }
    };

    /**
     * No-op hooks. Subclasses override them to react to events for this fragment's own group.
     */
    protected void onGroupMemberAdded(@NonNull String groupId, @NonNull ConfAppProtos.SubChatGroupMemberList members) {
        // should Override when you want to add group members
    }

    protected void onGroupMemberRemoved(@NonNull String groupId, @NonNull ConfAppProtos.SubChatGroupMemberList members) {
        // should Override when you want to remove group members
    }

    protected void onGroupMemberStatusChanged(long userId, int groupMemberStatus) {
        // should Override when you want to monitor group members' status
    }
}
