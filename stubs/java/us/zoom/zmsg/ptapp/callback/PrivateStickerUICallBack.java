// Stand-in for the meeting SDK's private-sticker event hub: the listeners the sticker manager answers searches to.
package us.zoom.zmsg.ptapp.callback;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.List;

public class PrivateStickerUICallBack {
    private static final PrivateStickerUICallBack INSTANCE = new PrivateStickerUICallBack();
    private final List<IZoomPrivateStickerUIListener> listeners = new ArrayList<>();

    public static PrivateStickerUICallBack getInstance() {
        return INSTANCE;
    }

    public void addListener(IZoomPrivateStickerUIListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(IZoomPrivateStickerUIListener listener) {
        listeners.remove(listener);
    }

    public void OnSearchCustomEmojis(String requestId, int result, String searchAfter, IMProtos.StickerInfoList list) {
        for (IZoomPrivateStickerUIListener l : new ArrayList<>(listeners)) {
            l.OnSearchCustomEmojis(requestId, result, searchAfter, list);
        }
    }

    public interface IZoomPrivateStickerUIListener {
        void OnSearchCustomEmojis(String requestId, int result, String searchAfter, IMProtos.StickerInfoList list);
    }

    public static class SimpleZoomPrivateStickerUIListener implements IZoomPrivateStickerUIListener {
        @Override
        public void OnSearchCustomEmojis(String requestId, int result, String searchAfter, IMProtos.StickerInfoList list) {
        }
    }
}
