/*
 * Presents the participant list as one flat adapter over four sections: the waiting room, users in
 * the meeting, the green room, and attendees who can talk. The last two are held by their own
 * adapters. Callers fill the sections through the add, join, update and remove methods, then sort
 * and filter them. getCount lays the sections out and records where the label and search rows
 * fall; getItem and getView rely on those positions, and getItem calls getCount itself first.
 * Child users are kept under their parent's id in a map and get no row of their own.
 */
package us.zoom.plist.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import us.zoom.proguard.AttendeeItem;
import us.zoom.proguard.GreenRoomAttendeeItem;
import us.zoom.proguard.GreenRoomItem;
import us.zoom.proguard.LocaleHelper2;
import us.zoom.proguard.PAttendeeItem;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.UserListHelper;
import us.zoom.proguard.WaitingItem;
import us.zoom.proguard.WaitingUserItem;
import us.zoom.videomeetings.R;

/**
 * The participant list's sections, top to bottom: the waiting room (users in silent mode, for those who can admit),
 * the users in the meeting (with a search row above long lists), the green room, and the attendees who can talk.
 * Each section but the first has a label row when another section is shown.
 */
public class PListAdapter extends BaseAdapter {
    @NonNull
    protected final Context mContext;
    @NonNull
    protected final PListView mPListView;
    /**
     * Rows of the in-meeting section in display order. getItem indexes into this list directly.
     */
    @NonNull
    protected final List<PListItem> mViewPListItems = new ArrayList<>();
    /** The other devices of a person whose first device has a row. */
    @NonNull
    protected final List<PListItem> mExcludeViewItems = new ArrayList<>();
    /**
     * Maps a parent user id to its child users. An entry is dropped once it is empty, but only
     * when the caller asks for that.
     */
    @NonNull
    protected final HashMap<Long, ArrayList<PListItem>> mChildItems = new HashMap<>();
    @NonNull
    protected final WaitingListAdapter mWaitingAdapter = new WaitingListAdapter();
    @NonNull
    protected final PAttendeeListAdapter mAttendeeAdapter;
    @NonNull
    protected final GreenRoomListAdapter mGreenRoomAdapter;

    /**
     * A value of -1 means the row is absent. These positions are rewritten by every getCount call.
     */
    protected int mOnHoldLabelPos = -1;
    protected int mPListLabelPos = -1;
    protected int mPListSeachPos = -1;
    private int mGreenRoomLabelPos = -1;
    private int mAttendeeLabelPos = -1;
    /**
     * While true, the in-meeting section gets no search row.
     */
    protected boolean isInSearchProgress;
    private boolean isWebinar;
    private boolean isEnableWaitingList;
    private boolean isInGR;

    public PListAdapter(@NonNull Context context, @NonNull PListView pListView) {
        mContext = context;
        mPListView = pListView;
        mAttendeeAdapter = new PAttendeeListAdapter(context);
        mGreenRoomAdapter = new GreenRoomListAdapter(context);
    }

    /** The waiting room's rows. */
    protected static class WaitingListAdapter {
        private final List<WaitingItem> mItems = new ArrayList<>();

        public int getCount() {
            return mItems.size();
        }

        @Nullable
        public WaitingItem getItem(int position) {
            // An out-of-range position returns null instead of throwing.
            return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
        }

        /**
         * A linear scan by id that returns the first match, or -1.
         */
        public int findItem(long id) {
            for (int i = 0; i < mItems.size(); i++) {
                if (mItems.get(i).id == id) {
                    return i;
                }
            }
            return -1;
        }

        public boolean hasUser(@NonNull CmmUser user) {
            // Matches when the conference user id followed directly by the device id equals an
            // item's userId string.
            String key = user.getConfUserID() + user.getUserDeviceId();
            for (WaitingItem item : mItems) {
                if (key.equals(item.userId)) {
                    return true;
                }
            }
            return false;
        }
    }

    public void setIsWebinar(boolean webinar) {
        isWebinar = webinar;
    }

    public void setEnableWaitingList(boolean enable) {
        isEnableWaitingList = enable;
    }

    public void setIsInGR(boolean inGR) {
        isInGR = inGR;
    }

    public boolean getInSearchProgress() {
        return isInSearchProgress;
    }

    public void setInSearchProgress(boolean inSearchProgress) {
        isInSearchProgress = inSearchProgress;
    }

    /**
     * Empties every section. The label positions stay as they are until getCount runs again.
     */
    public void clear() {
        mViewPListItems.clear();
        mExcludeViewItems.clear();
        mChildItems.clear();
        mWaitingAdapter.mItems.clear();
        mAttendeeAdapter.clear();
        mGreenRoomAdapter.clear();
    }

    public void clearWaitItem() {
        mWaitingAdapter.mItems.clear();
    }

    /**
     * Appends without checking for duplicates, so adding the same user twice gives two rows.
     */
    public void addWaitItems(@NonNull List<WaitingItem> items) {
        mWaitingAdapter.mItems.addAll(items);
    }

    public void addWaitItems(@NonNull Collection<? extends WaitingItem> items) {
        addWaitItems(new ArrayList<WaitingItem>(items));
    }

    public void addViewPlistItems(@NonNull List<PListItem> items) {
        mViewPListItems.addAll(items);
    }

    public void addExcludeViewPlistItems(@NonNull List<PListItem> items) {
        mExcludeViewItems.addAll(items);
    }

    public void addChildUserItems(@NonNull HashMap<Long, ArrayList<PListItem>> childItems) {
        mChildItems.putAll(childItems);
    }

    public void addPAttendeeItems(@NonNull List<PAttendeeItem> items) {
        mAttendeeAdapter.addItems(new ArrayList<AttendeeItem>(items));
    }

    public void addGreenRoomItems(@NonNull List<GreenRoomItem> items) {
        mGreenRoomAdapter.addItems(new ArrayList<GreenRoomAttendeeItem>(items));
    }

    /** Rebuilds the green room section from the engine's users, then applies the filter to it. */
    public void refreshGRAdapter(@Nullable String filter) {
        mGreenRoomAdapter.clear();
        // In green-room mode, every user of list 4 is taken. Otherwise list 1 is read, and only
        // its users who are in the green room are taken.
        CmmUserList userList = UserListHelper.getUserList(isInGR ? 4 : 1);
        if (userList != null) {
            for (int i = 0; i < userList.getUserCount(); i++) {
                CmmUser user = userList.getUserAt(i);
                if (user != null && (isInGR || user.isInGreenRoom())) {
                    mGreenRoomAdapter.addItem(new GreenRoomItem(user, isInGR));
                }
            }
        }
        // Sorting runs before filtering, so the rows that remain keep sorted order.
        mGreenRoomAdapter.sort();
        mGreenRoomAdapter.filter(filter);
    }

    public void removeGRUsers(@NonNull Collection<Long> userIds) {
        for (long id : userIds) {
            mGreenRoomAdapter.removeItem(id);
        }
    }

    /**
     * Compares uuid when byUuid is true, otherwise userId, and returns the first matching index or
     * -1.
     */
    private static int findItem(@NonNull List<PListItem> items, long id, boolean byUuid) {
        for (int i = 0; i < items.size(); i++) {
            if ((byUuid ? items.get(i).uuid : items.get(i).userId) == id) {
                return i;
            }
        }
        return -1;
    }

    protected int findViewPListItem(long userId) {
        return findItem(mViewPListItems, userId, false);
    }

    protected int findViewPListItemByUuid(long uuid) {
        return findItem(mViewPListItems, uuid, true);
    }

    protected int findExcludePListItem(long userId) {
        return findItem(mExcludeViewItems, userId, false);
    }

    protected int findExcludePListItemByUuid(long uuid) {
        return findItem(mExcludeViewItems, uuid, true);
    }

    protected void removePlistItemFromView(int pos) {
        mViewPListItems.remove(pos);
    }

    protected void updatePlistExcludeViewItem(int pos, @NonNull PListItem item) {
        mExcludeViewItems.set(pos, item);
    }

    protected void removeChildUserFromMap(int instType, long userId, boolean removeEmptyParent) {
        // The iterator lets empty parents be removed during the scan. Only the first match in each
        // child list is removed.
        Iterator<ArrayList<PListItem>> it = mChildItems.values().iterator();
        while (it.hasNext()) {
            ArrayList<PListItem> children = it.next();
            int pos = findItem(children, userId, false);
            if (pos >= 0) {
                children.remove(pos);
            }
            // Also drops parents that were already empty before this call, not only ones this
            // removal emptied.
            if (removeEmptyParent && children.isEmpty()) {
                it.remove();
            }
        }
    }

    /** A child user goes under its parent instead of getting a row of its own. */
    protected boolean addChildUserToMapAndBindToView(@NonNull PListItem item) {
        // A user who is not a child returns false, so updatePlistItem adds them as a normal row.
        if (!item.isChildUser()) {
            return false;
        }
        // Any earlier copy is removed from every parent first, so a user who changes parent
        // appears under only one. A parent left empty is kept.
        removeChildUserFromMap(0, item.userId, false);
        ArrayList<PListItem> children = mChildItems.get(item.parentUserId);
        if (children == null) {
            children = new ArrayList<>();
            mChildItems.put(item.parentUserId, children);
        }
        children.add(item);
        return true;
    }

    /** A parent row's expand click: the rows here don't expand. */
    protected void setUserParentExpandClick(@NonNull PListItem item) {
    }

    /** A user joins: the row goes to the section the user's state calls for. */
    public void joinItem(int instType, @NonNull CmmUser user, boolean canAdmit, boolean silentModeEnabled, int event) {
        // Waiting-room handling needs canAdmit plus silent mode or the waiting list enabled. For
        // example, canAdmit true, silent mode off and the waiting list on still counts.
        placeUser(instType, user, canAdmit && (silentModeEnabled || isEnableWaitingList), event);
    }

    public void updateItem(int instType, @NonNull CmmUser user, boolean canAdmit, int event) {
        placeUser(instType, user, canAdmit, event);
    }

    public void onLeavingSilentModeStatusChanged(@NonNull CmmUser user, boolean canAdmit, int event) {
        // Always uses inst type 1.
        placeUser(1, user, canAdmit, event);
    }

    /** Event 1: the user left; otherwise the user joined or changed. */
    private void placeUser(int instType, @NonNull CmmUser user, boolean canAdmit, int event) {
        // Attendees who can talk go only to the attendee section, and nothing else is touched.
        if (user.isViewOnlyUserCanTalk()) {
            mAttendeeAdapter.updateItem(user, new PAttendeeItem(user), event);
            return;
        }
        // A green-room user who has not left goes only to the green-room section. When this device
        // is itself in the green room, nothing changes here; refreshGRAdapter rebuilds that
        // section instead.
        if (user.isInGreenRoom() && event != 1) {
            if (!isInGR) {
                mGreenRoomAdapter.updateItem(new GreenRoomItem(user, false), 2);
            }
            return;
        }
        // From here on the user is not in the green room, so any green-room row for them is
        // removed.
        mGreenRoomAdapter.removeItem(user.getNodeId());
        updatePlistItem(instType, user, new PListItem(user), event);
        int waitPos = mWaitingAdapter.findItem(user.getNodeId());
        // Example: canAdmit true, user in silent mode, event 2 adds or replaces the waiting row,
        // while updatePlistItem has already removed the meeting row because of silent mode. With
        // event 1 the waiting row is removed.
        if (canAdmit && user.inSilentMode() && event != 1) {
            updateWaitingItem(user, waitPos);
        } else if (waitPos >= 0) {
            mWaitingAdapter.mItems.remove(waitPos);
        }
    }

    /** Adds, replaces or (silent, or left) removes the user's row in the meeting section. */
    protected void updatePlistItem(int instType, @NonNull CmmUser user, @NonNull PListItem item, int userEvent) {
        item.setWebinar(isWebinar);
        int pos = findViewPListItem(item.userId);
        // A silent user or one who left (event 1) loses the row; anyone else gets it added or
        // replaced in place.
        boolean remove = user.inSilentMode() || userEvent == 1;
        if (pos >= 0) {
            if (remove) {
                removePlistItemFromView(pos);
            } else {
                mViewPListItems.set(pos, item);
            }
        } else if (remove) {
            // A user without a row may still be a child, so they are removed from the child map,
            // dropping parents left empty.
            removeChildUserFromMap(instType, item.userId, true);
        } else if (!addChildUserToMapAndBindToView(item)) {
            mViewPListItems.add(item);
        }
    }

    protected void updateWaitingItem(@NonNull CmmUser user, int pos) {
        if (pos >= 0) {
            // Replacing keeps the row's place in the waiting list.
            mWaitingAdapter.mItems.set(pos, new WaitingUserItem(user));
        } else {
            mWaitingAdapter.mItems.add(new WaitingUserItem(user));
        }
    }

    /** The user's rows go from every section (the waiting room's only when asked). */
    public void removeItem(int instType, long nodeId, boolean alsoWaiting) {
        int pos = findViewPListItem(nodeId);
        if (pos >= 0) {
            removePlistItemFromView(pos);
        }
        pos = findExcludePListItem(nodeId);
        if (pos >= 0) {
            mExcludeViewItems.remove(pos);
        }
        // Child entries are removed too, and parents left empty are dropped.
        removeChildUserFromMap(instType, nodeId, true);
        mAttendeeAdapter.removeItem(nodeId);
        mGreenRoomAdapter.removeItem(nodeId);
        // The waiting row is looked up every time but removed only when alsoWaiting is true.
        pos = mWaitingAdapter.findItem(nodeId);
        if (alsoWaiting && pos >= 0) {
            mWaitingAdapter.mItems.remove(pos);
        }
    }

    public void removeUserById(long nodeId) {
        removeItem(1, nodeId, true);
    }

    public void filter(@Nullable String filter) {
        // A null or empty filter leaves every section unchanged.
        if (StringUtils.isEmptyOrNull(filter)) {
            return;
        }
        // Walking backwards means removing an item does not shift the items still to be checked.
        for (int i = mViewPListItems.size() - 1; i >= 0; i--) {
            if (!mViewPListItems.get(i).matchesFilter(filter)) {
                mViewPListItems.remove(i);
            }
        }
        for (int i = mWaitingAdapter.mItems.size() - 1; i >= 0; i--) {
            String name = StringUtils.safeString(mWaitingAdapter.mItems.get(i).screenName);
            // Waiting names are lowercased with the app's locale, then checked with contains
            // against the filter as given.
            if (!name.toLowerCase(LocaleHelper2.getLocale()).contains(filter)) {
                mWaitingAdapter.mItems.remove(i);
            }
        }
        mAttendeeAdapter.filter(filter);
        mGreenRoomAdapter.filter(filter);
    }

    /** Hosts, then co-hosts, then everyone by name. */
    public void sortPanelist() {
        // The collator orders names by the app's locale rather than by raw character codes.
        final Collator collator = Collator.getInstance(LocaleHelper2.getLocale());
        Collections.sort(mViewPListItems, new Comparator<PListItem>() {
            @Override
            public int compare(PListItem a, PListItem b) {
                int rank = rank(a) - rank(b);
                return rank != 0 ? rank
                        : collator.compare(StringUtils.safeString(a.screenName), StringUtils.safeString(b.screenName));
            }

            private int rank(PListItem item) {
                // Labelled rows rank 0, hosts 1, co-hosts 2 and everyone else 3. So a host named
                // Zed comes before a co-host named Amy, who comes before other users sorted by
                // name.
                return item.labelType != 0 ? 0 : item.isHost ? 1 : item.isCoHost ? 2 : 3;
            }
        });
    }

    public void sortAttendee() {
        mAttendeeAdapter.sort();
    }

    public void sortAll() {
        sortPanelist();
        sortAttendee();
        mGreenRoomAdapter.sort();
    }

    @Override
    public int getCount() {
        int waitingCount = mWaitingAdapter.getCount();
        int plistCount = mViewPListItems.size();
        int grCount = mGreenRoomAdapter.getCount();
        int attendeeCount = mAttendeeAdapter.getCount();
        // The in-meeting label appears only if some other section has rows; a list of meeting
        // users alone has no label.
        boolean otherSections = waitingCount > 0 || grCount > 0 || attendeeCount > 0;
        int pos = 0;
        // Worked example: 2 waiting, 10 in meeting, none in the green room or attendees, no search
        // running. The waiting label is 0, waiting rows 1 to 2, meeting label 3, search row 4,
        // meeting rows 5 to 14, and the count is 15.
        mOnHoldLabelPos = waitingCount > 0 ? pos++ : -1;
        pos += waitingCount;
        mPListLabelPos = otherSections && plistCount > 0 ? pos++ : -1;
        // The search row needs more than 7 meeting rows and no search in progress; it does not
        // depend on the other sections.
        mPListSeachPos = !isInSearchProgress && plistCount > 7 ? pos++ : -1;
        pos += plistCount;
        mGreenRoomLabelPos = grCount > 0 ? pos++ : -1;
        pos += grCount;
        mAttendeeLabelPos = attendeeCount > 0 ? pos++ : -1;
        pos += attendeeCount;
        return pos;
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        // Calling getCount first makes the label positions match the current section sizes.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        if (position == mOnHoldLabelPos || position == mPListLabelPos || position == mPListSeachPos || position == mGreenRoomLabelPos
                || position == mAttendeeLabelPos) {
            // Label and search rows return their own position as an Integer, which getView does
            // not treat as an item.
            return position;
        }
        // With the example above, position 5 gives index 4. Subtracting 2 waiting rows, the label
        // and the search row leaves 0, the first meeting row.
        int index = mOnHoldLabelPos >= 0 ? position - 1 : position;
        if (index < mWaitingAdapter.getCount()) {
            return mWaitingAdapter.getItem(index);
        }
        index -= mWaitingAdapter.getCount();
        index = mPListLabelPos >= 0 ? index - 1 : index;
        index = mPListSeachPos >= 0 ? index - 1 : index;
        if (index < mViewPListItems.size()) {
            return mViewPListItems.get(index);
        }
        index -= mViewPListItems.size();
        index = mGreenRoomLabelPos >= 0 ? index - 1 : index;
        if (index < mGreenRoomAdapter.getCount()) {
            return mGreenRoomAdapter.getItem(index);
        }
        index -= mGreenRoomAdapter.getCount();
        index = mAttendeeLabelPos >= 0 ? index - 1 : index;
        // Whatever is left indexes the attendee section through its adapter's getItem.
        return mAttendeeAdapter.getItem(index);
    }

    @Override
    public long getItemId(int position) {
        Object rowItem = getItem(position);
        if (rowItem instanceof PListItem) {
            return ((PListItem) rowItem).userId;
        } else if (rowItem instanceof WaitingItem) {
            return ((WaitingItem) rowItem).id;
        } else if (rowItem instanceof AttendeeItem) {
            return ((AttendeeItem) rowItem).userId;
        }
        // Label rows, and any row type not listed above, get id 0.
        return 0;
    }

    @Nullable
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Object rowItem = getItem(position);
        if (rowItem instanceof PListItem) {
            PListItem item = (PListItem) rowItem;
            // Hidden items are built with their hidden view instead of the normal one.
            return item.isHidden() ? item.buildHiddenView(mContext, view, 0) : item.buildView(mContext, view, 0);
        } else if (rowItem instanceof WaitingItem) {
            return ((WaitingItem) rowItem).buildView(mContext, view, 0);
        } else if (rowItem instanceof AttendeeItem) {
            return ((AttendeeItem) rowItem).getView(mContext, view);
        } else if (position == mOnHoldLabelPos) {
            return getOnHoldLabelView(mContext, view);
        } else if (position == mPListSeachPos) {
            return getSearchDummyView(mContext, view);
        } else if (position == mPListLabelPos) {
            return getLabelView(mContext, view, mContext.getString(R.string.zm_plist_in_meeting_label,
                    mViewPListItems.size()));
        } else if (position == mGreenRoomLabelPos) {
            return getLabelView(mContext, view, mContext.getString(R.string.zm_plist_green_room_label,
                    mGreenRoomAdapter.getCount()));
        } else if (position == mAttendeeLabelPos) {
            return getLabelView(mContext, view, mContext.getString(R.string.zm_plist_attendees_label,
                    mAttendeeAdapter.getCount()));
        }
        // Returns null when the position matches no item and no label.
        return null;
    }

    @NonNull
    private View getLabelView(@NonNull Context context, @Nullable View view, @NonNull String label) {
        // A recycled view is reused only if it was tagged as a label view; otherwise a new one is
        // inflated and tagged.
        if (view == null || !"PListLabelView".equals(view.getTag())) {
            view = View.inflate(context, R.layout.zm_plist_cate_label, null);
            view.setTag("PListLabelView");
        }
        ((TextView) view.findViewById(R.id.txtLabel)).setText(label);
        // The admit-all button and the more icon of the label layout are hidden on every label
        // built here.
        view.findViewById(R.id.btn_admit_all).setVisibility(View.GONE);
        view.findViewById(R.id.icon_more).setVisibility(View.GONE);
        return view;
    }

    @NonNull
    protected View getOnHoldLabelView(@NonNull Context context, @Nullable View view) {
        return getLabelView(context, view, context.getString(R.string.zm_plist_waiting_room_label,
                mWaitingAdapter.getCount()));
    }

    @NonNull
    protected View getSearchDummyView(@NonNull Context context, @Nullable View view) {
        // The search row is drawn as a plain label showing the search string.
        return getLabelView(context, view, context.getString(R.string.search));
    }
}
