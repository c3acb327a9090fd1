// Stand-in for the meeting SDK's I420 view model.
package us.zoom.proguard

import androidx.lifecycle.ViewModel

class I420ViewModel(val senderUseCase: I420SenderUseCase) : ViewModel()
