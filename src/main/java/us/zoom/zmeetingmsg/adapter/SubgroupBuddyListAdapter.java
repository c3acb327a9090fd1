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
  private View createNormalItemView(int i, View view) {
    View view2 = null;
    if (i >= 0) {
      if (i < getCount()) {
        BuddyItem buddyItem = (BuddyItem) getItem(i);
        if (buddyItem != null) {
          view2 = buddyItem.createView(this.mContext, view);
        }
      }
    }
    return view2;
  }

  public void clear() {
    this.mItems.clear();
  }

  public void filter(@NonNull String str) {
    for (int size = this.mItems.size() - 1; size >= 0; size--) {
      String str2 = this.mItems.get(size).name;
      boolean z = false;
      if (str2 != null) {
        if (str2.toLowerCase(LocaleHelper2.getLocale()).contains(str)) {
          z = true;
        }
      }
      if (!z) {
        this.mItems.remove(size);
      }
    }
  }

  public int findItem(@Nullable String str) {
    if (str == null) {
      return -1;
    }
    for (int i = 0; i < this.mItems.size(); i++) {
      if (str.equals(this.mItems.get(i).id)) {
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
  public Object getItem(int i) {
    return (i < 0 || i >= getCount()) ? null : this.mItems.get(i);
  }

  @Nullable
  public BuddyItem getItemByJid(String str) {
    for (BuddyItem buddyItem : this.mItems) {
      if (Objects.equals(buddyItem.id, str)) {
        return buddyItem;
      }
    }
    return null;
  }

  @Override
  public long getItemId(int i) {
    return (long) ((BuddyItem) getItem(i)).id.hashCode();
  }

  @Override
  @Nullable
  public String getItemSortKey(Object obj) {
    String sortKey = obj instanceof BuddyItem ? ((BuddyItem) obj).sortKey : null;
    return sortKey != null ? sortKey : "";
  }

  @Override
  public int getItemViewType(int i) {
    return ITEM_TYPE_NORMAL;
  }

  @Override
  @Nullable
  public View getView(int i, View view, ViewGroup viewGroup) {
    if (i >= 0 && i < getCount()) {
      switch (getItemViewType(i)) {
        case ITEM_TYPE_NORMAL:
          return createNormalItemView(i, view);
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

  public void onGroupMemberStatusChanged(long j, int i) {
    int i2 = 0;
    while (true) {
      boolean z = false;
      if (i2 >= this.mItems.size()) {
        return;
      }
      if (((BuddyItem) this.mItems.get(i2)).userId == j) {
        BuddyItem buddyItem = (BuddyItem) this.mItems.get(i2);
        if (i == 0) {
          z = true;
        }
        buddyItem.setOnline(z);
      }
      i2++;
    }
  }

  public void removeItem(@Nullable String str) {
    int findItem = findItem(str);
    if (findItem >= 0) {
      removeItemAt(findItem);
    }
  }

  public void setAvatarMemCache(BitmapLruCache<String, Bitmap> bitmapLruCache) {
    this.mAvatarCache = bitmapLruCache;
  }

  public void setGroupId(@Nullable String str) {
    this.mGroupId = str;
  }

  public void setLazyLoadAvatarDisabled(boolean z) {
    this.mLazyLoadAvatarDisabled = z;
  }

  public void sort() {
    Collections.sort(this.mItems, new BuddyItemComparator(LocaleHelper2.getLocale()));
  }

  public void addItem(@Nullable BuddyItem buddyItem) {
    this.mItems.add(buddyItem);
  }

  public void updateItem(@Nullable BuddyItem buddyItem) {
    int findItem = findItem(buddyItem.id);
    if (findItem >= 0) {
      this.mItems.set(findItem, buddyItem);
    } else {
      this.mItems.add(buddyItem);
    }
  }

  public void removeItem(long j) {
    for (int i = 0; i < this.mItems.size(); i++) {
      if (((BuddyItem) this.mItems.get(i)).userId == j) {
        this.mItems.remove(i--);
      }
    }
  }

  public void removeItemAt(int i) {
    if (i >= 0 && i < this.mItems.size()) {
      this.mItems.remove(i);
    }
  }
}
