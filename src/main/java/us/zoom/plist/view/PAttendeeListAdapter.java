/*
 * Backs a list view of attendee entries found by userId through a linear search, with add, filter,
 * sort, remove and update operations that change the list in place. getItem checks bounds and
 * returns null outside the list, which getItemId and getView turn into id 0 and a null view.
 */
package us.zoom.plist.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.proguard.StringUtils;
import us.zoom.proguard.AttendeeItem;
import us.zoom.proguard.AttendeeItemComparator;
import us.zoom.proguard.LocaleHelper2;

public class PAttendeeListAdapter extends BaseAdapter {

    @NonNull
    private Context mContext;

    @NonNull
    private ArrayList<AttendeeItem> mItems = new ArrayList<>();

    public PAttendeeListAdapter(@NonNull Context context) {
        mContext = context;
    }

    /**
     * Returns the index of the first entry with the given userId, or -1.
     */
    private int findItem(long id) {
        int index = 0;
        for (AttendeeItem item: mItems) {

            if (item.userId == id) { return index; }
            index ++;
        }
        return -1;
    }

    public void addItems(@NonNull List<AttendeeItem> list) {
        this.mItems.addAll(list);
    }

    public void clear() {
        mItems.clear();
    }

    public void filter(@Nullable String txt) {
        // This filter removes entries: any entry whose lowercased name does not contain the query
        // is dropped, and walking backwards keeps earlier indexes valid.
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
    public AttendeeItem getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return mItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        AttendeeItem attendeeInfo = getItem(position);
        return attendeeInfo == null ? 0 : attendeeInfo.userId;
    }

    @Nullable
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttendeeItem attendeeInfo = getItem(position);
        return
                attendeeInfo == null ? null : attendeeInfo.getView(mContext, convertView);
    }

    public void removeItem(long id) {
        int index = this.findItem(id);
        if (index >= 0 && index < this.mItems.size()) {

            this.mItems.remove(index);
        }
    }

    public void sort() {
        // The order comes entirely from AttendeeItemComparator with the current locale.
        Collections.sort(this.mItems, new AttendeeItemComparator(LocaleHelper2.getLocale()));
    }

    public void updateItem(@NonNull CmmUser userInfo, @NonNull AttendeeItem attendeeInfo, int event) {

        // Updates for users whose isViewOnlyUserCanTalk is false are ignored, whatever the event.
        if (!userInfo.isViewOnlyUserCanTalk()) {

            return;
        }

        int index = this.findItem(attendeeInfo.userId);
        // An existing entry is replaced whatever the event. A missing one is appended unless the
        // event is 1, so event 1 never adds an entry, and it never removes one here either.
        if (index >= 0) {
            this.mItems.set(index, attendeeInfo);
        }else if (event != 1) {
            this.mItems.add(attendeeInfo);
        }
    }
}
