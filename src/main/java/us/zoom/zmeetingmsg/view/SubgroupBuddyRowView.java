/*
 * Binds one BuddyItem to a row inflated from a layout. initViews finds the avatar, name and check
 * box, and each call to setBuddyListItem reruns updateViews, which copies the item's name, online
 * flag, selectable flag and checked state onto them.
 */
package us.zoom.zmeetingmsg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.AvatarView;

import us.zoom.proguard.BuddyItem;
import us.zoom.videomeetings.R;

/** A row of a subgroup buddy list: the buddy's avatar and name, greyed while away, and a check box if it can be picked. */
public class SubgroupBuddyRowView extends SubgroupBuddyItemView {

  public SubgroupBuddyRowView(Context context) {
    super(context);
  }

  public SubgroupBuddyRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void initViews() {
    View.inflate(getContext(), R.layout.zm_subgroup_buddy_item, this);
    avatarView = findViewById(R.id.avatarView);
    nameView = findViewById(R.id.txtScreenName);
    checkBox = findViewById(R.id.chkItem);
  }

  @Override
  protected void updateViews() {
    // A null item leaves the row showing whatever it showed before.
    if (buddyListItem == null) {
      return;
    }
    setScreenName(buddyListItem.screenName);
    avatarView.show(new AvatarView.ParamsBuilder(0, true)
        .setNameAndJid(buddyListItem.screenName, buddyListItem.jid));
    // The name view is disabled while the buddy is offline.
    nameView.setEnabled(buddyListItem.isOnline);
    // GONE rather than INVISIBLE, so a row that can't be picked gives up the check box's space.
    checkBox.setVisibility(buddyListItem.selectable ? View.VISIBLE : View.GONE);
    // The checked state is set even when the box is hidden, so a reused row does not keep an
    // earlier item's tick.
    checkBox.setChecked(buddyListItem.isChecked);
  }

  @Override
  public void setBuddyListItem(@Nullable BuddyItem buddyListItem) {
    this.buddyListItem = buddyListItem;
    updateViews();
  }

  @Override
  public void setScreenName(@Nullable CharSequence screenName) {
    nameView.setText(screenName);
  }
}
