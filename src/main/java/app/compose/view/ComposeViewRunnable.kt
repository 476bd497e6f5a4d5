/*
 * Runs one of two jobs on an AndroidComposeView, chosen by mode. Mode 0 drains view.h inside a
 * trace section. Any other mode sets view.f1 to false and passes the event in view.X0, which must
 * be a hover exit, to view.b0.
 */
package app.compose.view

import android.os.Trace
import android.view.MotionEvent
import androidx.compose.ui.platform.AndroidComposeView

class ComposeViewRunnable(val view: AndroidComposeView,
                          val mode: Int,
                          ) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                Trace.beginSection("AndroidOwner:outOfFrameExecutor")
                try {
                    // Items are taken from the end, so they run last-in first-out. Anything added
                    // while one runs is also drained, because the emptiness check repeats on every
                    // pass.
                    while (!view.h.isEmpty()) {
                        view.h.removeLast().invoke()
                    }
                } finally {
                    Trace.endSection()
                }
            }

            else -> {
                view.f1 = false

                val hoverEvent = view.X0!!
                if (hoverEvent.actionMasked != MotionEvent.ACTION_HOVER_EXIT) {
                    // The event was not cleared
                    error("The ACTION_HOVER_EXIT event was not cleared.")
                }
                view.b0(hoverEvent)
            }
        }
    }
}
