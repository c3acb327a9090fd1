/*
 * Lets a caller observe a LiveData of MMApiState through a small DSL: the listener lambda sets the
 * callbacks on one fresh MMApiRequest, then each emitted state goes to the matching callback.
 */
package us.zoom.zimmsg.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T> LiveData<MMApiState<T>>.observeState(
    owner: LifecycleOwner,
    listener: MMApiRequest<T>.() -> Unit,
) {
    val dataListener = MMApiRequest<T>().also(listener)
    observe(owner) {
        when (it) {
            is Start -> {
                dataListener.onStart()
            }

            is Progress -> {
                dataListener.onProgress(it.progress)
            }

            is Success -> {
                // Both Success and Failed call onComplete first; a Success with null data calls
                // onEmpty instead of onSuccess.
                dataListener.onComplete()
                it.data?.let { data ->
                    dataListener.onSuccess(data)
                } ?: dataListener.onEmpty()
            }

            is Failed -> {
                dataListener.onComplete()
                dataListener.onFailed.invoke(it.code, it.message, it.throwable)
            }
        }
    }
}
