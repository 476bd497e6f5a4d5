/*
 * Wraps a click function so that clicks within 200 ms of the last accepted one are dropped. The
 * timestamp lives on SafeClickHandler, so every listener shares that window.
 */
package ru.galnelio.osnova.ktx

import android.os.SystemClock
import android.view.View

internal class DebounceViewClickListener(
    function: ((View) -> Unit)
) : View.OnClickListener {
    val handler: SafeClickHandler = SafeClickHandler(function)

    override fun onClick(v: View) {
        val currentClickTime = SystemClock.elapsedRealtime()
        if (SafeClickHandler.lastClickTime < currentClickTime - 200) {
            handler.onSafeClick(v)
            SafeClickHandler.lastClickTime = currentClickTime
        }
    }
}
