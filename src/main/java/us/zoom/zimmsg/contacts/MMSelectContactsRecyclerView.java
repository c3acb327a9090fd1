/*
 * A quick-search contact picker list that keeps its adapter's selection and web search result
 * across configuration changes in a retained fragment with no view. At init it finds or creates
 * that fragment, using the host's fragment manager of type 1 on tablets and the ZMActivity's
 * support fragment manager otherwise. A fragment that already exists fills the adapter, while a
 * new one is filled from the adapter; setAdapter and onDetachedFromWindow sync again. The top
 * position and adapter state also travel through the saved-instance Bundle, and on attach the list
 * scrolls back to the saved top.
 */
package us.zoom.zimmsg.contacts;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.DisplayUtils;
import us.zoom.zimmsg.contacts.FragmentTransactionHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.uicommon.widget.recyclerview.ZMQuickSearchRecyclerView;
import us.zoom.videomeetings.R;
import us.zoom.zcontacts.ZmContactApp;

public class MMSelectContactsRecyclerView extends ZMQuickSearchRecyclerView {
	@Nullable
	private SelectContactsAdapter contactsAdapter;
	/**
	 * Set to -1 when a restored Bundle has no saved position, which skips the scroll in
	 * onAttachedToWindow.
	 */
	private int topPosition = 0;
	@Nullable
	private ContactsFragmentManagerHost fragmentManagerProvider;
	@Nullable
	private RetainedFragment retainedFragment;

	public MMSelectContactsRecyclerView(@NonNull Context context) {
		super(context);
		initView();
	}

	public MMSelectContactsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MMSelectContactsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	// Keeps the selection state across configuration changes.
	public static class RetainedFragment extends ZMFragment {
		@Nullable
		private List<MMSelectContactsListItem> mSelectedItems = null;
		@Nullable
		private FragmentManagerProvider.WebSearchResult mWebSearchResult = null;
		public RetainedFragment() {
			// A retained instance survives activity recreation, so its fields carry the state
			// across.
			setRetainInstance(true);
		}
		@Nullable
		public List<MMSelectContactsListItem> restoreSelectedItems() {
			return mSelectedItems;
		}
		@Nullable
		public FragmentManagerProvider.WebSearchResult restoreWebSearchResult() {
			return mWebSearchResult;
		}
		public void saveSelectedItems(List<MMSelectContactsListItem> selectedItems) {
			// The list reference is stored directly; nothing here copies it.
			mSelectedItems = selectedItems;
		}
		public void saveWebSearchResult(FragmentManagerProvider.WebSearchResult webSearchResult) {
			mWebSearchResult = webSearchResult;
		}
	}
	@Nullable
	private RetainedFragment getRetainedFragment() {
		if (retainedFragment != null) {
			return retainedFragment;
		}
		FragmentManager fm;
		if (ZmDeviceUtils.isTabletNew(ZmBaseApplication.getAppContext())) {
			fm = fragmentManagerProvider != null ? fragmentManagerProvider.getFragmentManagerByType(1) : null;
		} else if (getContext() instanceof ZMActivity) {
			fm = ((ZMActivity) getContext()).getSupportFragmentManager();
		} else {
			fm = null;
		}
		if (fm == null) {
			return null;
		}
		// This tag must match the one used in ensureRetainedFragment, or a fragment from before
		// recreation would not be found.
		Fragment fragment = fm.findFragmentByTag(RetainedFragment.class.getName());
		if (fragment instanceof RetainedFragment) {
			return (RetainedFragment) fragment;
		}
		return null;
	}

	private void ensureRetainedFragment() {
		retainedFragment = getRetainedFragment();
		if (retainedFragment == null) {
			// A new fragment starts empty and is filled from the adapter if one is already set. It
			// is then added under the shared tag, so later lookups find it.
			retainedFragment = new RetainedFragment();
			if (contactsAdapter != null) {
				contactsAdapter.saveToFragment(retainedFragment);
			}
			FragmentManager fm;
			if (ZmDeviceUtils.isTabletNew(ZmBaseApplication.getAppContext())) {
				fm = fragmentManagerProvider != null ? fragmentManagerProvider.getFragmentManagerByType(1) : null;
				if (fm != null) {
					new FragmentTransactionHelper(fm).perform(ft -> {
						ft.setReorderingAllowed(true);
						ft.add(retainedFragment, RetainedFragment.class.getName());
					});
				}
			} else if (getContext() instanceof ZMActivity) {
				fm = ((ZMActivity) getContext()).getSupportFragmentManager();
				new FragmentTransactionHelper(fm).perform(ft -> {
					ft.setReorderingAllowed(true);
					ft.add(retainedFragment, RetainedFragment.class.getName());
				});
			}
		} else {
			if (contactsAdapter != null) {
				// An existing fragment means a recreation, so its saved state flows back into the
				// adapter.
				contactsAdapter.restoreFromFragment(retainedFragment);
			}
		}
	}
	private void initView() {
		addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				// On reaching idle the adapter gets onListScrolled and then onListIdle, in that
				// order.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					if (contactsAdapter == null) {
						return;
					}
					contactsAdapter.onListScrolled();
					contactsAdapter.onListIdle();
				}
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
				// While moving, the adapter is told only when the first visible row is position 0
				// and rows are laid out.
				if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).findFirstVisibleItemPosition() == 0 && lm.getChildCount() > 0 && contactsAdapter != null) {
					contactsAdapter.onListScrolled();
				}
			}
		});
		setHeaderDividersEnabled(false);
		setupQuickSearch();
		// Layout-editor previews have no real activity, so fragment setup is skipped there.
		if (!isInEditMode()) {
			ensureRetainedFragment();
		}
	}
	public void scrollToSection(int sectionIndex) {
		// Posting delays the jump until queued layout work has run.
		this.post(() -> {
			if (contactsAdapter != null) {
				contactsAdapter.onSectionSelected(sectionIndex);
			}
		});
	}
	public void setEmptyViewWithInviteButton() {
		setEmptyViewText(R.string.zm_mm_lbl_chat_bot_empty_419005);
		setEmptyViewButton(R.string.zm_mm_lbl_chat_bot_empty_button_336431, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The invite URL is copied to the clipboard; an empty URL makes the button do
				// nothing.
				String inviteUrl = ZmContactApp.getInstance().getInviteUrl();
				if (TextUtils.isEmpty(inviteUrl)) {
					return;
				}
				if (!TextUtils.isEmpty(inviteUrl)) {
					if (MMSelectContactsRecyclerView.this.getContext() == null) {
						return;
					}
					DisplayUtils.copyText(MMSelectContactsRecyclerView.this.getContext(), inviteUrl);
				}
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restores the saved top row once the view is attached again.
		if (topPosition >= 0) {
			scrollToPositionWithOffset(topPosition, 0);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Saves before detaching so the retained fragment holds the latest selection when the view
		// is recreated.
		if (contactsAdapter != null && retainedFragment != null) {
			contactsAdapter.saveToFragment(retainedFragment);
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			// These keys must match those written in onSaveInstanceState; a state that is not a
			// Bundle goes straight to the superclass.
			Parcelable superState = bundle.getParcelable("InviteBuddyListView.superState");
			topPosition = bundle.getInt("InviteBuddyListView.topPosition", -1);
			// Adapter state in the Bundle is applied only if an adapter is already attached at
			// this point.
			if (contactsAdapter != null) {
				contactsAdapter.restoreInstanceState(bundle);
				contactsAdapter.notifyRestored();
			}
			state = superState;
		}
		super.onRestoreInstanceState(state);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		final Bundle bundle = new Bundle();
		bundle.putParcelable("InviteBuddyListView.superState", superState);
		bundle.putInt("InviteBuddyListView.topPosition", getTopPosition(10, 10));
		if (contactsAdapter != null) {
			contactsAdapter.saveInstanceState(bundle);
		}
		return bundle;
	}


	/**
	 * If the retained fragment already holds selected items or a search result, they are loaded
	 * into the new adapter. Otherwise the fragment is filled from the adapter, so a fresh screen
	 * starts from the adapter's own state.
	 */
	public void setAdapter(@NonNull SelectContactsAdapter adapter) {
		super.setAdapter(adapter);
		this.contactsAdapter = adapter;
		if (retainedFragment != null) {
			if (retainedFragment.restoreSelectedItems() != null || retainedFragment.restoreWebSearchResult() != null) {
				adapter.restoreFromFragment(retainedFragment);
			} else {
				adapter.saveToFragment(retainedFragment);
			}
		}
	}
}
