/*
 * Lists the members of the subgroup whose id is in groupId, as the sub-chat manager reports them,
 * each wrapped as a SubChatMemberBuddyItem tied to that group id. setupAdapter adds the members
 * that pass the filter, when a filter is set, and sorts them.
 */
package us.zoom.zmeetingmsg.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.BuddyItem;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.SubChatMemberBuddyItem;
import us.zoom.zmeetingmsg.adapter.SubgroupBuddyListAdapter;

/** The members of a subgroup, as the sub-chat manager has them. */
public class SubgroupRemoveBuddyListView extends SubgroupBuddyListView {

  public SubgroupRemoveBuddyListView(@NonNull Context context) {
    super(context);
  }

  public SubgroupRemoveBuddyListView(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SubgroupRemoveBuddyListView(@NonNull Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void setupAdapter(@NonNull SubgroupBuddyListAdapter adapter) {
    List<BuddyItem> buddies = loadBuddies(false);
    // A null list means no group was found, and the adapter gets no items.
    if (buddies == null) {
      return;
    }
    for (BuddyItem buddy : buddies) {
      if (StringUtils.isEmptyOrNull(filter) || matchesFilter(buddy)) {
        adapter.addItem(buddy);
      }
    }
    adapter.sort();
  }

  @Override
  @Nullable
  protected List<BuddyItem> loadBuddies(boolean onlyOnline) {
    ConfAppProtos.CmmSubChatGroupInfo group = SubChatMgr.getInstance().getSubChatGroupById(groupId);
    if (group == null) {
      // A groupId the manager doesn't know yields null rather than an empty list, which
      // setupAdapter treats as nothing to show.
      return null;
    }
    List<BuddyItem> buddies = new ArrayList<>();
    for (ConfAppProtos.CmmSubChatGroupMemberInfo member : group.getGroupMembersList()) {
      // Each member keeps the group id, so each item knows which subgroup it belongs to.
      buddies.add(new SubChatMemberBuddyItem(member, groupId));
    }
    return buddies;
  }
}
