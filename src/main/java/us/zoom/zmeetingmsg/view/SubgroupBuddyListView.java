/*
 * Searchable, multi-select list of buddies for a subchat group. Subclasses fill the adapter
 * through setupAdapter and loadBuddies, while this class tracks checked buddies in
 * selectedBuddies, applies text filters, and forwards membership and status events to the adapter.
 * Selection survives recreation through a retained fragment that holds the same list object; that
 * fragment also reloads the whole list when the contacts cache updates while it is resumed. Scroll
 * position and filter text go through the saved-state bundle instead. A BuddyListListener, if set,
 * hears about selections, deselections, selection changes and view-more clicks.
 */
package us.zoom.zmeetingmsg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.proguard.BitmapLruCache;
import us.zoom.proguard.BuddyItem;
import us.zoom.proguard.BuddyItemComparator;
import us.zoom.proguard.BuddyPanelListener;
import us.zoom.proguard.ContactsCacheManager;
import us.zoom.proguard.FragmentTransactionRunner;
import us.zoom.proguard.LocaleHelper2;
import us.zoom.proguard.Logger;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.SubChatMemberBuddyItem;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.uicommon.widget.listview.QuickSearchListView;
import us.zoom.videomeetings.R;
import us.zoom.zmeetingmsg.adapter.SubgroupBuddyListAdapter;

public abstract class SubgroupBuddyListView extends QuickSearchListView
    implements AdapterView.OnItemClickListener {
  /**
   * Also serves as the prefix for the saved-state bundle keys, so changing it stops earlier saved
   * state from being found.
   */
  private static final String TAG = "SubgroupInviteBuddyListView";

  protected int groupType;
  protected @Nullable String groupId;

  @NonNull protected SubgroupBuddyListAdapter buddyAdapter;
  @Nullable protected String filter;
  /**
   * Replaced during initView by the retained fragment's list when one exists. The fragment and
   * this view then share one list object.
   */
  @NonNull protected List<BuddyItem> selectedBuddies = new ArrayList<>();
  protected BuddyListListener listener;

  @Nullable protected RetainedFragment retainedFragment;
  protected TextView viewMoreButton;
  /**
   * Set to -1 when a restored bundle lacks the key, which onAttachedToWindow treats as "don't
   * restore the scroll position".
   */
  protected int topPosition = 0;

  public interface BuddyListListener {
    void onReachInviteLimit(int maxCount);

    void onSelected(boolean selected, BuddyItem buddy);

    void onViewMoreClick();

    void onSelectionChanged();
  }

  protected abstract void setupAdapter(@NonNull SubgroupBuddyListAdapter adapter);

  public SubgroupBuddyListView(@NonNull Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public SubgroupBuddyListView(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public SubgroupBuddyListView(@NonNull Context context) {
    super(context);
    initView();
  }

  protected abstract @Nullable List<BuddyItem> loadBuddies(boolean onlyOnline);

  public void setGroupInfo(@Nullable String groupId, int groupType) {
    this.groupId = groupId;
    this.groupType = groupType;

    if (buddyAdapter != null) {
      buddyAdapter.setGroupId(groupId);
    }
  }

  protected void enableQuickSearch(@NonNull SubgroupBuddyListAdapter adapter) {
    setQuickSearchEnabled(true);
  }

  /**
   * Scans for an entry with the same jid. A match is replaced by this instance without notifying
   * the listener or sorting again, so a buddy never appears twice. A new entry notifies the
   * listener and re-sorts the list with BuddyItemComparator for the current locale. A buddy whose
   * jid is null is always appended.
   */
  private void addSelectedItem(@NonNull BuddyItem buddy) {
    buddy.isChecked = true;
    for (int i = selectedBuddies.size() - 1; i >= 0; --i) {
      final BuddyItem item = selectedBuddies.get(i);
      if (buddy.jid != null && buddy.jid.equals(item.jid)) {
        selectedBuddies.set(i, buddy);
        return;
      }
    }
    selectedBuddies.add(buddy);
    if (listener != null) {
      listener.onSelected(true, buddy);
    }
    Collections.sort(
        selectedBuddies, new BuddyItemComparator(LocaleHelper2.getLocale()));
  }

  /**
   * Removes only the first jid match found scanning from the end, and a buddy whose jid is null is
   * never found. The listener receives the stored instance, not the argument.
   */
  private void removeSelectedItem(@NonNull BuddyItem buddy) {
    for (int i = selectedBuddies.size() - 1; i >= 0; --i) {
      final BuddyItem item = selectedBuddies.get(i);
      if (buddy.jid != null && buddy.jid.equals(item.jid)) {
        selectedBuddies.remove(i);
        if (listener != null) {
          listener.onSelected(false, item);
        }
        break;
      }
    }
  }

  /**
   * Clears the check on the adapter's item looked up by jid, which may be a different object from
   * the argument, and then drops the buddy from the selection.
   */
  public void deselectBuddy(@Nullable BuddyItem buddy) {
    if (buddy == null) {
      return;
    }
    BuddyItem theBuddy = buddyAdapter.getItemByJid(buddy.jid);
    if (theBuddy != null) {
      theBuddy.isChecked = false;
      buddyAdapter.notifyDataSetChanged();
    }
    removeSelectedItem(buddy);
    if (listener != null) {
      listener.onSelectionChanged();
    }
  }

  @Nullable
  public String getFilter() {
    return filter;
  }

  public @NonNull List<BuddyItem> getSelectedBuddies() {
    return selectedBuddies;
  }

  /**
   * Clears the selection list in place, so a retained fragment sharing that list sees it empty
   * too.
   */
  public void clearSelection() {
    selectedBuddies.clear();
    for (int i = 0; i < buddyAdapter.getCount(); ++i) {
      final BuddyItem buddy = (BuddyItem) buddyAdapter.getItem(i);
      if (buddy != null) {
        buddy.isChecked = false;
      }
    }
    buddyAdapter.notifyDataSetChanged();
    if (listener != null) {
      listener.onSelectionChanged();
    }
  }

  /**
   * The retained-fragment step runs last and is skipped in edit mode.
   */
  protected void initView() {
    buddyAdapter = new SubgroupBuddyListAdapter(getContext());

    setOnItemClickListener(this);

    addViewMoreFooter();

    if (!isInEditMode()) {
      initRetainedFragment();
    }
  }

  protected boolean isGroupMember(long joinIndex) {
    // A groupType of 0 counts as no group, so nobody is reported as a member.
    if (groupId == null || groupType == 0) {
      return false;
    }

    ConfAppProtos.CmmSubChatGroupInfo subChatGroup = SubChatMgr
        .getInstance().getSubChatGroupById(groupId);

    if (subChatGroup == null) {
      return false;
    }

    List<ConfAppProtos.CmmSubChatGroupMemberInfo> members = subChatGroup.getGroupMembersList();
    if (members != null) {
      for (ConfAppProtos.CmmSubChatGroupMemberInfo member: members) {
        // Linear scan by join index over the group's members, which are fetched fresh from
        // SubChatMgr on each call.
        if (member.getJoinIndex() == joinIndex) {
          return true;
        }
      }
    }

    return false;
  }

  public void reloadAllBuddyItems() {
    long start = System.currentTimeMillis();
    // Full rebuild: clear the adapter, let the subclass refill it, enable quick search again, then
    // notify once. The elapsed milliseconds are logged.
    buddyAdapter.clear();
    setupAdapter(buddyAdapter);
    enableQuickSearch(buddyAdapter);
    buddyAdapter.notifyDataSetChanged();

    long used = System.currentTimeMillis() - start;
    Logger.info(TAG, "reloadAllBuddyItems, timeUsed=%d", used);
  }

  public void sortBuddies() {
    buddyAdapter.sort();
    buddyAdapter.notifyDataSetChanged();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // In edit mode the adapter is filled here; otherwise filling is left to reloadAllBuddyItems.
    if (isInEditMode()) {
      setupAdapter(buddyAdapter);
    }
    setAdapter(buddyAdapter);
    // topPosition starts at 0 and becomes -1 only after restoring a bundle without the key; a
    // negative value skips the scroll restore.
    if (topPosition >= 0) {
      setSelectionFromTop(topPosition, 0);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position is resolved through the quick-search lookup. Rows that don't resolve to a
    // BuddyItem, and buddies that are not selectable, are ignored.
    final Object item = getQuickSearchItem(position);
    if (!(item instanceof BuddyItem)) {
      return;
    }

    BuddyItem buddy = (BuddyItem) item;
    if (!buddy.selectable) {
      return;
    }

    buddy.isChecked = !buddy.isChecked;
    buddyAdapter.notifyDataSetChanged();

    if (buddy.isChecked) {
      addSelectedItem(buddy);
    } else {
      removeSelectedItem(buddy);
    }

    if (listener != null) {
      listener.onSelectionChanged();
    }
  }

  /**
   * The view-more footer starts hidden; it is shown elsewhere through viewMoreButton.
   */
  private void addViewMoreFooter() {
    View footerView = View.inflate(getContext(), R.layout.zm_subgroup_search_view_more, null);
    viewMoreButton = footerView.findViewById(R.id.btnSearchMore);
    viewMoreButton.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onViewMoreClick();
          }
        });
    viewMoreButton.setVisibility(View.GONE);
    getListView().addFooterView(footerView);
  }

  private void initRetainedFragment() {
    retainedFragment = getRetainedFragment();
    // On first creation the new fragment stores a reference to selectedBuddies and is added under
    // its class-name tag, but only when the context is a ZMActivity.
    if (retainedFragment == null) {
      retainedFragment = new RetainedFragment();
      retainedFragment.saveSelectedItems(selectedBuddies);
      if (getContext() instanceof ZMActivity) {
        new FragmentTransactionRunner(
                ((ZMActivity) getContext()).getSupportFragmentManager())
            .run(
                transaction -> {
                  transaction.setReorderingAllowed(true);
                  transaction.add(retainedFragment, RetainedFragment.class.getName());
                });
      }

    } else {
      // On recreation the stored list replaces selectedBuddies, which keeps the earlier choices.
      List<BuddyItem> items = retainedFragment.restoreSelectedItems();
      if (items != null) {
        selectedBuddies = items;
      }
    }

    // Points the fragment at this view in both branches, so its cache callback reloads the current
    // view rather than an old one.
    retainedFragment.setParentListView(this);
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    if (state instanceof Bundle) {
      Bundle savedInstanceState = (Bundle) state;
      Parcelable superState =
          savedInstanceState.getParcelable(TAG + ".superState");
      filter = savedInstanceState.getString(TAG + ".mFilter");
      topPosition = savedInstanceState.getInt(TAG + ".topPosition", -1);

      state = superState;
    }
    super.onRestoreInstanceState(state);
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();

    Bundle state = new Bundle();
    state.putParcelable(TAG + ".superState", superState);
    state.putString(TAG + ".mFilter", filter);
    // The filter is saved as it is, possibly null, next to the position from getTopPosition.
    state.putInt(TAG + ".topPosition", getTopPosition(10, 10));

    return state;
  }

  @Nullable
  private RetainedFragment getRetainedFragment() {
    // Returns the cached field first; otherwise it looks the fragment up by the class-name tag
    // used when it was added.
    if (retainedFragment != null) {
      return retainedFragment;
    }

    if (!(getContext() instanceof ZMActivity)) {
      return null;
    }

    ZMActivity activity = (ZMActivity) getContext();
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    Fragment fragment = fragmentManager.findFragmentByTag(RetainedFragment.class.getName());
    return fragment instanceof RetainedFragment ? (RetainedFragment) fragment : null;
  }

  public void setAvatarMemCache(BitmapLruCache<String, Bitmap> avatarMemCache) {
    buddyAdapter.setAvatarMemCache(avatarMemCache);
  }

  public void setFilter(String filter) {
    this.filter = filter;
  }

  public void setListener(BuddyListListener listener) {
    this.listener = listener;
  }

  /**
   * Fragment to retain data during configuration changes.
   *
   */
  public static class RetainedFragment extends ZMFragment implements BuddyPanelListener {
    private @Nullable List<BuddyItem> mSelectedItems = null;
    private @Nullable SubgroupBuddyListView mListView = null;

    public RetainedFragment() {
      // setRetainInstance keeps this instance, and the list it holds, across activity recreation.
      setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Registers here and unregisters in onDestroy, so the listener's lifetime matches the
      // fragment's.
      ContactsCacheManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
      super.onDestroy();
      ContactsCacheManager.getInstance().removeListener(this);
    }

    /** Restore the selected items. */
    public @Nullable List<BuddyItem> restoreSelectedItems() {
      return mSelectedItems;
    }

    /**
     * Save the selected items
     */
    public void saveSelectedItems(List<BuddyItem> items) {
      mSelectedItems = items;
    }

    @Override
    public void onContactsCacheUpdated() {
      // Updates that arrive while the fragment is not resumed are dropped, not queued, so the list
      // shows them only after a later reload.
      if (!isResumed()) {
        return;
      }

      if (mListView != null) {
        mListView.reloadAllBuddyItems();
      }
    }

    public void setParentListView(SubgroupBuddyListView listView) {
      mListView = listView;
    }
  }

  public void pauseAvatarLoading(boolean pause) {
    if (buddyAdapter != null) {
      // Pausing disables lazy avatar loading and schedules it to be re-enabled 1000 ms later.
      // Calling with false only refreshes the list and does not cancel a pending re-enable.
      if (pause) {
        buddyAdapter.setLazyLoadAvatarDisabled(true);
        postDelayed(
            new Runnable() {
              @Override
              public void run() {
                buddyAdapter.setLazyLoadAvatarDisabled(false);
              }
            },
            1000);
      }
      buddyAdapter.notifyDataSetChanged();
    }
  }

  public void applyFilter(@Nullable String newFilter) {
    if (newFilter == null) {
      newFilter = "";
    }
    // Null becomes empty, and text is trimmed and lowercased with the app locale, so "  Ann "
    // becomes "ann".
    newFilter = newFilter.trim().toLowerCase(LocaleHelper2.getLocale());

    final String oldFilter = filter != null ? filter : "";
    filter = newFilter;
    if (oldFilter.equals(newFilter)) {
      return;
    }

    // A narrowing filter lets the adapter filter its current rows: going from "an" to "ann"
    // filters in place. Going from "ann" to "bo", or clearing the text, triggers a full reload.
    if (StringUtils.isEmptyOrNull(newFilter)
        || StringUtils.isEmptyOrNull(oldFilter)
        || !newFilter.contains(oldFilter)) {
      reloadAllBuddyItems();
    } else {
      buddyAdapter.filter(newFilter);
      buddyAdapter.notifyDataSetChanged();
    }

    setEmptyViewText("");
  }

  protected boolean matchesFilter(@NonNull BuddyItem buddy) {
    // Relies on filter having been lowercased by applyFilter. setFilter stores text unchanged, so
    // mixed-case text set there may not match.
    return buddy.screenName != null
        && filter != null
        && buddy.screenName.toLowerCase(LocaleHelper2.getLocale()).contains(filter);
  }

  public void updateMemberStatus(long joinIndex, int status) {
    buddyAdapter.onGroupMemberStatusChanged(joinIndex, status);
    buddyAdapter.notifyDataSetChanged();
  }

  public void addMembers(@NonNull String groupId, ConfAppProtos.SubChatGroupMemberList members) {
    for (ConfAppProtos.CmmSubChatGroupMemberInfo member: members.getMembersList()) {
      // Each member is wrapped with this view's own groupId, not the groupId argument, and nothing
      // is added before setGroupInfo supplies one.
      if (member != null && this.groupId != null) {
        buddyAdapter.addItem(new SubChatMemberBuddyItem(member, this.groupId));
      }
    }

    buddyAdapter.notifyDataSetChanged();
  }

  public void removeMembers(@Nullable String groupId, ConfAppProtos.SubChatGroupMemberList members) {
    for (ConfAppProtos.CmmSubChatGroupMemberInfo member: members.getMembersList()) {
      // Removal is keyed by join index alone, and the groupId argument is not consulted.
      buddyAdapter.removeItem(member.getJoinIndex());
    }

    buddyAdapter.notifyDataSetChanged();
  }
}
