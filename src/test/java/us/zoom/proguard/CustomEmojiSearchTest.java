/*
 * Fills an MMSessionContext's private sticker manager with three custom emojis, then runs
 * CustomEmojiSearchManager against it. The manager gets a fixed filter provider and a listener
 * that collects the results. Searches run on the main looper, so the test advances that looper by
 * 600 ms before reading anything. Two items are expected, each with its shortcut wrapped in colons
 * and a key built from its name and file id. appendMatches then reports the same two, and the
 * manager is unregistered at the end.
 */
package us.zoom.proguard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The custom-emoji search asks the messenger's sticker manager (stand-in) after its debounce and lists the
 * custom emojis found for the current filter.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomEmojiSearchTest {

    @Test
    public void searchListsTheMessengersCustomEmojis() {
        MMSessionContext inst = new MMSessionContext();
        inst.getPrivateStickerMgr().addCustomEmoji("file-1", "party_parrot");
        inst.getPrivateStickerMgr().addCustomEmoji("file-2", "parrot_wave");
        inst.getPrivateStickerMgr().addCustomEmoji("file-3", "thumbs");

        List<CustomEmojiItem> found = new ArrayList<>();
        // register() and both setters return the manager, so the calls chain. The unregister() at
        // the end pairs with this register().
        CustomEmojiSearchManager manager = new CustomEmojiSearchManager(inst).register()
                .setFilterProvider(new CustomEmojiSearchManager.FilterProvider() {
                    @Override
                    public String getFilter() {
                        return "parrot";
                    }

                    @Override
                    public int getFilterType() {
                        return 4;
                    }
                })
                .setResultListener(found::addAll);
        manager.scheduleSearch("par");
        manager.scheduleSearch("parrot"); // only the last keyword is searched
        // Advancing 600 ms moves past the debounce, so the scheduled search runs and its result
        // reaches the listener.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        // "thumbs" does not contain "parrot", so two of the three emojis match, with party_parrot
        // listed before parrot_wave.
        assertEquals(2, found.size());
        assertEquals(":party_parrot:", found.get(0).getShortcut());
        assertEquals("file-1", found.get(0).getFileId());
        // The key is name, colon, file id: "party_parrot" and "file-1" give "party_parrot:file-1".
        assertEquals("party_parrot:file-1", found.get(0).getKey());
        assertEquals(":parrot_wave:", found.get(1).getShortcut());

        List<CustomEmojiItem> matches = new ArrayList<>();
        // appendMatches adds to the list it is given and reaches the same two items the listener
        // received.
        manager.appendMatches(matches);
        assertEquals(2, matches.size());
        manager.unregister();
    }
}
