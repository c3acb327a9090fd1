/*
 * Registers fragment classes with the fragment navigation service: MMChatsListFragment is added to
 * the list passed for caching, and IMCommentsFragment is added to the list kept under
 * IMThreadsFragment in the map passed for the no-finishing registration.
 */
package us.zoom.zimmsg.provider.fragmentnav

import androidx.fragment.app.Fragment
import us.zoom.annotation.ZmRoute
import us.zoom.uicommon.navigation.whitelist.IFragmentNavServiceInitService
import us.zoom.zimmsg.chatlist.MMChatsListFragment
import us.zoom.zimmsg.chats.IMThreadsFragment
import us.zoom.zimmsg.fragment.IMCommentsFragment

@ZmRoute(path = "/zimmsg/service/imFragmentNavRouteService")
class IMCommentsFragmentNavProvider : IFragmentNavServiceInitService {
    override fun registerFragmentClassOfNeedUsingCache(fragmentCacheList: MutableList<Class<out Fragment>>) {
        fragmentCacheList.add(MMChatsListFragment::class.java)
    }

    override fun registerFragmentClassOfNoFinishing(fragmentContainerMap: MutableMap<Class<out Fragment>, MutableList<Class<out Fragment>>>) {
        // getOrPut makes the list for IMThreadsFragment only when the key is absent, so any
        // entries already under it are kept and this class is appended.
        fragmentContainerMap.getOrPut(IMThreadsFragment::class.java) {
            mutableListOf()
        }.add(IMCommentsFragment::class.java)

    }

}
