/*
 * Holds a click callback; lastClickTime lives in the companion, so all instances share it.
 */
package ru.galnelio.core_utils.view

import android.view.View

class SafeClickHandler(val callback: (View) -> Unit) {
    companion object {
        var lastClickTime: Long = 0L
        const val clickDelay: Int = 200 // ms
    }
}
