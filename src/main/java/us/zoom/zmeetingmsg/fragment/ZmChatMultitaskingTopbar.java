/*
 * Inflates a title, a subgroup button and a "more" button into this LinearLayout, and shows a
 * PopupMenu of TopbarMenuItems when "more" is tapped. The popup lists the items given to
 * setMenuItems or, when that list is empty, the defaults from getMenuItems: a close item plus an
 * optional item from createAdditionalItem. A picked item goes to onMenuItemClick, which calls
 * onCloseClick for action 2 and then dismisses the popup. The menu field tracks the popup now
 * shown, and subclasses fill in the empty hooks.
 */
package us.zoom.zmeetingmsg.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.TopbarMenuItem;
import us.zoom.videomeetings.R;

/**
 * The top bar of the multitasking chat panel: the chat's title, a subgroup button, and a "more" menu of the chat's
 * actions (here: close the panel); a kind of chat handles closing and the subgroup actions by overriding their hooks.
 */
public class ZmChatMultitaskingTopbar extends LinearLayout {

  @Nullable protected TextView titleView;
  @Nullable protected View subgroupButton;
  /**
   * Set by init; every constructor calls init, so this is assigned once construction finishes.
   */
  private View moreButton;
  /**
   * Not null: setMenuItems replaces a null argument with a new empty list.
   */
  @NonNull private List<TopbarMenuItem> menuItems = new ArrayList<>();
  @Nullable private PopupMenu menu;

  public ZmChatMultitaskingTopbar(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  public ZmChatMultitaskingTopbar(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public ZmChatMultitaskingTopbar(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ZmChatMultitaskingTopbar(@NonNull Context context) {
    super(context);
    init();
  }

  private void init() {
    // Inflating with this as the root adds the layout's views as children, so the findViewById
    // calls below can find them.
    View.inflate(getContext(), R.layout.zm_chat_multitasking_topbar, this);
    titleView = findViewById(R.id.txtTitle);
    subgroupButton = findViewById(R.id.btnSubgroup);
    moreButton = findViewById(R.id.btnMore);
    moreButton.setOnClickListener(v -> showMenu());
  }

  private void showMenu() {
    // Any earlier popup is dismissed first, so two never stay open at once.
    dismissMenu();
    PopupMenu popup = new PopupMenu(getContext(), moreButton);
    // An empty menuItems list means the defaults are used; with nothing set, the list becomes
    // [close] or [close, additional].
    List<TopbarMenuItem> defaultItems = menuItems.isEmpty() ? getMenuItems() : null;
    final List<TopbarMenuItem> items = defaultItems != null ? defaultItems : menuItems;
    for (int i = 0; i < items.size(); i++) {
      // Each menu entry's id and order are its index i; the click listener looks the item up again
      // by that id.
      popup.getMenu().add(0, i, i, items.get(i).getLabel()).setEnabled(items.get(i).isEnabled());
    }
    popup.setOnMenuItemClickListener(item -> {
      // getItemId is the index given above, so it reads the list captured when the popup was
      // shown, even if setMenuItems has replaced menuItems since.
      onMenuItemClick(items.get(item.getItemId()));
      return true;
    });
    popup.show();
    // Stored after show so that a later showMenu or dismissMenu can close this popup.
    menu = popup;
  }

  public void dismissMenu() {
    if (menu != null) {
      menu.dismiss();
      menu = null;
    }
  }

  public void setMenuItems(@Nullable List<TopbarMenuItem> items) {
    // The caller's list is kept as given, so an empty list makes showMenu fall back to
    // getMenuItems.
    menuItems = items != null ? items : new ArrayList<>();
  }

  @Nullable
  protected List<TopbarMenuItem> getMenuItems() {
    List<TopbarMenuItem> items = new ArrayList<>();
    items.add(createCloseItem());
    TopbarMenuItem additionalItem = createAdditionalItem();
    if (additionalItem != null) {
      items.add(additionalItem);
    }
    return items;
  }

  @NonNull
  protected TopbarMenuItem createCloseItem() {
    // Action 2 is the value that onMenuItemClick checks before calling onCloseClick.
    return new TopbarMenuItem(2, getContext().getString(R.string.zm_btn_close), 0, true);
  }

  /** An item a kind of chat adds after "close"; none here. */
  @Nullable
  protected TopbarMenuItem createAdditionalItem() {
    return null;
  }

  protected void onMenuItemClick(@NonNull TopbarMenuItem item) {
    // Only action 2 is handled here; any other action just closes the menu.
    if (item.getAction() == 2) {
      onCloseClick();
    }
    dismissMenu();
  }

  protected void onCloseClick() {
  }

  protected void onSubgroupAction(int action) {
  }

  public void setTopbarTitle(@Nullable String title) {
    if (titleView != null) {
      titleView.setText(title);
    }
  }

  @Nullable
  public String getTopbarTitle() {
    // With no title view, an empty string is returned rather than null.
    return titleView != null ? titleView.getText().toString() : "";
  }

  public void setIsSubgroupSupported(boolean isSupported) {
  }

  public void updateSubgroupInfo(boolean isMainChat, boolean isOwner, @Nullable String subgroupId, boolean canEdit) {
  }
}
