// Stand-in for the meeting SDK's share-info repository: keeps the bound provider.
package us.zoom.proguard

class ShareInfoRepository {
    var provider: ShareInfoProvider? = null
        private set

    fun bindProvider(provider: ShareInfoProvider) {
        this.provider = provider
    }

    fun clear() {
        provider = null
    }
}
