/*
 * Shows a vertical list of sent channel invitations, newest first. setSentInvitations turns each
 * proto into a ZoomChannelRequestItem using the messenger and sorts them into channelRequests by
 * update time, descending. refreshAdapter then rebuilds the adapter's own list from
 * channelRequests. The two lists can differ: the adapter skips items whose status is 0 and keeps
 * one entry per user and channel pair, so positions in one list do not map onto the other.
 * removeRequestByUserJidOrEmail and updateRequestStatus edit channelRequests first, then find the
 * matching adapter position by user and channel.
 */
package us.zoom.zimmsg.contacts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import us.zoom.proguard.CollectionUtils;
import us.zoom.proguard.MessengerHolder;
import us.zoom.proguard.StringUtils;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class MMChannelRequestsRecyclerView extends RecyclerView {
	private static final String TAG = MMChannelRequestsRecyclerView.class.getSimpleName(); 
	@Nullable
	private View emptyView;
	@Nullable
	private ChannelRequestAdapter adapter;
	@Nullable
	private List<ZoomChannelRequestItem> channelRequests;
	public MMChannelRequestsRecyclerView(@NonNull Context context) {
		super(context);
		init();
	}

	public MMChannelRequestsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MMChannelRequestsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	public void setEmptyView(@Nullable View emptyView) {
		this.emptyView = emptyView;
	}

	/**
	 * A null list, or a null repeated field, returns early and leaves the current rows in place
	 * instead of clearing them.
	 */
	public void setSentInvitations(@Nullable IMProtos.SentInvitationList sentInvitationList) {
		if (sentInvitationList == null) {
			return;
		}
		List<IMProtos.SentInvitation> sentInvitations = sentInvitationList.getSentInvitationListList();
		if (sentInvitations != null) {
			setSentInvitations(sentInvitations);
		}
	}

	private void init() {
		// The custom manager gives each row full width and wrapped height by default.
		setLayoutManager(new LinearLayoutManager(getContext()) {
			@NonNull
			@Override
			public LayoutParams generateDefaultLayoutParams() {
				return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
		});
		this.adapter = new ChannelRequestAdapter(getContext(), this);
		setAdapter(this.adapter);
		// onChanged only fires for notifyDataSetChanged, so refreshAdapter and removals update the
		// empty view, while notifyItemChanged in updateRequestStatus does not.
		this.adapter.registerAdapterDataObserver(new AdapterDataObserver() {
			@Override
			public void onChanged() {
				if (emptyView != null) {
					// The count comes from the adapter, not from channelRequests, so a list made
					// only of status 0 requests still shows the empty view.
					emptyView.setVisibility(adapter.getItemCount() == 0 ? VISIBLE : GONE);
				}
			}
		});
		channelRequests = new ArrayList<>();
	}


	/**
	 * Rebuilds the adapter from scratch in channelRequests order. When two requests share a user
	 * and channel, the one added later replaces the earlier entry in its slot. Given the
	 * newest-first sort, that later one is the older request.
	 */
	private void refreshAdapter() {
		if (adapter == null || channelRequests == null) {
			return;
		}
		adapter.clearItems();
		for (ZoomChannelRequestItem request : channelRequests) {
			adapter.addOrUpdateItem(request);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns early when there is no messenger, which keeps the old rows. Otherwise it replaces
	 * every request with those from the new list.
	 */
	public void setSentInvitations(@NonNull List<IMProtos.SentInvitation> sentInvitations) {
		ZoomMessenger zoomMessenger = MessengerHolder.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}
		if (channelRequests == null) {
			channelRequests = new ArrayList<>();
		}
		channelRequests.clear();
		for (IMProtos.SentInvitation sentInvitation : sentInvitations) {
			ZoomChannelRequestItem request = ZoomChannelRequestItem.fromSentInvitationProto(sentInvitation, zoomMessenger);
			channelRequests.add(request);
		}
		// Newest first
		Collections.sort(channelRequests, new Comparator<ZoomChannelRequestItem>() {
			// Equal update times return 0, and Collections.sort is stable, so tied requests keep
			// their proto order.
			@Override
			public int compare(ZoomChannelRequestItem o1, ZoomChannelRequestItem o2) {
				if (o1.getUpdateTime() > o2.getUpdateTime()) {
					return -1;
				} else if (o1.getUpdateTime() < o2.getUpdateTime()) {
					return 1;
				}
				return 0;
			}
		});

		refreshAdapter();
	}

	/**
	 * Holds the filtered, de-duplicated rows actually bound to the screen. None of its mutators
	 * notify observers, so callers must notify afterwards.
	 */
	private static class ChannelRequestAdapter extends RecyclerView.Adapter<ChannelRequestViewHolder> {
		private final static int ITEM_VIEW_TYPE = 0;
		@NonNull
		private Context context;
		@NonNull
		private List<ZoomChannelRequestItem> items = new ArrayList<>();
		@NonNull
		private MMChannelRequestsRecyclerView parentView;
		public ChannelRequestAdapter(@NonNull Context context, @NonNull MMChannelRequestsRecyclerView parentView) {
			this.context = context;
			this.parentView = parentView;
		}
		public void clearItems() {
			items.clear();
		}

		/**
		 * Out-of-range positions are ignored, including the -1 that indexOf returns when nothing
		 * matches.
		 */
		public void removeItem(int position) {
			if (position < 0 || position >= items.size()) {
				return;
			}
			items.remove(position);
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		public void setItem(int position, @Nullable ZoomChannelRequestItem requestItem) {
			if (position < 0 || position >= items.size()) {
				return;
			}
			items.set(position, requestItem);
		}
		public void addOrUpdateItem(@Nullable ZoomChannelRequestItem requestItem) {
			if (requestItem == null) {
				return;
			}
			// Requests with status 0 never enter the adapter list, although they stay in
			// channelRequests.
			if (requestItem.getStatus() == 0) {
				return;
			}
			int index = indexOf(requestItem);
			if (index >= 0) {
				items.set(index, requestItem);
			} else {
				//Not found!
				items.add(requestItem);
			}
		}

		/** The position of the request for the same user and channel, or -1. */
		public int indexOf(@Nullable ZoomChannelRequestItem requestItem) {
			// This is a linear scan comparing user jid or email and channel id with
			// StringUtils.isSameString.
			if (requestItem == null) {
				return -1;
			}
			for (int i = 0; i < items.size(); ++i) {
				ZoomChannelRequestItem item = items.get(i);
				if (item != null && StringUtils.isSameString(item.getUserJidOrEmail(), requestItem.getUserJidOrEmail())
						&& StringUtils.isSameString(item.getChannelId(), requestItem.getChannelId())) {
					return i;
				}
			}
			return -1;
		}
		@Nullable
		public ZoomChannelRequestItem getItem(int position) {
			if (position >= 0 && position < items.size()) {
				return items.get(position);
			}
			return null;
		}
		@NonNull
		@Override
		public ChannelRequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// There is only one view type; binding fills the recycled view through the item's
			// getView.
			ZoomChannelRequestItemView itemView = new ZoomChannelRequestItemView(context);
			return new ChannelRequestViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(@NonNull ChannelRequestViewHolder holder, int position) {
			ZoomChannelRequestItem item = getItem(position);
			if (item != null) {
				item.getView(context, holder.itemView);
			}
		}

		@Override
		public long getItemId(int position) {
			// Ids follow position, so an item's id changes when items above it are removed.
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			return ITEM_VIEW_TYPE;
		}
	}
	private static class ChannelRequestViewHolder extends RecyclerView.ViewHolder {
		public ChannelRequestViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}
	/**
	 * Only the first match in channelRequests is removed, whatever its channel. Since the list is
	 * sorted, that is the newest request for this user. For example, a user with requests in
	 * channels A and B loses only the newer one per call.
	 */
	public void removeRequestByUserJidOrEmail(@Nullable String jidOrEmail) {
		if ((adapter == null) || CollectionUtils.isEmpty(channelRequests) || StringUtils.isEmptyOrNull(jidOrEmail)) {
			return;
		}
		int pos = -1;
		for (ZoomChannelRequestItem requestItem : channelRequests) {
			if (StringUtils.isSameString(jidOrEmail, requestItem.getUserJidOrEmail())) {
				// The index is read inside the loop, but removal waits until after the break, so
				// the list is not changed while it is being iterated.
				pos = channelRequests.indexOf(requestItem);
				break;
			}
		}
		if (pos >= 0) {
			ZoomChannelRequestItem removedItem = channelRequests.remove(pos);
			// The adapter entry is found by the removed item's user and channel, so its adapter
			// position may differ from pos.
			adapter.removeItem(adapter.indexOf(removedItem));
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The status is changed in place on the first request whose user matches. The adapter holds
	 * the same object, so rebinding that position shows the new status. A new status of 0 does not
	 * drop the row, because that filter runs only in addOrUpdateItem.
	 */
	public void updateRequestStatus(@Nullable IMProtos.SentInvitation invitationItem) {
		if ((adapter == null) || CollectionUtils.isEmpty(channelRequests) || invitationItem == null) {
			return;
		}
		for (ZoomChannelRequestItem requestItem : channelRequests) {
			if (StringUtils.isSameString(invitationItem.getUserJidOrEmail(), requestItem.getUserJidOrEmail())) {
				requestItem.setStatus(invitationItem.getStatus());
				int adapterPos = adapter.indexOf(requestItem);
				if (adapterPos >= 0) {
					adapter.notifyItemChanged(adapterPos);
				}
				break;
			}
		}
	}
}
