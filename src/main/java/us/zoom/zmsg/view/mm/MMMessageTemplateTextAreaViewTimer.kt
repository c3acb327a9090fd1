/*
 * Throttles text-change signals. The first notification starts a five-second timer. Later
 * notifications are dropped until the timer emits once on the subject.
 */
package us.zoom.zmsg.view.mm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MMMessageTemplateTextAreaViewTimer : ViewModel() {
    companion object {
        private const val DELAY_MS = 5000L
    }

    private var timerJob: Job? = null

    val textChangedSubject: PublishSubject<Unit> = PublishSubject.create()

    fun notifyTextChanged() {
        // While a timer is active, the first edit's deadline is kept rather than restarted.
        // Continuous typing therefore still emits every five seconds.
        if (timerJob?.isActive == true) {
            return
        }
        timerJob = viewModelScope.launch {
            delay(DELAY_MS)
            textChangedSubject.onNext(Unit)
        }
    }

    override fun onCleared() {
        timerJob?.cancel()
        timerJob = null

        // Completing the subject tells subscribers that no further events will come after the
        // ViewModel is cleared.
        textChangedSubject.onComplete()
    }
}
