// Stand-in for the meeting SDK's share-controller view model: a() is the id of the screens set being shared.
package us.zoom.meeting.share.controller.viewmodel

import androidx.lifecycle.ViewModel

class ShareControllerViewModel(private val screensId: Long) : ViewModel() {
    fun a(): Long = screensId
}
