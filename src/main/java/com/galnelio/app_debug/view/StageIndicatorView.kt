/*
 * A View that fills its bounds with a three-color diagonal gradient, drawn from a palette chosen
 * at random for each instance. After setup(true), the gradient rotates without end. onSizeChanged
 * builds the gradient and sets it on the paint. The animator started in setup writes rotation and
 * invalidates. onDraw turns rotation into the shader's local matrix. setup(false) or detaching
 * from the window cancels the animator.
 */
package com.galnelio.app_debug.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible

class StageIndicatorView
    /**
     * Generates Java constructors where defStyle defaults to 0. attrs has no default.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int = STAGE_DEFAULT,
    ) : View(context, attrs, defStyle) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val matrix = Matrix()
        private var gradient: LinearGradient? = null
        // Degrees from 0 to 360, written by the animator and read in onDraw.
        private var rotation: Float = 0F
        private val palettes =
            listOf(
                intArrayOf(0xFF6B73FF.toInt(), 0xFF8B9CFF.toInt(), 0xFFB4BDFF.toInt()),
                intArrayOf(0xFFFF6B9D.toInt(), 0xFFFF8FB5.toInt(), 0xFFFFB3CC.toInt()),
                intArrayOf(0xFF4ECDC4.toInt(), 0xFF6FE7DE.toInt(), 0xFF95F0E9.toInt()),
                intArrayOf(0xFFFFBE76.toInt(), 0xFFFFD19A.toInt(), 0xFFFFE4BE.toInt()),
                intArrayOf(0xFFB388EB.toInt(), 0xFFC5A3F0.toInt(), 0xFFD7BEF5.toInt()),
            )
        private var rotationAnimator: ValueAnimator? = null
        // Chosen once at construction, so the view keeps its palette across size changes.
        private val colors = palettes.random()

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            // Stops the infinite animator so it no longer invalidates a detached view.
            rotationAnimator?.cancel()
            rotationAnimator = null
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // gradient stays null until onSizeChanged runs with a nonzero size, so nothing is
            // drawn before then.
            if (width != 0 && height != 0) {
                gradient?.let { gradient ->
                    matrix.reset()
                    // Rotates about the center: a 200×100 view pivots at (100, 50).
                    matrix.postRotate(rotation, width / 2F, height / 2F)
                    gradient.setLocalMatrix(matrix)
                    // The paint carries the gradient shader, so this rectangle draws the rotated
                    // gradient.
                    canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), paint)
                }
            }
        }

        override fun onSizeChanged(
            width: Int,
            height: Int,
            oldWidth: Int,
            oldHeight: Int,
        ) {
            super.onSizeChanged(width, height, oldWidth, oldHeight)
            if (width != 0 && height != 0) {
                // Runs from the top-left to the bottom-right corner. Null positions spread the
                // three colors evenly.
                val gradient =
                    LinearGradient(
                        0F,
                        0F,
                        width.toFloat(),
                        height.toFloat(),
                        colors,
                        null,
                        Shader.TileMode.CLAMP,
                    )
                this.gradient = gradient
                paint.shader = gradient
            }
        }

        fun setup(completed: Boolean) {
            // Hidden unless completed.
            isVisible = completed
            if (completed) {
                // Cancels any earlier animator so repeated setup(true) calls never leave two
                // running.
                rotationAnimator?.cancel()
                rotationAnimator = null
                rotationAnimator =
                    ValueAnimator.ofFloat(0F, 360F).apply {
                        // Linear timing gives one full turn per 10 seconds, which is 36 degrees
                        // per second.
                        duration = 10_000L
                        repeatCount = ValueAnimator.INFINITE
                        repeatMode = ValueAnimator.RESTART
                        interpolator = LinearInterpolator()
                        addUpdateListener {
                            rotation = it.animatedValue as Float
                            invalidate()
                        }
                        start()
                    }
            } else {
                rotationAnimator?.cancel()
                rotationAnimator = null
            }
        }

        private companion object {
            const val STAGE_DEFAULT = 0
        }
    }
