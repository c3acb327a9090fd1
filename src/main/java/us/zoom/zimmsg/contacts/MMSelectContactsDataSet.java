/*
 * Keeps the rows of a select-contacts list in an ordered list plus a map keyed by screen name.
 * addItem and updateItem keep deactivated items out, and updateItem matches by item id and reports
 * what it did. Email lookups ignore case, while id lookups are exact, and getItemById and
 * getItemByEmail remove what they find. The map holds one item per screen name, so a removal drops
 * a map entry only when the mapped item has the removed item's buddy jid. removeNonMatchingItems
 * and sortItems reshape the list in place.
 */
package us.zoom.zimmsg.contacts;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import us.zoom.proguard.LocaleHelper2;
import us.zoom.zimmsg.contacts.LocaleNameComparator;
import us.zoom.proguard.StringUtils;

public class MMSelectContactsDataSet {
	private final static String TAG = MMSelectContactsDataSet.class.getSimpleName(); 
	/**
	 * Reports what updateItem did, so callers can choose which change notification to send.
	 */
	public enum UpdateType {
		NONE, 
		ADD, 
		REMOVE, 
		UPDATE,
	}
	@NonNull
	private final List<MMSelectContactsListItem> items = new ArrayList<>();
	@NonNull
	private final HashMap<String, MMSelectContactsListItem> itemsByScreenName = new HashMap<>();

	public void addItem(@Nullable MMSelectContactsListItem item) {
		if (item == null || item.isDeactivated()) {
			return;
		}
		// Unlike updateItem, this does not check for an existing id, so adding the same id twice
		// gives two rows.
		items.add(item);
		itemsByScreenName.put(item.getScreenName(), item);
	}

	/**
	 * For example, a known id that is now deactivated is removed and gives REMOVE, an unknown
	 * deactivated id gives NONE, and an unknown active id is appended and gives ADD.
	 */
	public UpdateType updateItem(@Nullable MMSelectContactsListItem item) {
		if (item == null) {
			return UpdateType.NONE;
		}
		int idx = indexOfItemId(item.getItemId());
		if (idx >= 0) {
			if (item.isDeactivated()) {
				this.removeItemAt(idx);
				return UpdateType.REMOVE;
			} else {
				items.set(idx, item);
				itemsByScreenName.put(item.getScreenName(), item);
				return UpdateType.UPDATE;
			}
		} else {
			//Add operation
			if (item.isDeactivated()) {
				return UpdateType.NONE;
			}
			items.add(item);
			itemsByScreenName.put(item.getScreenName(), item);
			return UpdateType.ADD;
		}
	}

	public int indexOfEmail(@Nullable String email) {
		if (TextUtils.isEmpty(email)) {
			return -1;
		}
		for (int i = 0; i < items.size(); ++i) {
			MMSelectContactsListItem item = items.get(i);
			if (StringUtils.isSameStringIgnoreCase(email, item.getEmail())) {
				return i;
			}
		}
		return -1;
	}

	@Nullable
	public MMSelectContactsListItem findByEmail(@Nullable String email) {
		if (StringUtils.isEmptyOrNull(email)) {
			return null;
		}
		for (MMSelectContactsListItem item : items) {
			if (StringUtils.isSameStringIgnoreCase(email, item.getEmail())) {
				return item;
			}
		}
		return null;
	}

	@Nullable
	public MMSelectContactsListItem findByItemId(@Nullable String itemId) {
		if (StringUtils.isEmptyOrNull(itemId)) {
			return null;
		}
		for (MMSelectContactsListItem item : items) {
			// Ids are compared exactly and case-sensitively, unlike the email lookups.
			if (itemId.equals(item.getItemId())) {
				return item;
			}
		}
		return null;
	}

	// Removes and returns the item with the given id.
	@Nullable
	public MMSelectContactsListItem getItemById(@Nullable String itemId) {
		if (TextUtils.isEmpty(itemId)) {
			return null;
		}
		int index = indexOfItemId(itemId);
		if (index >= 0) {
			return removeItemAt(index);
		}
		return null;
	}

	// Removes and returns the item with the given email.
	@Nullable
	public MMSelectContactsListItem getItemByEmail(@Nullable String email) {
		if (TextUtils.isEmpty(email)) {
			return null;
		}
		int index = indexOfEmail(email);
		if (index >= 0) {
			return removeItemAt(index);
		}
		return null;
	}

	public void clearItems() {
		items.clear();
		itemsByScreenName.clear();
	}

	public void sortItems() {
		// Only the list is reordered; the screen-name map is unaffected.
		Collections.sort(items, new LocaleNameComparator(LocaleHelper2.getLocale()));
	}

	@Nullable
	public MMSelectContactsListItem getItemByScreenName(@Nullable String caption, int nSectionIndex) {
		// nSectionIndex is only checked for being negative; the lookup itself uses only the exact
		// caption.
		if ((caption == null) || (nSectionIndex < 0) || (!itemsByScreenName.containsKey(caption))) {
			return null;
		}
		return itemsByScreenName.get(caption);
	}
	public int size() {
		return items.size();
	}


	/**
	 * Names and emails are lowercased before matching, but the filter is not, so callers must pass
	 * it in lowercase. For example, "ann" keeps "Anna", while "Ann" keeps neither.
	 */
	public void removeNonMatchingItems(@Nullable String nameFilter) {
		if (StringUtils.isEmptyOrNull(nameFilter)) {
			return;
		}
		final Locale locale = LocaleHelper2.getLocale();
		// Walking backwards lets items.remove(idx) run without shifting rows that are still to be
		// checked.
		for (int idx = items.size() - 1; idx >= 0; --idx) {
			MMSelectContactsListItem item = items.get(idx);
			String screenName = item.getScreenName();
			String email = item.getEmail();
			boolean hasMatchScreenName = screenName != null && screenName.toLowerCase(locale).contains(nameFilter);
			boolean hasMatchEmail = email != null && email.toLowerCase(locale).contains(nameFilter);
			if (hasMatchScreenName || hasMatchEmail) {
				continue;
			}
			MMSelectContactsListItem searchResultItem = itemsByScreenName.get(screenName);
			// The map entry goes only if it belongs to this contact, so another contact with the
			// same screen name stays reachable.
			if (searchResultItem != null && StringUtils.isSameString(item.getBuddyJid(), searchResultItem.getBuddyJid())) {
				itemsByScreenName.remove(screenName);
			}
			items.remove(idx);
		}

	}

	public int indexOfItemId(@Nullable String itemId) {
		if (itemId == null) {
			return -1;
		}
		for (int i = 0; i < items.size(); ++i) {
			MMSelectContactsListItem item = items.get(i);
			if (itemId.equals(item.getItemId())) {
				return i;
			}
		}
		return -1;
	}


	@Nullable
	public MMSelectContactsListItem removeItemAt(int position) {
		if (position < 0 || position >= items.size()) {
			return null;
		}
		MMSelectContactsListItem item = items.get(position);
		if (item != null) {
			String screenName = item.getScreenName();
			MMSelectContactsListItem searchResult = itemsByScreenName.get(screenName);
			if (searchResult != null && StringUtils.isSameString(item.getBuddyJid(), searchResult.getBuddyJid())) {
				itemsByScreenName.remove(screenName);
			}
		}
		return items.remove(position);
	}

	@Nullable
	public MMSelectContactsListItem getItemAt(int position) {
		if (position >= 0 && position < items.size()) {
			return items.get(position);
		}
		return null;
	}
	@NonNull
	public List<MMSelectContactsListItem> getItems() {
		// Returns the live list, so changes made through it bypass the screen-name map.
		return items;
	}

}
