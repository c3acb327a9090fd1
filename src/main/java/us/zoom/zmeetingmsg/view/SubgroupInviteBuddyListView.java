/*
 * Fills the subgroup adapter with the meeting's users, skipping myself and anyone for whom
 * isGroupMember reports true on their join index. Each remaining user becomes a BuddyItem keyed by
 * the join index as text. It is ticked when a buddy in selectedBuddies has the same key.
 * setupAdapter then keeps only the buddies that pass the filter, when a filter is set, and sorts
 * them.
 */
package us.zoom.zmeetingmsg.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.BuddyItem;
import us.zoom.proguard.ConfManagerProvider;
import us.zoom.proguard.CurrentUserHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.zmeetingmsg.adapter.SubgroupBuddyListAdapter;

/**
 * The meeting's users to invite into a subgroup: everyone in the meeting but myself and, when adding to a group, its
 * members; those picked stay checked.
 */
public class SubgroupInviteBuddyListView extends SubgroupBuddyListView {

  public SubgroupInviteBuddyListView(@NonNull Context context) {
    super(context);
  }

  public SubgroupInviteBuddyListView(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SubgroupInviteBuddyListView(@NonNull Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void setupAdapter(@NonNull SubgroupBuddyListAdapter adapter) {
    List<BuddyItem> buddies = loadBuddies(false);
    if (buddies == null) {
      return;
    }
    for (BuddyItem buddy : buddies) {
      // An empty or null filter lets every buddy in; otherwise matchesFilter decides.
      if (StringUtils.isEmptyOrNull(filter) || matchesFilter(buddy)) {
        adapter.addItem(buddy);
      }
    }
    adapter.sort();
  }

  @Override
  @Nullable
  protected List<BuddyItem> loadBuddies(boolean onlyOnline) {
    CmmUserList users = ConfManagerProvider.getInstance().getCurrentConfInstance().getUserList();
    // Myself is matched by node id; when there is no current user, nobody is skipped on that
    // ground.
    CmmUser myself = CurrentUserHelper.getCurrentUser();
    List<BuddyItem> buddies = new ArrayList<>();
    for (int i = 0; i < users.getUserCount(); i++) {
      CmmUser user = users.getUserAt(i);
      if ((myself != null && user.getNodeId() == myself.getNodeId())
          || isGroupMember(user.getUniqueJoinIndex())) {
        continue;
      }
      BuddyItem buddy = new BuddyItem();
      // id, itemId and jid all hold the join index as text, so 17 gives "17"; the selection check
      // below compares jids.
      buddy.id = buddy.itemId = buddy.jid = String.valueOf(user.getUniqueJoinIndex());
      buddy.name = buddy.screenName = user.getScreenName();
      buddy.userId = user.getNodeId();
      buddy.uniqueJoinIndex = user.getUniqueJoinIndex();
      // The loop doesn't stop at the first match; a duplicate selection only sets the flag again.
      for (BuddyItem selected : selectedBuddies) {
        if (buddy.jid.equals(selected.jid)) {
          buddy.isChecked = true;
        }
      }
      buddies.add(buddy);
    }
    return buddies;
  }
}
