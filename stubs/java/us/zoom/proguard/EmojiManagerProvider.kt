// Stand-in for the meeting SDK's emoji manager: the installed emoji repository (empty until emojis are installed).
package us.zoom.proguard

class EmojiManagerProvider private constructor() {
    class EmojiItem(private val displayText: CharSequence) {
        fun getDisplayText(): CharSequence = displayText
    }

    class EmojiGroup {
        private val emojiMap = mutableMapOf<String, EmojiItem>()
        fun getEmojiMap(): Map<String, EmojiItem>? = emojiMap
        fun put(unicode: String, item: EmojiItem) { emojiMap[unicode] = item }
    }

    class EmojiRepository {
        private var installed = false
        private val groups = mutableMapOf<Char, EmojiGroup>()
        fun isInstalled(): Boolean = installed
        fun getEmojiGroupMap(): Map<Char, EmojiGroup> = groups
        fun install(unicode: String) {
            installed = true
            groups.getOrPut(unicode[0]) { EmojiGroup() }.put(unicode, EmojiItem(unicode))
        }
    }

    private val repository = EmojiRepository()

    fun getEmojiRepository(): EmojiRepository = repository

    companion object {
        private val instance = EmojiManagerProvider()

        @JvmStatic
        fun getInstance(): EmojiManagerProvider = instance
    }
}
