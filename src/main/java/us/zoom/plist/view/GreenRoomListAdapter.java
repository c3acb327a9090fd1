/*
 * Holds the green-room attendee entries for a list view and lets callers add, remove, filter, sort
 * and update them in place. Entries are found by webinarId through a linear search, and updateItem
 * uses an event code to choose between removal and insert-or-replace. None of its methods notify
 * data-set observers, so refreshing the view is left to the caller.
 */
package us.zoom.plist.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.proguard.StringUtils;
import us.zoom.proguard.GreenRoomAttendeeItem;
import us.zoom.proguard.GreenRoomItemComparator;
import us.zoom.proguard.LocaleHelper2;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MessageBuilder;

public class GreenRoomListAdapter extends BaseAdapter {
    private static final String TAG = "GreenRoomListAdapter";
    @NonNull
    private Context mContext;

    @NonNull
    private List<GreenRoomAttendeeItem> mItems = new ArrayList<>();

    public GreenRoomListAdapter(@NonNull Context context) {
        mContext = context;
    }

    /**
     * Returns the index of the first entry whose webinarId equals id, or -1; if ids repeat, later
     * matches are never reached.
     */
    private int findItem(long id) {
        int index = 0;
        for (GreenRoomAttendeeItem item: this.mItems) {
            if (item.webinarId == id) { return index; }
            index ++;
        }
        return -1;
    }

    public void addItem(GreenRoomAttendeeItem item) {
        mItems.add(item);
    }

    public void addItems(@NonNull List<GreenRoomAttendeeItem> list) {
        mItems.addAll(list);
    }

    public void clear() {
        mItems.clear();
    }

    /**
     * Filtering removes non-matching entries for good, so getting the full list back takes clear
     * plus addItems. Walking from the end keeps the indexes of unvisited entries valid after each
     * removal. The query is compared as given against the lowercased name, and a null name counts
     * as empty, so it matches no non-empty query.
     */
    public void filter(@Nullable String txt) {
        if (StringUtils.isEmptyOrNull(txt)) { return; }
        for (int i = mItems.size() - 1; i >= 0; i --) {
            String screenName = mItems.get(i).screenName;
            if (screenName == null) { screenName = ""; }
            if (!screenName.toLowerCase(LocaleHelper2.getLocale()).contains(txt)) {
                mItems.remove(i);
            }
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        // There is no bounds check here, so a position outside 0..getCount()-1 throws
        // IndexOutOfBoundsException.
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever entries are removed or reordered.
        return position;
    }

    @Nullable
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GreenRoomAttendeeItem attendeeInfo = (GreenRoomAttendeeItem) getItem(position);
        return
                attendeeInfo == null ? null : attendeeInfo.getView(mContext, convertView);
    }

    public void removeItem(long id) {
        int index = findItem(id);
        if (index >= 0 && index < this.mItems.size()) {
            this.mItems.remove(index);
        }
    }

    public void sort() {
        // Sort keys are prepared on the entries first, and then the comparator, built with the
        // current locale, orders them.
        GreenRoomItemComparator.prepareSortKeys(this.mItems);
        Collections.sort(this.mItems, new GreenRoomItemComparator(LocaleHelper2.getLocale()));
    }

    public boolean updateItem(@NonNull GreenRoomAttendeeItem attendeeInfo,int event) {
        // Event 1 removes the entry with the same webinarId. Event 2 replaces that entry, or
        // appends the item and returns true when none exists. Any other event changes nothing and
        // returns false. For example, event 2 for a webinarId already at index 3 overwrites index
        // 3 and returns false.
        boolean shouldAdd2List = false;
        int index = this.findItem(attendeeInfo.webinarId);
        Logger.debug(TAG, MessageBuilder.create("updateItem: id = ").append(attendeeInfo.id).append(", webinarId = ")
                .append(attendeeInfo.webinarId).append(", position = ").append(index).append(", event = ").append(event)
                .toString());

        if (event == 1) {
            this.removeItem(attendeeInfo.webinarId);
        }else if (event == 2) {
            if (index >= 0 && index < this.mItems.size()) {
                this.mItems.set(index, attendeeInfo);
            }else {
                this.mItems.add(attendeeInfo);
                shouldAdd2List = true;
            }
        }
        return shouldAdd2List;
    }
}
