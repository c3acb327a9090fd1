/*
 * Runs a debounced web search for custom emojis and caches the latest accepted results for local
 * filtering. Callers construct it with the session context, set a FilterProvider and
 * ResultListener, then call register so search responses arrive through searchListener.
 * scheduleSearch posts searchWeb after a delay, and searchWeb records a key pairing the request ID
 * with the keyword. onSearchResult accepts a response only if that key still matches the
 * provider's current filter; it then replaces items and notifies the listener. appendMatches reads
 * items on demand, and unregister removes the listener, cancels any pending search and empties the
 * cache.
 */
package us.zoom.proguard;

import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.belrozo.videobox.emoji.EmojiParseHandler;
import com.belrozo.videobox.ptapp.IMProtos;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.zmsg.ptapp.callback.PrivateStickerUICallBack;
import us.zoom.zmsg.ptapp.mgr.MMPrivateStickerMgr;

public class CustomEmojiSearchManager {
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * this manager.
     */
    @NonNull
    private final Handler handler = new Handler();
    /**
     * Holds only the most recent accepted search batch; replaced wholesale in onSearchResult and
     * cleared in unregister.
     */
    @NonNull
    private final List<CustomEmojiItem> items = new LinkedList<>();
    @Nullable
    private FilterProvider filterProvider;
    @Nullable
    private String lastSearchKey;
    @Nullable
    private ResultListener resultListener;
    @NonNull
    private final MMSessionContext context;

    public CustomEmojiSearchManager(@NonNull MMSessionContext context) {
        this.context = context;
    }

    public void scheduleSearch(@NonNull String keyword) {
        if (!context.getZoomMessenger().isCustomEmojiEnable()) {
            return;
        }

        // Debounce: only the last keyword within 500 ms is searched
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchWeb(keyword);
            }
        }, 500);
    }

    /**
     * The listener is attached only when custom emojis are enabled; without it onSearchResult
     * never runs and items stays empty.
     */
    public CustomEmojiSearchManager register() {
        if (context.getZoomMessenger().isCustomEmojiEnable()) {
            PrivateStickerUICallBack.getInstance().addListener(searchListener);
        }
        return this;
    }

    public CustomEmojiSearchManager setFilterProvider(@Nullable FilterProvider filterProvider) {
        this.filterProvider = filterProvider;
        return this;
    }

    public CustomEmojiSearchManager setResultListener(@Nullable ResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    private void searchWeb(@NonNull String keyword) {
        MMPrivateStickerMgr mgr = context.getPrivateStickerMgr();
        if (mgr == null) {
            return;
        }

        // Asks for one page of at most 10 results for the keyword.
        IMProtos.CustomEmojiSearchAttribute attr = IMProtos.CustomEmojiSearchAttribute.newBuilder()
                .setType(1).setValue(keyword).build();
        String requestId = mgr.searchCustomEmojiFromWeb(IMProtos.CustomEmojiSearchFilter.newBuilder()
                .addSearchAtrributes(attr)
                .setPageSize(10)
                .setSearchAfter("").build());
        // Pairs the request id with its keyword so stale results can be ignored
        lastSearchKey = StringUtils.safeString(requestId) + "#" + keyword;
    }

    /**
     * Removes the listener whether or not register added it, and drops any queued search so it
     * cannot fire after this call.
     */
    public void unregister() {
        PrivateStickerUICallBack.getInstance().removeListener(searchListener);
        handler.removeCallbacksAndMessages(null);
        items.clear();
    }

    public void appendMatches(@NonNull List<CustomEmojiItem> out) {
        String filter = filterProvider != null ? filterProvider.getFilter() : null;
        // Filters shorter than 3 characters add nothing, as does an empty cache.
        if (filter == null || filter.length() < 3 || items.isEmpty()) {
            return;
        }

        for (CustomEmojiItem item : items) {
            if (!StringUtils.isEmpty(item.getFilterText()) && !StringUtils.isEmpty(filter)
                    && item.getFilterText().contains(filter)) {
                out.add(item);
            }
        }

        // Both branches dedupe the whole out list by filter text, including entries it held before
        // this call, and keep the first occurrence. For example, with filter "smi", out [A
        // "smile"] and cached B "smile" and C "smiley", out becomes [A, C].
        if (ZmOsUtils.isAtLeastN()) {
            List<CustomEmojiItem> distinctItems = out.stream().filter(distinctBy(CustomEmojiItem::getFilterText)).collect(Collectors.toList());
            out.clear();
            out.addAll(distinctItems);
        } else {
            LinkedHashSet<String> seen = new LinkedHashSet<>(out.size());
            for (Iterator<CustomEmojiItem> iterator = out.iterator(); iterator.hasNext();) {
                CustomEmojiItem item = iterator.next();
                if (item == null) {
                    continue;
                }

                if (seen.contains(item.getFilterText())) {
                    iterator.remove();
                } else {
                    seen.add(item.getFilterText());
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private static <T> Predicate<T> distinctBy(Function<? super T, ?> keyExtractor) {
        // Each call creates a fresh set, so the returned predicate remembers keys only for the one
        // stream it filters. Set.add returns false for a key already seen, which drops that
        // element.
        Set<Object> seen = ConcurrentHashMap.newKeySet();
        return (T t) -> seen.add(keyExtractor.apply(t));
    }

    private final PrivateStickerUICallBack.SimpleZoomPrivateStickerUIListener searchListener
            = new PrivateStickerUICallBack.SimpleZoomPrivateStickerUIListener() {
        @Override
        public void OnSearchCustomEmojis(@NonNull String requestId, int result, @Nullable String searchAfter,
                                         @Nullable IMProtos.StickerInfoList stickerInfoList) {
            super.OnSearchCustomEmojis(requestId, result, searchAfter, stickerInfoList);
            // Forwards every search response; matching it against the current request happens in
            // onSearchResult.
            onSearchResult(requestId, result, stickerInfoList);
        }
    };

    public void clearSearchKey() {
        // Forgets the pending request, so a later response no longer matches the stored key and is
        // discarded.
        lastSearchKey = null;
    }

    private void onSearchResult(@NonNull String requestId, int result, @Nullable IMProtos.StickerInfoList stickerInfoList) {
        if (filterProvider == null) {
            return;
        }

        // Responses are applied only while the provider reports filter type 4.
        if (filterProvider.getFilterType() != 4) {
            return;
        }

        // Rebuilt from the provider's current filter, so a response is dropped if the filter text
        // changed since the request or a newer searchWeb overwrote lastSearchKey. For example,
        // request "r7" for "smile" stored "r7#smile" and matches only while the filter is still
        // "smile".
        String searchKey = StringUtils.safeString(requestId) + "#" + StringUtils.safeString(filterProvider.getFilter());
        if (result != 0 || !StringUtils.isEqual(searchKey, lastSearchKey)) {
            return;
        }

        if (stickerInfoList == null) {
            return;
        }

        if (CollectionUtils.isEmpty(stickerInfoList.getStickersList())) {
            return;
        }

        LinkedList<CustomEmojiItem> matches = new LinkedList<>();
        for (IMProtos.StickerInfo sticker : stickerInfoList.getStickersList()) {
            if (sticker.getEmojiName() == null) {
                continue;
            }

            CustomEmojiItem item = new CustomEmojiItem();
            item.setCategory(EmojiParseHandler.SpecialCategory.CustomEmoji.name());
            // For emoji name "party" and file ID "f1" this gives key "party:f1" and shortcut
            // ":party:".
            item.setKey(sticker.getEmojiName() + ":" + sticker.getFileId());
            item.setName(sticker.getEmojiName());
            item.setLabel(sticker.getEmojiName());
            item.setShortcut(":" + sticker.getEmojiName() + ":");
            item.setFileId(sticker.getFileId());
            matches.add(item);
        }

        // The early returns above leave the previous cache in place. Any non-empty sticker list
        // replaces it, even when every sticker was skipped and matches is empty.
        items.clear();
        items.addAll(matches);
        if (matches.isEmpty() || resultListener == null) {
            return;
        }

        resultListener.onResult(matches);
    }

    public interface FilterProvider {
        @Nullable String getFilter();
        int getFilterType();
    }

    public interface ResultListener {
        void onResult(@NonNull List<CustomEmojiItem> items);
    }
}
