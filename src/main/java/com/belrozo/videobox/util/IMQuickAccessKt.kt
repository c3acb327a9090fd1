/*
 * Top-level shortcuts to the app context, messenger holder, messenger, settings and search
 * manager, plus helpers for message items, error text and view visibility. The message helpers use
 * the messenger passed in, or else the holder's current one, and return false when none is found
 * or, for the block check, when no buddy matches.
 */
@file:JvmName("IMQuickAccessKt")

package com.belrozo.videobox.util

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.BaseMessengerInst
import us.zoom.proguard.MessageBuilder
import us.zoom.proguard.MessengerHolder
import us.zoom.proguard.SettingsService
import us.zoom.proguard.SettingsServiceImpl
import us.zoom.zmsg.ptapp.mgr.SearchMgr
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger
import us.zoom.zmsg.view.mm.MessageItem

fun getContext2(): Context = AppContextHolder.getContext()

fun getZoomMessenger2(): ZoomMessenger? = MessengerHolder.getInstance().zoomMessenger

fun getInstance2(): BaseMessengerInst = MessengerHolder.getInstance()

fun getSettings(): SettingsService = SettingsServiceImpl.getInstance()

fun getSearchMgr(): SearchMgr? = MessengerHolder.getInstance().searchMgr

/**
 * Scoped to the view lifecycle, so the job is cancelled when the fragment's view is destroyed;
 * call it only while a view exists.
 */
fun Fragment.launchInViewScope(
    block: suspend CoroutineScope.() -> Unit
): Job = viewLifecycleOwner.lifecycleScope.launch {
    block()
}

/**
 * Null arguments are skipped and each present one adds a comma-led part, e.g. code 5 and message
 * "x" give ", errorCode = 5, errorMsg = x"; all null gives an empty string.
 */
fun buildErrorMessage(errorCode: Int?, errorMsg: String?, exception: Throwable?): String {
    return buildString {
        errorCode?.let { append(", errorCode = $it") }
        errorMsg?.let { append(", errorMsg = $it") }
        exception?.let { append(MessageBuilder.create(", exception = ").append(it.message).toString()) }
    }
}

fun MessageItem.isStarredMessage(messenger: ZoomMessenger? = null): Boolean {
    return (messenger ?: getZoomMessenger2())?.isStarMessage(sessionId, serverSideTime) ?: false
}

fun <T> Result.Companion.toFailureResult(msg: String) = failure<T>(Exception(msg))

/**
 * Suspends, collecting until the flow ends or the coroutine is cancelled.
 */
suspend fun Flow<Boolean>.bindVisibility(view: View) {
    this.collect {
        view.isVisible = it
    }
}

suspend fun Flow<Boolean>.bindVisibilityPair(visibleView: View, hideView: View) {
    this.collect {
        visibleView.isVisible = it
        hideView.isVisible = !it
    }
}

fun MessageItem.isIMBlocked(messenger: ZoomMessenger? = null): Boolean {
    return (messenger ?: getZoomMessenger2())?.getBuddyWithJID(this.buddyJid)?.isIMBlockedByIB ?: false
}
