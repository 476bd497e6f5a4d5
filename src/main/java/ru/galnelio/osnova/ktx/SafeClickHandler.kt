/*
 * Wraps a click lambda; onSafeClick forwards the view to it.
 */
package ru.galnelio.osnova.ktx

import android.view.View

class SafeClickHandler(
    private val onClick: (View) -> Unit
) {
    companion object {
        var lastClickTime = 0L
    }

    fun onSafeClick(v: View) = onClick(v)
}
