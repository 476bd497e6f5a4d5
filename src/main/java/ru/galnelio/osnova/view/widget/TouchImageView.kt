/*
 * An image view that draws through one Matrix. resetZoom fits the drawable inside the view and
 * centres it at zoom 1. Pinches and double taps scale around a focus point, and drags move the
 * image while it is zoomed. After each change, fit shifts the image so it is centred on axes where
 * it is smaller than the view and covers the view on the others. currentZoom is the scale relative
 * to the fitted size, kept between 1 and maxZoom by zoomBy.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image that fits the view and zooms from 1 to [maxZoom] by pinch or double tap; a zoomed image
 * pans by drag and keeps the parent (pager, swipe-to-dismiss) from taking the gesture.
 */
class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var maxZoom = 3f
    var currentZoom = 1f

    private val zoomMatrix = Matrix()
    private val bounds = RectF()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // At zoom 1 drags are not consumed.
            if (!isZoomed()) return false
            // The distances are the scroll since the previous event, so negating them moves the
            // image with the finger.
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            fit()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // A double tap zooms by the smaller of maxZoom and 2.5 around the tap; with maxZoom 3
            // the result is 2.5.
            if (isZoomed()) resetZoom() else zoomBy(maxZoom.coerceAtMost(DOUBLE_TAP_ZOOM), e.x, e.y)
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    fun isZoomed() = currentZoom > 1f

    /** Back to zoom 1: the whole image, centred. */
    fun resetZoom() {
        currentZoom = 1f
        val d = drawable
        // Without a drawable or a size the matrix is left as it is; setImageDrawable and
        // onSizeChanged call this again later.
        if (d == null || width == 0 || height == 0) return
        bounds.set(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        // CENTER scales uniformly to fit inside the view and centres the result. For example, a
        // 2000x1000 image in a 1000x1000 view scales by 0.5, becomes 500 px tall and sits 250 px
        // down.
        zoomMatrix.setRectToRect(bounds, RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        imageMatrix = zoomMatrix
    }

    private fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        // Only the ratio to the current zoom is applied. For example, at 2.5 a pinch factor of 1.5
        // asks for 3.75, which is clamped to 3, so the matrix scales by 1.2.
        val zoom = (currentZoom * factor).coerceIn(1f, maxZoom)
        val step = zoom / currentZoom
        currentZoom = zoom
        zoomMatrix.postScale(step, step, focusX, focusY)
        fit()
    }

    /** Centres the image on an axis where it is smaller than the view, else keeps its edges outside. */
    private fun fit() {
        val d = drawable ?: return
        bounds.set(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        // Maps the drawable's bounds to where they currently sit in the view.
        zoomMatrix.mapRect(bounds)
        zoomMatrix.postTranslate(shift(bounds.left, bounds.right, width), shift(bounds.top, bounds.bottom, height))
        imageMatrix = zoomMatrix
    }

    private fun shift(start: Float, end: Float, size: Int) = when {
        // For example, an image 500 wide starting at x 100 in a 1000 wide view shifts by (1000 -
        // 500) / 2 - 100 = 150.
        end - start <= size -> (size - (end - start)) / 2 - start
        // A gap at the start edge is closed by moving the image back by that gap.
        start > 0 -> -start
        // A gap at the end edge is closed by moving the image forward to meet it.
        end < size -> size - end
        else -> 0f
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // ImageView's constructor may set a drawable before this class has its fields.
        @Suppress("SENSELESS_COMPARISON")
        if (zoomMatrix != null) resetZoom()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetZoom()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // This is recomputed on every event, so once the image is back at zoom 1 under one finger,
        // the parent can take gestures again.
        parent?.requestDisallowInterceptTouchEvent(isZoomed() || event.pointerCount > 1)
        // Every event is consumed, so both detectors see the whole gesture.
        return true
    }

    private companion object {
        const val DOUBLE_TAP_ZOOM = 2.5f
    }
}
