/*
 * Backs a list view of users who have left, built from LeftUserItem entries that callers add,
 * filter, sort and update. Duplicate checks and updates compare entries with LeftUserItem's
 * equals, while removal matches on the key string. The visible size is capped at a limit read once
 * from ConfLimitUtils in the constructor, so entries beyond it stay stored but are never shown.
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
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import us.zoom.proguard.StringUtils;
import us.zoom.proguard.LocaleHelper2;
import us.zoom.proguard.Logger;
import us.zoom.proguard.LeftUserItem;
import us.zoom.proguard.MessageBuilder;
import us.zoom.proguard.ConfLimitUtils;

public class LeftUserListAdapter extends BaseAdapter {

    private static final String TAG = "LeftUserListAdapter";
    private final int maxCount;
    @NonNull
    private final Context mContext;

    @NonNull
    private final ArrayList<LeftUserItem> mItems = new ArrayList<>();

    public LeftUserListAdapter(@NonNull Context context) {
        mContext = context;
        // The limit is read only once, so a later change to it does not affect this adapter.
        maxCount = ConfLimitUtils.getMaxLeftUserCount();
    }

    public void addItems(@NonNull List<LeftUserItem> list) {
        for (int i = 0; i < list.size(); i ++) {
            LeftUserItem info = list.get(i);
            Logger.debug(TAG, MessageBuilder.create("addItems: ").append(info.screenName).append(", id = ")
                    .append(info.userId).toString());
            // contains relies on LeftUserItem.equals, so an entry equal to one already stored is
            // skipped, and so is any repeat within the same incoming list.
            if (!mItems.contains(info)) {
                mItems.add(info);
            }
        }
    }

    public void clear() {
        mItems.clear();
    }

    public void filter(@Nullable String txt) {
        if (StringUtils.isEmptyOrNull(txt)) { return; }
        // Non-matching entries are removed for good; walking backwards keeps unvisited indexes
        // valid, and a null name counts as empty.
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
        // For example, with 120 stored entries and a limit of 100, only positions 0 to 99 are
        // counted and reachable through getItem.
        return Math.min(mItems.size(), maxCount);
    }

    @Nullable
    @Override
    public LeftUserItem getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return mItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        LeftUserItem info = getItem(position);
        // Positions outside the capped count give id 0.
        return info == null ? 0 : info.userId;
    }

    @Nullable
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeftUserItem info = getItem(position);
        return info == null ? null : info.getView(mContext, convertView, 0);
    }

    public void removeItem(@NonNull String userKey) {
        // Removes every entry whose key equals userKey, not just the first; a null or empty key
        // removes nothing, and null entries are skipped.
        Iterator<LeftUserItem> iterator = mItems.iterator();

        while (iterator.hasNext()) {
            LeftUserItem info = iterator.next();
            if (info != null
                    && !StringUtils.isEmptyOrNull(userKey)
                    && userKey.equals(info.key)) {
                iterator.remove();
            }
        }

    }

    public void sort() {
        Collections.sort(mItems, new Comparator<LeftUserItem>() {
            @Override
            public int compare(LeftUserItem left, LeftUserItem right) {
                // safeString is applied to both names before the case-insensitive comparison.
                return StringUtils.safeString(left.screenName)
                        .compareToIgnoreCase(StringUtils.safeString(right.screenName));
            }
        });
    }

    public void updateItem(@NonNull CmmUser userInfo, boolean valid) {
        LeftUserItem info = new LeftUserItem(userInfo);
        // The newly built item also serves as the search key, so indexOf finds the match through
        // LeftUserItem.equals.
        int index = mItems.indexOf(info);
        Logger.debug(TAG, MessageBuilder.create("updateItem: ").append(userInfo.getScreenName()).append(", isValid = ")
                .append(valid).append(", index = ").append(index).toString());
        // When valid, an existing entry is replaced or a new one is appended; when not valid, an
        // existing entry is removed, and nothing happens if the user is absent.
        if (index >= 0) {
            if (valid) {
                mItems.set(index, info);
            }else {
                mItems.remove(index);
            }
        }else {
            if (valid) {
                mItems.add(info);
            }
        }
    }
}
