/*
 * Abstract base for one row in a subgroup buddy list. It holds the bound BuddyItem and the avatar,
 * name, status, subtitle and check-box views, and it calls initViews from both constructors so
 * subclasses create those views before any binding happens. Subclasses supply binding through
 * setBuddyListItem, setScreenName and updateViews.
 */
package us.zoom.zmeetingmsg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.AvatarView;

import us.zoom.proguard.BuddyItem;

public abstract class SubgroupBuddyItemView extends LinearLayout {

  @Nullable
  protected BuddyItem buddyListItem;

  protected AvatarView avatarView;
  protected TextView nameView;
  protected TextView statusView;
  protected TextView subtitleView;

  protected CheckedTextView checkBox;

  public SubgroupBuddyItemView(Context context) {
    super(context);
    initViews();
  }

  public SubgroupBuddyItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  protected abstract void initViews();

  protected abstract void updateViews();

  public abstract void setBuddyListItem(@Nullable BuddyItem buddyListItem);

  public abstract void setScreenName(@Nullable CharSequence screenName);
}
