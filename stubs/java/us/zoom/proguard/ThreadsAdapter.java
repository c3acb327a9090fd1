// Stand-in for the meeting SDK's thread-list adapter: the rows of a session's threads in time order (a row per thread,
// each an AbsMessageView bound to its MessageItem), looked up by id, time or file, with the list's highlight (the
// other list flags it is given are not kept).
package us.zoom.proguard;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import us.zoom.zmsg.model.MMZoomFile;
import us.zoom.zmsg.util.TranslationHelper;
import us.zoom.zmsg.view.mm.MessageItem;
import us.zoom.zmsg.view.mm.message.AbsMessageView;

/**
 * Rows are kept in ascending sortTime order by addOrUpdateItem, which drops any row with the same
 * id and then walks back from the end past rows with a greater sortTime, so equal times keep
 * arrival order: for sortTimes 10, 20, 30, a new 20 stops at index 2. addTimedChatItem puts its
 * row at index 0 regardless of time. Every lookup is a linear scan that returns the first match,
 * and -1 becomes a null item through getItem. getDisplayItems returns the live list, while
 * getAllItems returns a copy. removeItemsByTime keeps rows whose serverSideTime is 0. The setters
 * and callbacks with empty bodies do nothing.
 */
public class ThreadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<MessageItem> items = new ArrayList<>();
    public String highlightId;
    public long highlightTime;

    public ThreadsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new AbsMessageView(context)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AbsMessageView) holder.itemView).setMessageItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public MessageItem getItem(int position) {
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    public int getPositionById(String messageId) {
        for (int i = 0; i < items.size(); i++) {
            if (StringUtils.isSameString(items.get(i).messageId, messageId)) return i;
        }
        return -1;
    }

    public int getPositionByTime(long time) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).serverSideTime == time) return i;
        }
        return -1;
    }

    public MessageItem getItemById(String messageId) {
        return getItem(getPositionById(messageId));
    }

    public MessageItem findItemById(String messageId) {
        return getItemById(messageId);
    }

    public MessageItem getThread(String threadId) {
        return getItemById(threadId);
    }

    public MessageItem getThreadItem(String threadId) {
        return getItemById(threadId);
    }

    public int getThreadPosition(String threadId) {
        return getPositionById(threadId);
    }

    public boolean containsThread(String threadId) {
        return getPositionById(threadId) != -1;
    }

    public boolean hasItem(String messageId) {
        return getPositionById(messageId) != -1;
    }

    public MessageItem getItemByTime(long time) {
        return getItem(getPositionByTime(time));
    }

    public MessageItem getThreadByServerTime(long time) {
        return getItemByTime(time);
    }

    public boolean containsTime(long time) {
        return getPositionByTime(time) != -1;
    }

    public MessageItem getFirstItem() {
        return getItem(0);
    }

    public MessageItem getLastItem() {
        return getItem(items.size() - 1);
    }

    public boolean isLastMessage(String messageId) {
        MessageItem last = getLastItem();
        return last != null && StringUtils.isSameString(last.messageId, messageId);
    }

    public List<MessageItem> getAllItems() {
        return new ArrayList<>(items);
    }

    public List<MessageItem> getDisplayItems() {
        return items;
    }

    public List<String> getThreadIds(int first, int last) {
        List<String> ids = new ArrayList<>();
        for (int i = Math.max(first, 0); i <= last && i < items.size(); i++) ids.add(items.get(i).messageId);
        return ids;
    }

    /** the rows with an attached file of this web id */
    public List<MessageItem> getItemsByFileId(String webFileId) {
        List<MessageItem> found = new ArrayList<>();
        for (MessageItem item : items) {
            for (MMZoomFile file : item.attachedFiles) {
                if (file != null && StringUtils.isSameString(file.getWebID(), webFileId)) {
                    found.add(item);
                    break;
                }
            }
        }
        return found;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public boolean isDataEmpty() {
        return items.isEmpty();
    }

    /** whether no row is shown (every one hidden) */
    public boolean isAllInvisible() {
        for (MessageItem item : items) {
            if (!item.isHidden()) return false;
        }
        return true;
    }

    /** puts the row in its place by time, replacing the row of the same message */
    public void addOrUpdateItem(MessageItem item) {
        int old = getPositionById(item.messageId);
        if (old != -1) items.remove(old);
        int at = items.size();
        while (at > 0 && items.get(at - 1).sortTime > item.sortTime) at--;
        items.add(at, item);
    }

    public void insertItem(MessageItem item) {
        addOrUpdateItem(item);
    }

    public void addItems(List<MessageItem> newItems, int dir) {
        for (MessageItem item : newItems) addOrUpdateItem(item);
    }

    /** the timed-chat notice is the first row */
    public void addTimedChatItem(MessageItem item) {
        items.add(0, item);
    }

    public void removeItem(String messageId) {
        int at = getPositionById(messageId);
        if (at != -1) items.remove(at);
    }

    /** removes the messages sent at or before this time */
    public void removeItemsByTime(long time) {
        List<MessageItem> kept = new ArrayList<>();
        for (MessageItem item : items) {
            if (item.serverSideTime == 0 || item.serverSideTime > time) kept.add(item);
        }
        items.clear();
        items.addAll(kept);
    }

    public void clearItems() {
        items.clear();
    }

    public void setLoadedThreadIds(Set<String> ids) {
    }

    public void setHighlightId(String messageId) {
        highlightId = messageId;
        highlightTime = System.currentTimeMillis();
        MessageItem item = getItemById(messageId);
        if (item != null) item.isHighlighted = true;
    }

    public void clearHighlight() {
        MessageItem item = getItemById(highlightId);
        if (item != null) item.isHighlighted = false;
        highlightId = null;
        highlightTime = 0L;
    }

    public void setSelectedId(String selectedId) {
    }

    public void setShowSayHi(boolean showSayHi) {
    }

    public void setEditMode(boolean editMode) {
    }

    public void setAnchorMode(boolean anchorMode) {
    }

    public void setAnchorTime(long anchorTime) {
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
    }

    public void setVisibleRange(int first, int last) {
    }

    public void setTranslationHelper(TranslationHelper translationHelper) {
    }

    public void setPinMessageInfo(IMProtos.PinMessageInfo pinMessageInfo) {
    }

    public void onDecryptStarted() {
    }

    public void onNoMoreThreads() {
    }

    public void onNoMoreRecentThreads() {
    }
}
