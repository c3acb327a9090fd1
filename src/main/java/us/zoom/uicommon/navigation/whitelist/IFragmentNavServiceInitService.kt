/*
 * Service hooks that let an implementer add fragment classes to collections the caller owns. One
 * hook fills a list of fragments allowed to be cached, and the other fills a map from container
 * class to fragment classes; both do nothing by default.
 */
package us.zoom.uicommon.navigation.whitelist

import androidx.fragment.app.Fragment

import us.zoom.proguard.IServiceBase

interface IFragmentNavServiceInitService : IServiceBase {

    /**
     * 注册允许被缓存的 fragment 清单
     */
    fun registerFragmentClassOfNeedUsingCache(fragmentCacheList: MutableList<Class<out Fragment>>) {}

    /**
     * 注册不允许被 close 的清单
     */
    fun registerFragmentClassOfNoFinishing(fragmentContainerMap: MutableMap<Class<out Fragment>, MutableList<Class<out Fragment>>>) {}
}
