/*
 * Builds the participant-list rows as one flat sequence of sections: an on-hold label with waiting
 * rows, an in-meeting label, an optional search row, the in-meeting participant rows, and finally
 * a left-meeting label followed by rows from a nested LeftUserListAdapter. getCount lays out these
 * sections and stores each label's row index in a field. getItem, getItemId and getView read those
 * indexes to map a row back to its section and source list, so they depend on getCount having run
 * for the current data. The update methods keep a user in the in-meeting rows only while
 * isUserInKbCrypto is true and the auth status is 3. As a user's state changes, they move the user
 * between the in-meeting, excluded and left lists.
 */
package us.zoom.plist.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.meeting.datahelper.ConfMultiInstStorageManagerForJava;
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfSharedStorage;

import java.util.List;

import us.zoom.proguard.ConfManagerProvider;
import us.zoom.proguard.ConfUserListProvider;
import us.zoom.proguard.IntMessageFormatter;
import us.zoom.proguard.LeftUserItem;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MessageBuilder;
import us.zoom.proguard.StringFormatter;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.WaitingItem;
import us.zoom.videomeetings.R;

public class PListE2EAdapter extends PListAdapter {
    private static final String TAG = "PListE2EAdapter";
    public static final int LEFT_COUNT_LIMIT = 4;
    /**
     * Row index of the left-meeting label, or -1 when there are no left rows; getCount recomputes
     * it on every call.
     */
    private int mLeftMeetingLabelPos = -1;
    /**
     * Row index of the in-meeting label, or -1 when getCount decides the label is not needed.
     */
    private int mInMeetingLabelPos = -1;
    /**
     * Count shown on the in-meeting label when no search text is active; only refreshLabelCount
     * sets it.
     */
    private int e2eCount = 0;
    /**
     * Stored by refreshLabelCount; getCount declares its own local of the same name, taken from
     * mWaitingAdapter, rather than reading this field.
     */
    private int waitingCount = 0;
    private LeftUserListAdapter mLeftUserListAdapter;

    /**
     * Last text passed to filter(); clear() sets it to an empty string, so only a non-empty value
     * counts as an active search for the label count.
     */
    @Nullable
    private String mFilter;

    public PListE2EAdapter(@NonNull Context context, PListView pListView) {
        super(context, pListView);
        mLeftUserListAdapter = new LeftUserListAdapter(context);
    }

    /**
     * Reuses the recycled view only if it carries this label's tag; otherwise it inflates a fresh
     * label layout and tags it, so a row of another kind is never rebound as this label.
     */
    @NonNull
    private View getInMeetingListLabelView(@NonNull Context context, @Nullable View view) {
        if (view == null || !"InMeetingListLabelView".equals(view.getTag())) {
            view = View.inflate(context, R.layout.zm_plist_cate_label, null);
            view.setTag("InMeetingListLabelView");
        }

        TextView txtLabel = view.findViewById(R.id.txtLabel);
        TextView btnAdmitAll = view.findViewById(R.id.btn_admit_all);
        ImageView btnMore = view.findViewById(R.id.icon_more);

        // The shared label layout also has admit-all and more buttons; both are hidden because
        // this label offers neither action.
        btnMore.setVisibility(View.GONE);
        btnAdmitAll.setVisibility(View.GONE);

        // While searching with non-empty text, the label counts the filtered rows; otherwise it
        // shows e2eCount. For example, 5 matching rows display 5 even when e2eCount is 12.
        int count = (isInSearchProgress && !StringUtils.isEmpty(mFilter)) ? mViewPListItems.size() : e2eCount;
        txtLabel.setText(context.getString(R.string.zm_e2e_plist_in_meeting_label_171869, count));

        return view;
    }

    /**
     * Uses the same tag-based reuse as the in-meeting label but with its own tag, so the two
     * labels never take over each other's views; this text has no count.
     */
    @NonNull
    private View getLeftMeetingListLabelView(@NonNull Context context, @Nullable View view) {
        if (view == null || !"LeftUserListLabelView".equals(view.getTag())) {
            view = View.inflate(context, R.layout.zm_plist_cate_label, null);
            view.setTag("LeftUserListLabelView");
        }

        TextView txtLabel = view.findViewById(R.id.txtLabel);
        TextView btnAdmitAll = view.findViewById(R.id.btn_admit_all);
        ImageView btnMore = view.findViewById(R.id.icon_more);

        btnMore.setVisibility(View.GONE);
        btnAdmitAll.setVisibility(View.GONE);

        txtLabel.setText(context.getString(R.string.zm_e2e_plist_left_meeting_label_171869));

        return view;
    }

    /**
     * Sorts only the left rows; sortAll pairs this with sortPanelist.
     */
    private void sortLeftList() {
        if (mLeftUserListAdapter != null) {
            mLeftUserListAdapter.sort();
        }
    }

    /**
     * Records a user who left and removes them from the in-meeting or excluded rows, then re-sorts
     * the left rows.
     */
    public void addLeftUserItem(@NonNull CmmUser user, @Nullable String filter) {
        StringBuilder title = MessageBuilder.start("addLeftUserItem: ")
                .append(user.getScreenName())
                .append(", id = ")
                .append(user.getNodeId())
                .append(", kb=")
                .append(user.isUserInKbCrypto())
                .append(", hidden = ")
                .append(user.isKbLeftUserCanBeHidden());
        Logger.d(TAG, title.toString());
        CmmUserList userList = ConfManagerProvider.getInstance().getConfMgr(1).getUserList();
        if (userList != null) {
            // The left row is shown only when the user is in kb crypto, is not a failover user,
            // cannot be hidden, and has no live entry under the same unique id. A user who has
            // rejoined is therefore still found in the live list and stays hidden here.
            boolean enable = user.isUserInKbCrypto() && !user.isFailoverUser()
                    && userList.getUserByUniqueUserId(user.getUniqueUserID()) == null
                    && !user.isKbLeftUserCanBeHidden();
            // The filter is applied as well, so a row that is enabled but does not match the
            // current text is still passed in as not shown.
            boolean match = user.containsKeyInScreenName(filter);
            mLeftUserListAdapter.updateItem(user, enable && match);
        }

        // Only one removal happens: a user found among the visible rows is not also looked up in
        // the excluded rows.
        int panelistPos = findViewPListItemByUuid(user.getUniqueUserID());
        if (panelistPos >= 0) {
            removePlistItemFromView(panelistPos);
        } else {
            int excludePos = findExcludePListItemByUuid(user.getUniqueUserID());
            if (excludePos >= 0) {
                mExcludeViewItems.remove(excludePos);
                removeChildUserFromMap(0, user.getNodeId(), true);
            }
        }

        sortLeftList();
    }

    /**
     * Appends the items as given, without the kb and filter checks or the sorting that
     * addLeftUserItem performs.
     */
    public void addLeftUserItems(@NonNull List<LeftUserItem> items) {
        mLeftUserListAdapter.addItems(items);
    }

    @Override
    public void addViewPlistItems(@NonNull List<PListItem> items) {
        // Null items and users that cannot be found by id are skipped; a user is appended only
        // when in kb crypto with auth status 3.
        for (PListItem item : items) {
            if (item == null) {
                continue;
            }
            CmmUser user = ConfManagerProvider.getInstance().getConfMgr(1).getUserById(item.userId);
            if (user != null) {
                if (user.isUserInKbCrypto() && user.getUserAuthStatus() == 3) {
                    mViewPListItems.add(item);
                }
            }
        }
    }

    @Override
    public void addWaitItems(@NonNull List<WaitingItem> items) {
        super.addWaitItems(items);
    }

    @Override
    public void clear() {
        // Besides the base reset, this empties the left rows and blanks the filter, which the
        // in-meeting label then treats as no search.
        super.clear();
        mLeftUserListAdapter.clear();
        mFilter = "";
    }

    @Override
    public void filter(@Nullable String filter) {
        // The text is stored before the base filter runs and is then passed to the left adapter,
        // so both sections filter on the same string.
        mFilter = filter;
        super.filter(filter);
        mLeftUserListAdapter.filter(filter);
    }

    /**
     * Example with 2 waiting rows, 8 participants, 3 left rows and no search: the on-hold label is
     * at 0 and waiting rows at 1–2. The in-meeting label is at 3, the search row at 4 and
     * participants at 5–12. The left label is at 13, left rows at 14–16, and the method returns
     * 17.
     */
    @Override
    public int getCount() {
        int plistCount = mViewPListItems.size();
        int waitingCount = mWaitingAdapter.getCount();
        int leftCount = mLeftUserListAdapter.getCount();
        int pos = 0;
        if (waitingCount > 0) {
            mOnHoldLabelPos = pos++;
        } else {
            mOnHoldLabelPos = -1;
        }
        pos += waitingCount;
        // The in-meeting label appears only when a waiting or left section exists beside it;
        // during a search it is also dropped if no participant rows remain.
        if (waitingCount > 0 || leftCount > 0) {
            if (isInSearchProgress) {
                if (plistCount <= 0) {
                    mInMeetingLabelPos = -1;
                } else {
                    mInMeetingLabelPos = pos++;
                }
            } else {
                mInMeetingLabelPos = pos++;
            }
        } else {
            mInMeetingLabelPos = -1;
        }
        // A search row goes above the participants only outside a search and only when there are
        // more than 7 of them.
        if (!isInSearchProgress && plistCount > 7) {
            mPListSeachPos = pos++;
        } else {
            mPListSeachPos = -1;
        }
        pos += plistCount;
        if (leftCount > 0) {
            mLeftMeetingLabelPos = pos++;
            pos += leftCount;
        } else {
            mLeftMeetingLabelPos = -1;
        }
        return pos;
    }

    /**
     * Calls getCount first, which also refreshes every label index, then subtracts the label rows
     * ahead of the position to index into the right list.
     */
    @Override
    @Nullable
    public Object getItem(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        // Label rows return their own position as an Integer, which getView then matches against
        // the label indexes.
        if (position == mOnHoldLabelPos || position == mPListLabelPos || position == mPListSeachPos
                || position == mLeftMeetingLabelPos || position == mInMeetingLabelPos) {
            return position;
        }
        int plistCount = mViewPListItems.size();
        int waitingCount = mWaitingAdapter.getCount();
        int leftCount = mLeftUserListAdapter.getCount();
        // Using the getCount example with mPListLabelPos at -1, position 6 gives index 5. That is
        // not below 2, so subtracting the waiting rows leaves 3. Removing the search and
        // in-meeting labels leaves 1, which is participant 1.
        int index = mOnHoldLabelPos >= 0 ? position - 1 : position;
        if (waitingCount > 0 && index < waitingCount) {
            return mWaitingAdapter.getItem(index);
        }
        index = index - waitingCount;
        index = mPListLabelPos >= 0 ? index - 1 : index;
        index = mPListSeachPos >= 0 ? index - 1 : index;
        index = mInMeetingLabelPos >= 0 ? index - 1 : index;
        if (index < plistCount) {
            return mViewPListItems.get(index);
        }
        index = index - plistCount;
        index = mLeftMeetingLabelPos >= 0 ? index - 1 : index;
        if (index < leftCount) {
            return mLeftUserListAdapter.getItem(index);
        }
        // A position past all three lists falls back to returning the position itself.
        return position;
    }

    /**
     * Ids come from the user id or waiting id of the row; label rows and out-of-range positions
     * all give 0, so those ids are not distinct.
     */
    @Override
    public long getItemId(int position) {
        Object rowItem = getItem(position);
        if (rowItem == null) {
            return 0;
        }
        if (rowItem instanceof PListItem) {
            PListItem item = (PListItem)rowItem;
            return item.userId;
        } else if (rowItem instanceof WaitingItem) {
            WaitingItem item = (WaitingItem)rowItem;
            return item.id;
        } else if (rowItem instanceof LeftUserItem) {
            LeftUserItem item = (LeftUserItem)rowItem;
            return item.userId;
        }
        return 0;
    }

    @Override
    @Nullable
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Item types are tested before label indexes, so the Integer returned for a label row
        // falls through to the position comparisons below.
        Object rowItem = getItem(position);
        if (rowItem == null) {
            return null;
        }
        if (rowItem instanceof PListItem) {
            PListItem item = (PListItem)rowItem;
            // Each item row is built with a count read from shared storage: keyed by item.key for
            // participant and left rows, and by userId for waiting rows.
            int count = ConfMultiInstStorageManagerForJava.getSharedStorage().getE2eCountById(item.key);
            setUserParentExpandClick(item);
            // Hidden participant rows use the hidden layout with a count of 0 instead of the
            // stored count.
            return item.isHidden() ? item.buildHiddenView(mContext, view, 0) : item.buildView(mContext, view, count);
        } else if (rowItem instanceof WaitingItem) {
            IConfSharedStorage db = ConfMultiInstStorageManagerForJava.getSharedStorage();
            WaitingItem item = (WaitingItem)rowItem;
            int count = db.getE2eCountById(item.userId);
            return item.buildView(mContext, view, count);
        } else if (rowItem instanceof LeftUserItem) {
            IConfSharedStorage db = ConfMultiInstStorageManagerForJava.getSharedStorage();
            LeftUserItem item = (LeftUserItem)rowItem;
            int count = db.getE2eCountById(item.key);
            return item.buildView(mContext, view, count);
        } else if (position == mOnHoldLabelPos) {
            return getOnHoldLabelView(mContext, view);
        } else if (position == mPListSeachPos) {
            return getSearchDummyView(mContext, view);
        } else if (position == mInMeetingLabelPos) {
            return getInMeetingListLabelView(mContext, view);
        } else if (position == mLeftMeetingLabelPos) {
            return getLeftMeetingListLabelView(mContext, view);
        } else {
            return null;
        }
    }

    public boolean hasUser(@NonNull CmmUser user) {
        // The key is the conference user id followed by the device id, the same concatenation
        // updateWaitingItem uses to remove left rows; an empty key reports the user as absent.
        String key = user.getConfUserID() + user.getUserDeviceId();
        if (StringUtils.isEmpty(key)) {
            return false;
        }
        for (int i = 0; i < mViewPListItems.size(); i++) {
            PListItem item = mViewPListItems.get(i);
            if (TextUtils.equals(key, item.key)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasUserInWaiting(@NonNull CmmUser user) {
        return mWaitingAdapter.hasUser(user);
    }

    /**
     * Notifies the list only when either value changes, so repeated calls with the same counts do
     * not rebind every row.
     */
    public void refreshLabelCount(int e2eCount, int waitingCount) {
        if (this.e2eCount != e2eCount || this.waitingCount != waitingCount) {
            this.e2eCount = e2eCount;
            this.waitingCount = waitingCount;
            notifyDataSetChanged();
        }
    }

    public void removeItem(int instType, long nodeId, boolean isInMeeting, @Nullable String filter) {
        // After the base removal, a user still found as a left user by node id goes through the
        // same visibility rule as in addLeftUserItem, so the left row follows the current state
        // and filter.
        super.removeItem(instType, nodeId, isInMeeting);
        CmmUserList userList = ConfUserListProvider.getUserList(1);
        if (userList != null) {
            CmmUser user = userList.getLeftUserById(nodeId);
            if (user != null) {
                Logger.e(TAG, MessageBuilder.start("removeItem: id = ")
                        .append(user.getNodeId())
                        .append(", name = ")
                        .append(user.getScreenName())
                        .append(", kb = ")
                        .append(user.isUserInKbCrypto())
                        .append(", failover = ")
                        .append(user.isFailoverUser())
                        .append(", hidden = ")
                        .append(user.isKbLeftUserCanBeHidden())
                        .toString());

                boolean enable = user.isUserInKbCrypto() && !user.isFailoverUser()
                        && userList.getUserByUniqueUserId(user.getUniqueUserID()) == null
                        && !user.isKbLeftUserCanBeHidden();
                boolean match = user.containsKeyInScreenName(filter);
                mLeftUserListAdapter.updateItem(user, enable && match);
            }
        }
    }

    @Override
    public void sortAll() {
        sortPanelist();
        sortLeftList();
    }

    @Override
    protected void updatePlistItem(int instType, @NonNull CmmUser user, @NonNull PListItem item, int userEvent) {
        Logger.d(TAG, StringFormatter.format("updatePlistItem: userEvent=", userEvent, ", user = ")
                .append(user.getScreenName())
                .append(", id = ")
                .append(user.getNodeId())
                .append(", kb =")
                .append(user.isUserInKbCrypto())
                .append(", auth=")
                .append(user.getUserAuthStatus())
                .append(", inBo = ")
                .append(user.isInBOMeeting()).toString());
        int pos = -1;
        item.setUpdated(false);
        boolean bInSilentMode = user.inSilentMode();
        if (item.userId == 0) {
            pos = findViewPListItemByUuid(item.uuid);
        } else {
            pos = findViewPListItem(item.userId);
        }
        Logger.d(TAG, IntMessageFormatter.format("updatePlistItem: pos = ", pos));
        if (pos >= 0) {
            // Silent mode or event 1 removes the row; otherwise the row is replaced only while
            // auth status is 3 and kb is on, and removed if either condition fails.
            if (bInSilentMode || userEvent == 1) {
                removePlistItemFromView(pos);
            } else {
                if (user.getUserAuthStatus() == 3 && user.isUserInKbCrypto()) {
                    mViewPListItems.set(pos, item);
                } else {
                    removePlistItemFromView(pos);
                }
            }
        } else {
            int excludePos = -1;
            if (item.userId == 0) {
                excludePos = findExcludePListItemByUuid(item.uuid);
            } else {
                excludePos = findExcludePListItem(item.userId);
            }
            if (excludePos >= 0) {
                // Excluded rows follow the same rule as visible rows, and each removal also clears
                // the user's entry from the child map.
                if (bInSilentMode || userEvent == 1) {
                    mExcludeViewItems.remove(excludePos);
                    removeChildUserFromMap(0, item.userId, true);
                } else {
                    if (user.getUserAuthStatus() == 3 && user.isUserInKbCrypto()) {
                        updatePlistExcludeViewItem(excludePos, item);
                    } else {
                        mExcludeViewItems.remove(excludePos);
                        removeChildUserFromMap(0, item.userId, true);
                    }
                }
            } else {
                // A user not yet listed is added only under the same conditions; if
                // addChildUserToMapAndBindToView returns true, the method returns without
                // appending a row or touching the left list.
                if (!bInSilentMode && userEvent != 1 && user.getUserAuthStatus() == 3
                        && user.isUserInKbCrypto()) {
                    if (addChildUserToMapAndBindToView(item)) {
                        return;
                    }
                    mViewPListItems.add(item);

                    // Once the item is appended, hasUser finds its key, so the matching left row
                    // is removed and an in-meeting user is not also listed as left.
                    if (hasUser(user)) {
                        mLeftUserListAdapter.removeItem(item.key);
                    }
                } else if (bInSilentMode || userEvent == 1) {
                    removeChildUserFromMap(0, item.userId, true);
                }
            }
        }
    }

    @Override
    protected void updateWaitingItem(@NonNull CmmUser user, int pos) {
        // After the base update, a user now among the waiting rows has their left row removed,
        // using the key hasUser builds.
        super.updateWaitingItem(user, pos);
        if (hasUserInWaiting(user)) {
            mLeftUserListAdapter.removeItem(user.getConfUserID() + user.getUserDeviceId());
        }
    }
}
