/*
 * Routes touch events to one of four behaviours chosen by an integer tag. It can show the video
 * player's toolbar on press, forward the event to a view or a gesture detector, or decide per
 * audio block whether to consume the touch. Only the audio-block case can return true.
 */
package app.common.actions

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.transition.TransitionManager
import ru.galnelio.osnova.view.activity.PlayerWebVideoActivity
import ru.galnelio.osnova.view.widget.blocks.AudioBlockView

/**
 * Touch listener that runs one of several handlers, selected by [tag], on [payload].
 */
class TaggedTouchListener(
    @JvmField val payload: Any?,
    @JvmField val tag: Int
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        var result = false
        when (tag) {
            0 -> {
                payload as PlayerWebVideoActivity
                PlayerWebVideoActivity.run {
                    // Only ACTION_DOWN acts here. The event is forced non-null, so a null event
                    // throws.
                    if (event!!.action == MotionEvent.ACTION_DOWN) {
                        payload.binding.run {
                            TransitionManager.b(rootView)
                            // Starting the delayed transition before the visibility change makes
                            // the toolbar's appearance animate.
                            TransitionManager.beginDelayedTransition(rootView, null)
                            toolbar.visibility = View.VISIBLE
                            payload.toggleHideToolbar()
                        }
                    }
                }
            }
            1 -> {
                (payload as View).onTouchEvent(event)
            }
            2 -> {
                payload as AudioBlockView
                // The touch is consumed only while this block is not the current track.
                result = !payload.isCurrentTrack
            }
            else -> {
                payload as GestureDetector
                payload.onTouchEvent(event!!)
            }
        }
        return result
    }
}
