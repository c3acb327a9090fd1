/*
 * Decides whether video alpha mask should be on: false unless video is being sent, then true if
 * any listed I420 mode is active, with both checks read from the status data source.
 */
package com.belrozo.videobox.I420.helper

import us.zoom.proguard.Logger
import us.zoom.proguard.I420SenderHelper
import us.zoom.proguard.I420StatusDataSource
import us.zoom.proguard.I420Mode

class I420SenderHelperDelegate(private val statusDataSource: I420StatusDataSource) : I420SenderHelper {

    private val supportI420ModeList by lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            I420Mode.AlphaMask
        )
    }

    override fun shouldEnableVideoAlphaMask(): Boolean {
        if (!statusDataSource.isSendingVideo()) {
            Logger.e(TAG, "[shouldEnableVideoAlphaMask] not sneding video now.")
            return false
        }

        // Stops at the first active mode; with only AlphaMask listed, the result is
        // isAlphaMaskModeOn.
        supportI420ModeList.forEach { mode ->
            if (isModeActive(mode)) {
                Logger.e(TAG, "[shouldEnableVideoAlphaMask] result: true ($mode is on)")
                return true
            }
        }

        Logger.e(TAG, "[shouldEnableVideoAlphaMask] result: false")
        return false
    }

    /**
     * The when has no else, so each new I420Mode subtype needs a branch here.
     */
    private fun isModeActive(mode: I420Mode) = when (mode) {
        is I420Mode.AlphaMask -> {
            statusDataSource.isAlphaMaskModeOn()
        }
    }

    companion object {
        private const val TAG = "I420SenderHelperDelegate"
    }
}
