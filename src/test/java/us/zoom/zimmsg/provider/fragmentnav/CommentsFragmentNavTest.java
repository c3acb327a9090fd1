/*
 * Checks, without Robolectric, that ServiceBridge resolves IFragmentNavServiceInitService to
 * IMCommentsFragmentNavProvider, and what that provider registers. Fragments that use the cache
 * are added to a list. No-finishing rules go into a map keyed by the fragment that stays open.
 */
package us.zoom.zimmsg.provider.fragmentnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.bridge.core.ServiceBridge;
import us.zoom.uicommon.navigation.whitelist.IFragmentNavServiceInitService;
import us.zoom.zimmsg.chatlist.MMChatsListFragment;
import us.zoom.zimmsg.chats.IMThreadsFragment;
import us.zoom.zimmsg.fragment.IMCommentsFragment;

/**
 * Comments navigation provider: the service router hands out the chat module's provider, which registers the
 * chats list as cached and the comments screen as not closed over the threads screen.
 */
public class CommentsFragmentNavTest {

    @Test
    public void registersCachedAndNotFinishingFragments() {
        IFragmentNavServiceInitService service = ServiceBridge.getService(IFragmentNavServiceInitService.class);
        assertTrue(service instanceof IMCommentsFragmentNavProvider);

        List<Class<? extends Fragment>> cached = new ArrayList<>();
        service.registerFragmentClassOfNeedUsingCache(cached);
        // Exactly one class is added to the empty list.
        assertEquals(Collections.singletonList(MMChatsListFragment.class), cached);

        Map<Class<? extends Fragment>, List<Class<? extends Fragment>>> noFinishing = new HashMap<>();
        service.registerFragmentClassOfNoFinishing(noFinishing);
        // Registering a second time into the same map leaves two entries under the
        // threads-fragment key, so each call appends to the existing list instead of replacing it;
        // the first entry is the comments fragment.
        service.registerFragmentClassOfNoFinishing(noFinishing);
        assertEquals(2, noFinishing.get(IMThreadsFragment.class).size());
        assertEquals(IMCommentsFragment.class, noFinishing.get(IMThreadsFragment.class).get(0));
    }
}
