/*
 * Gives default bodies to four of the six OnGestureListener callbacks, so implementers must write
 * only onSingleTapUp and onLongPress.
 */
package ru.galnelio.osnova.view.widget.gestures

import android.view.GestureDetector
import android.view.MotionEvent

interface GestureListener : GestureDetector.OnGestureListener {
    override fun onDown(e: MotionEvent): Boolean {
        // Returning false reports the down to GestureDetector as not handled.
        return false
    }

    override fun onShowPress(e: MotionEvent) {}

    override fun onFling(event: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onScroll(event: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }
}
