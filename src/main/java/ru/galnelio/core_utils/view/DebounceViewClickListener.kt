package ru.galnelio.core_utils.view

import android.os.SystemClock
import android.view.View

/**
 * The last click time sits in a shared companion, so the delay counts across every view using this
 * listener.
 */
class DebounceViewClickListener(
    callback: (View) -> Unit
): View.OnClickListener {
    private val handler = SafeClickHandler(callback)

    override fun onClick(v: View) {
        // clicks that come within clickDelay of the previous accepted one are dropped
        val timeNow = SystemClock.elapsedRealtime()
        if (SafeClickHandler.lastClickTime < timeNow - SafeClickHandler.clickDelay) {
            handler.callback(v)
            SafeClickHandler.lastClickTime = timeNow
        }
    }
}
