// Stand-in for the meeting SDK's private-sticker (custom emoji) manager: holds the account's custom emojis and
// answers a search on the main thread through PrivateStickerUICallBack, as the web search would.
package us.zoom.zmsg.ptapp.mgr;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import us.zoom.zmsg.ptapp.callback.PrivateStickerUICallBack;

public class MMPrivateStickerMgr {
    private final List<IMProtos.StickerInfo> customEmojis = new ArrayList<>();

    public void addCustomEmoji(String fileId, String emojiName) {
        customEmojis.add(new IMProtos.StickerInfo(fileId, emojiName));
    }

    public String searchCustomEmojiFromWeb(IMProtos.CustomEmojiSearchFilter filter) {
        String requestId = UUID.randomUUID().toString();
        String keyword = filter.getSearchAtrributesList().isEmpty() ? "" : filter.getSearchAtrributesList().get(0).getValue();
        List<IMProtos.StickerInfo> found = new ArrayList<>();
        for (IMProtos.StickerInfo s : customEmojis) {
            if (found.size() < filter.getPageSize() && s.getEmojiName().contains(keyword)) found.add(s);
        }
        new Handler(Looper.getMainLooper()).post(() -> PrivateStickerUICallBack.getInstance()
                .OnSearchCustomEmojis(requestId, 0, "", new IMProtos.StickerInfoList(found)));
        return requestId;
    }
}
