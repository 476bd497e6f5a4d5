/*
 * Draws a translucent disc with a round-capped white arc. The arc spins on its own while progress
 * is 0 and otherwise eases toward progress times 360 degrees. Nothing moves until progressStarted
 * is set. From then on, each onDraw calls advanceAnimation, which steps the angles by the time
 * since the last frame and invalidates, so the view redraws every frame.
 */
package ru.galnelio.osnova.view.widget.fileitem

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import kotlin.math.abs
import kotlin.math.max
import ru.galnelio.osnova.util.dpToPx

class UploadProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    companion object {
        /**
         * One turn takes 2000 ms. Each grow or shrink phase of the spinning arc takes 500 ms and
         * spans 4 to 270 degrees.
         */
        private const val CIRCLE_DURATION_MS = 2000
        private const val MAX_CIRCLE_LENGTH_DURATION_MS = 500
        private const val MIN_CIRCLE_LENGTH_DEGREES = 4
        private const val MAX_CIRCLE_LENGTH_DEGREES = 270
    }

    private val progressPaint: Paint
    private val backgroundPaint: Paint
    private val strokeInset = 3.dpToPx(context)

    private val arcRect = RectF()

    private var lastFrameTime = 0L

    private var indeterminate = true
    private var targetSweepAngle = 0f
    private var sweepAngle = 0f
    private var rotationAngle = 0f
    private var animationTime = 0f
    private var growing = false

    private var size = 40.dpToPx(context)

    private val decelerateInterpolator = DecelerateInterpolator()
    private val accelerateInterpolator = AccelerateInterpolator()

    var progress: Float = 0f
    set(value) {
        field = when {
            value > 1 -> 1f
            value < 0 -> 0f
            else -> value
        }

        // For example, 0.25 gives a 90 degree target, and 0 switches to spinning.
        targetSweepAngle = progress * 360f
        indeterminate = progress == 0f

        invalidate()
    }

    var progressStarted: Boolean = false
    set(value) {
        field = value
        invalidate()
    }

    private fun advanceAnimation() {
        val currentTime = System.currentTimeMillis()
        var deltaTime = currentTime - lastFrameTime
        // The cap of 17 ms means the first frame (with lastFrameTime 0) and frames after a pause
        // move by only one frame's worth.
        if (deltaTime > 17) {
            deltaTime = 17
        }
        lastFrameTime = currentTime

        // Uses whole-number math: 17 ms gives 360*17/2000 = 3 degrees, while under 6 ms gives 0.
        // The next line wraps the angle, e.g. 365 becomes 5.
        rotationAngle += 360 * deltaTime / CIRCLE_DURATION_MS
        rotationAngle -= (rotationAngle / 360).toInt() * 360

        if (indeterminate) {
            animationTime += deltaTime.toFloat()
            if (animationTime >= MAX_CIRCLE_LENGTH_DURATION_MS) {
                animationTime = MAX_CIRCLE_LENGTH_DURATION_MS.toFloat()
            }

            // Growing runs from 4 to 270 degrees with acceleration. Shrinking runs from -266 up to
            // 4 with deceleration, where a negative sweep draws backward from the start angle.
            sweepAngle = if (growing) {
                val deltaAngle = MAX_CIRCLE_LENGTH_DEGREES - MIN_CIRCLE_LENGTH_DEGREES
                val progress = accelerateInterpolator.getInterpolation(animationTime / MAX_CIRCLE_LENGTH_DURATION_MS)

                MIN_CIRCLE_LENGTH_DEGREES + deltaAngle * progress
            } else {
                val deltaAngle = MAX_CIRCLE_LENGTH_DEGREES
                val progress = decelerateInterpolator.getInterpolation(animationTime / MAX_CIRCLE_LENGTH_DURATION_MS)

                MIN_CIRCLE_LENGTH_DEGREES - deltaAngle * (1f - progress)
            }

            if (animationTime == MAX_CIRCLE_LENGTH_DURATION_MS.toFloat()) {
                // Moving the start 270 degrees on with a -266 sweep covers the same arc less 4
                // degrees. So the head stays put, and the tail then catches up.
                if (growing) {
                    rotationAngle += MAX_CIRCLE_LENGTH_DEGREES
                    sweepAngle = -(MAX_CIRCLE_LENGTH_DEGREES - MIN_CIRCLE_LENGTH_DEGREES).toFloat()
                }

                growing = !growing
                animationTime = 0f
            }
        } else if (abs(sweepAngle - targetSweepAngle) > 6) {
            // Steps 3 degrees a frame and stops within 6 of the target. For example, going from 0
            // toward 90 it halts at 84.
            sweepAngle += if (sweepAngle < targetSweepAngle) 3 else -3
        }

        invalidate()
    }

    init {
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 2.dpToPx(context).toFloat()
            color = Color.WHITE
        }

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#44000000")
            strokeCap = Paint.Cap.ROUND
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, backgroundPaint)

        if (progressStarted) {
            // These offsets center the arc's square in the measured area.
            val x = (measuredWidth - size) / 2
            val y = (measuredHeight - size) / 2

            val halfStroke = progressPaint.strokeWidth
            arcRect.set(x + halfStroke + strokeInset, y + halfStroke + strokeInset,
                    x + size - halfStroke - strokeInset, y + size - halfStroke - strokeInset)

            canvas.drawArc(arcRect, rotationAngle, sweepAngle, false, progressPaint)
            advanceAnimation()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = resolveSize(size, widthMeasureSpec)
        val height = resolveSize(size, heightMeasureSpec)

        // The view is a square of the larger resolved side. The stroke, set to 2dp in init,
        // becomes size/17, e.g. 68 px gives 4 px.
        size = max(width, height)
        setMeasuredDimension(size, size)

        progressPaint.strokeWidth = size / 17f
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }
}
