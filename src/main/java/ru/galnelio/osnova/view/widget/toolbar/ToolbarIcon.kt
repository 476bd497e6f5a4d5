/*
 * Toolbar button: a frame that always measures 30dp square and holds one centered, unscaled image
 * view created in code. Each setter finds that image view again by its tag, to change either the
 * icon or the circular shadow background.
 */
package ru.galnelio.osnova.view.widget.toolbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.context.ktx.withColor
import ru.galnelio.osnova.util.dpToPx

class ToolbarIcon(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        background = context.withColor(null)

        AppCompatImageView(context).apply {
            tag = "imageView"
            scaleType = ImageView.ScaleType.CENTER

            // 4dp of padding on every side makes the image view 8dp larger than its drawable in
            // each direction.
            4.dpToPx(context).apply {
                setPadding(this, this, this, this)
            }

            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )

            addView(this)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The frame keeps a fixed 30dp square size whatever the parent allows. The super call
        // still measures the child first.
        setMeasuredDimension(30.dpToPx(context), 30.dpToPx(context))
    }

    fun setIconDrawable(drawable: Drawable?) {
        findViewWithTag<AppCompatImageView>("imageView").setImageDrawable(drawable)
    }

    fun setShadowEnabled(enabled: Boolean) {
        // A resource id of 0 clears the image view's background, which removes the circle.
        findViewWithTag<AppCompatImageView>("imageView")
            .setBackgroundResource(if (enabled) R.drawable.osnova_theme_circle_background else 0)
    }
}
