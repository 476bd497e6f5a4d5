/*
 * Runs doClick, then ignores clicks until debounceInterval milliseconds have passed. The enabled
 * flag lives in the companion object, so one click blocks clicks on every view that uses this
 * listener.
 */
package ru.galnelio.osnova.ktx

import android.view.View

class DebouncingOnClickListener(
    private val debounceInterval: Long,
    private val doClick: (View) -> Unit
) : View.OnClickListener {
    companion object {
        private var enabled = true
        fun setEnabled(value: Boolean) {
            enabled = value
        }
        private val ENABLE_AGAIN = Runnable { setEnabled(true) }
    }

    override fun onClick(v: View) {
        if (enabled) {
            setEnabled(false)
            // Re-enabling is posted on the clicked view, and the flag is cleared before doClick,
            // so clicks fired during doClick are ignored.
            v.postDelayed(ENABLE_AGAIN, debounceInterval)
            doClick(v)
        }
    }
}
