// Stand-in for the meeting SDK's page host of the video-effects pages: a ComposeHost (the activity the pages are shown in).
package us.zoom.proguard

import androidx.fragment.app.FragmentActivity

interface ComposePageHost : ComposeHost {
    companion object {
        fun of(host: ComposeHost): ComposePageHost = host as? ComposePageHost ?: object : ComposePageHost {
            override fun getAttachedActivity(): FragmentActivity = host.attachedActivity
        }
    }
}
