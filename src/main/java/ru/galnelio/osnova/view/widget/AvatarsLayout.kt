/*
 * Lays out a fixed row of three circular avatar images, each avatarSize square, either overlapping
 * by avatarOffset or separated by avatarMargin depending on useOffset. Subclasses can override
 * these sizing values. The measured width in `onMeasure` is built from the same values that
 * `onLayout` uses to place the children. `setAvatars` loads URLs into the children created in
 * init. Each child draws itself as a bitmap clipped to a circle inside a filled ring of
 * borderWidth.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.squareup.picasso.Picasso

import kotlin.math.min

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.toBitmap
import ru.galnelio.osnova.util.picasso.CircleTransformation

open class AvatarsLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    /**
     * Gap between avatars, used only when useOffset is false.
     */
    protected open var avatarMargin = 0
    /**
     * Shared by all three images; AvatarImage.onDraw may shrink it for small sizes, and the
     * smaller value then stays for every image.
     */
    protected open var borderWidth = 2.dipToPxInt(context)
    /**
     * With the default 20 dp size, neighbours overlap by a third of that size.
     */
    protected open val avatarOffset get() = avatarSize / 3
    protected open val useOffset = true
    /**
     * A getter, so it is recomputed from dp on every access rather than stored.
     */
    protected open val avatarSize get() = 20.dipToPxInt(context)

    private inner class AvatarImage constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

        private var size: Int = 0
        private var radius: Int = 0
        private val bounds = Rect()

        private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        private var fillColor = ContextCompat.getColor(context, R.color.osnova_theme_skins_ItemsBackground)
        private var borderColor = ContextCompat.getColor(context, R.color.osnova_theme_skins_ItemsBackground)

        // Draws a circle of the inner radius in the border paint and centres it at radius +
        // borderWidth, roughly size / 2. The SRC_IN mask then keeps only the source pixels that
        // fall inside that circle. Example: size 60 and border 6 give radius 24 and centre 30, so
        // the source is clipped to a 48 px disc.
        private fun makeCircle(source: Bitmap?): Bitmap? {
            if (source == null) return null
            val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val radius = radius + borderWidth

            val canvas = Canvas(output)
            canvas.drawARGB(0, 0, 0, 0)

            canvas.drawCircle(
                    radius.toFloat(),
                    radius.toFloat(),
                    this@AvatarImage.radius.toFloat(),
                    borderPaint
            )

            canvas.drawBitmap(source, bounds, bounds, maskPaint)

            return output
        }

        // Repaints after a state change, because the custom onDraw draws the drawable itself.
        override fun drawableStateChanged() {
            super.drawableStateChanged()
            invalidate()
        }

        init {
            borderPaint.style = Paint.Style.FILL
            borderPaint.color = fillColor
            maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            maskPaint.color = ContextCompat.getColor(context, R.color.osnova_theme_skins_ItemsBackground)
        }

        override fun onDraw(canvas: Canvas) {
            if (isInEditMode) {
                super.onDraw(canvas)
                return
            }
            // The drawing area is the smaller side of the view. The inner radius leaves room for a
            // border of borderWidth on each side.
            size = min(measuredWidth, measuredHeight)
            radius = (size - borderWidth * 2) / 2

            bounds.set(0, 0, size, size)
            if (size == 0) return
            // Caps the border at a third of the size. For example, size 12 with border 6 becomes
            // border 4.
            if (size / 3 < borderWidth) {
                borderWidth = size / 3
            }

            // Paints, in order, a full-size filled circle, then a circle of the inner radius, then
            // the clipped bitmap on top. Nothing is drawn when there is no drawable or no bitmap
            // can be made from it.
            drawable?.apply {
                makeCircle(this.toBitmap())?.let { decodedBitmap ->
                    borderPaint.color = fillColor
                    canvas.drawCircle(
                        (radius + borderWidth).toFloat(),
                        (radius + borderWidth).toFloat(),
                        (radius + borderWidth).toFloat(),
                        borderPaint
                    )
                    borderPaint.color = borderColor
                    canvas.drawCircle(
                        (radius + borderWidth).toFloat(),
                        (radius + borderWidth).toFloat(),
                        radius.toFloat(),
                        borderPaint
                    )
                    canvas.drawBitmap(decodedBitmap, 0f, 0f, null)
                }
            }
        }

        override fun onMeasure(
            widthMeasureSpec: Int,
            heightMeasureSpec: Int
        ) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            // Forces a square view whose side comes from the width spec.
            setMeasuredDimension(width, width)
        }

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            val left: Int
            val right: Int
            // Each later child is shifted by its width minus the offset. Example: 60 px avatars
            // with a 20 px offset give lefts 0, 40 and 80 and a right edge of 140. Later children
            // are drawn over earlier ones.
            if (useOffset) {
                left = child.measuredWidth.let {
                    if (i > 0) it - avatarOffset else it
                } * i
                right = left + child.measuredWidth
            } else {
                left = (child.measuredWidth + avatarMargin) * i
                right = left + child.measuredWidth + avatarMargin
            }
            child.layout(left, 0, right, child.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, passedHeightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val width = when (widthMode) {
            // For wrap-content or unspecified width, the width matches onLayout: 3 × 60 − 2 × 20 =
            // 140 with an offset, or the sizes plus the margins between them without one.
            View.MeasureSpec.AT_MOST, View.MeasureSpec.UNSPECIFIED -> if (useOffset) avatarSize * childCount - avatarOffset * (childCount - 1) else avatarSize * childCount + avatarMargin * (childCount - 1)
            View.MeasureSpec.EXACTLY -> View.MeasureSpec.getSize(widthMeasureSpec)
            else -> View.MeasureSpec.getSize(widthMeasureSpec)
        }
        val height = avatarSize
        // Height is always exactly avatarSize. The same exact spec is passed to each child for
        // both width and height.
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        measureChildren(heightMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    /**
     * Loads at most the first three URLs into the children in order. The cast relies on init
     * having created three AvatarImage children. Any child beyond the list's length, or an empty
     * list, keeps its previous image.
     */
    fun setAvatars(avatars: List<String?>) {
        if (avatars.isEmpty()) return
        avatars.forEachIndexed { index, avatarUrl ->
            if (index < 3) {
                val image = getChildAt(index) as AvatarImage
                Picasso.get()
                    .load(if (avatarUrl.isNullOrEmpty()) "http://null" else avatarUrl)
                    .resize(avatarSize, avatarSize)
                    .centerCrop()
                    .transform(
                        CircleTransformation(
                            ContextCompat.getColor(context, R.color.osnova_theme_skins_Stroke),
                            3.dipToPxInt(context)
                        )
                    )
                    .placeholder(R.drawable.osnova_common_circle_placeholder)
                    .error(R.drawable.osnova_common_circle_placeholder)
                    .into(image)
            }
        }
    }

    init {
        if (childCount > 0) {
            removeAllViews()
        }
        // Adds images until there are exactly three children, after clearing any that exist.
        do {
            val avatarImage = AvatarImage(context)
            avatarImage.background = null
            avatarImage.layoutParams = LayoutParams(avatarSize, avatarSize)
            addView(avatarImage)
        } while (childCount != 3)
    }
}
