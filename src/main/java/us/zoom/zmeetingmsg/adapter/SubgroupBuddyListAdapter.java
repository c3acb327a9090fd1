/*
 * Backs a quick-search list of group members with one ordered list of BuddyItem entries. Callers
 * fill the list with addItem or updateItem, narrow it with filter and order it with sort, and the
 * list view reads it through getCount, getItem and getView, where each item builds its own row.
 * Entries are found either by jid, matched against the item id, or by numeric userId, and presence
 * changes update matching items in place.
 */
package us.zoom.zmeetingmsg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import us.zoom.proguard.BitmapLruCache;
import us.zoom.proguard.BuddyItem;
import us.zoom.proguard.BuddyItemComparator;
import us.zoom.proguard.LocaleHelper2;
import us.zoom.uicommon.widget.listview.QuickSearchListView;

public class SubgroupBuddyListAdapter extends QuickSearchListView.QuickSearchListDataAdapter {

  private static final int ITEM_TYPE_NORMAL = 0;

  @NonNull
  private List<BuddyItem> mItems = new ArrayList<>();

  private boolean mLazyLoadAvatarDisabled = false;

  @Nullable
  private String mGroupId;

  @Nullable
  private Context mContext;

  private BitmapLruCache<String, Bitmap> mAvatarCache;

  public SubgroupBuddyListAdapter(@Nullable Context context) {
    this.mContext = context;
  }

  @Nullable
  private View createNormalItemView(int position, View convertView) {
    View itemView = null;
    if (position >= 0) {
      if (position < getCount()) {
        BuddyItem buddyItem = (BuddyItem) getItem(position);
        if (buddyItem != null) {
          itemView = buddyItem.createView(this.mContext, convertView);
        }
      }
    }
    return itemView;
  }

  public void clear() {
    this.mItems.clear();
  }

  public void filter(@NonNull String keyword) {
    // Walks from the end so that removing an entry does not shift indexes still to be visited.
    // Only the name is lower-cased, with the app locale, and the keyword is matched as given:
    // "Blue Team" matches "blue" but not "Blue". Entries with a null name are always dropped.
    for (int index = this.mItems.size() - 1; index >= 0; index--) {
      String name = this.mItems.get(index).name;
      boolean matches = false;
      if (name != null) {
        if (name.toLowerCase(LocaleHelper2.getLocale()).contains(keyword)) {
          matches = true;
        }
      }
      if (!matches) {
        this.mItems.remove(index);
      }
    }
  }

  /**
   * Linear scan that returns the first index whose id equals jid, or -1 when jid is null or no
   * entry has it.
   */
  public int findItem(@Nullable String jid) {
    if (jid == null) {
      return -1;
    }
    for (int i = 0; i < this.mItems.size(); i++) {
      if (jid.equals(this.mItems.get(i).id)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public int getCount() {
    return this.mItems.size();
  }

  @Override
  @Nullable
  public Object getItem(int position) {
    return (position < 0 || position >= getCount()) ? null : this.mItems.get(position);
  }

  @Nullable
  public BuddyItem getItemByJid(String jid) {
    for (BuddyItem buddyItem : this.mItems) {
      if (Objects.equals(buddyItem.id, jid)) {
        return buddyItem;
      }
    }
    return null;
  }

  @Override
  public long getItemId(int position) {
    return ((BuddyItem) getItem(position)).id.hashCode();
  }

  @Override
  @Nullable
  public String getItemSortKey(Object item) {
    String sortKey = item instanceof BuddyItem ? ((BuddyItem) item).sortKey : null;
    return sortKey != null ? sortKey : "";
  }

  @Override
  public int getItemViewType(int position) {
    return ITEM_TYPE_NORMAL;
  }

  @Override
  @Nullable
  public View getView(int position, View view, ViewGroup viewGroup) {
    if (position >= 0 && position < getCount()) {
      switch (getItemViewType(position)) {
        case ITEM_TYPE_NORMAL:
          return createNormalItemView(position, view);
        default:
          return null;
      }
    }
    return null;
  }

  @Override
  public int getViewTypeCount() {
    return 1;
  }

  /**
   * Status 0 marks the member online and any other value offline, and every entry with this userId
   * is updated, not just the first.
   */
  public void onGroupMemberStatusChanged(long userId, int status) {
    int index = 0;
    while (true) {
      boolean isOnline = false;
      if (index >= this.mItems.size()) {
        return;
      }
      if (this.mItems.get(index).userId == userId) {
        BuddyItem buddyItem = this.mItems.get(index);
        if (status == 0) {
          isOnline = true;
        }
        buddyItem.setOnline(isOnline);
      }
      index++;
    }
  }

  public void removeItem(@Nullable String jid) {
    int index = findItem(jid);
    if (index >= 0) {
      removeItemAt(index);
    }
  }

  public void setAvatarMemCache(BitmapLruCache<String, Bitmap> bitmapLruCache) {
    this.mAvatarCache = bitmapLruCache;
  }

  public void setGroupId(@Nullable String groupId) {
    this.mGroupId = groupId;
  }

  public void setLazyLoadAvatarDisabled(boolean disabled) {
    this.mLazyLoadAvatarDisabled = disabled;
  }

  public void sort() {
    Collections.sort(this.mItems, new BuddyItemComparator(LocaleHelper2.getLocale()));
  }

  public void addItem(@Nullable BuddyItem buddyItem) {
    this.mItems.add(buddyItem);
  }

  public void updateItem(@Nullable BuddyItem buddyItem) {
    // Keeps the position of an existing entry with the same id, or appends at the end when there
    // is none.
    int index = findItem(buddyItem.id);
    if (index >= 0) {
      this.mItems.set(index, buddyItem);
    } else {
      this.mItems.add(buddyItem);
    }
  }

  public void removeItem(long userId) {
    for (int i = 0; i < this.mItems.size(); i++) {
      if (this.mItems.get(i).userId == userId) {
        // Stepping the index back after a removal re-checks the slot the next entry has shifted
        // into; for userIds [5,5,7], removing 5 leaves [7].
        this.mItems.remove(i--);
      }
    }
  }

  public void removeItemAt(int i) {
    // Indexes outside the list, such as -1 from a failed lookup, are ignored.
    if (i >= 0 && i < this.mItems.size()) {
      this.mItems.remove(i);
    }
  }
}
