/*
 * A ScrollView that can cap its height from an XML attribute or from setMaxHeight. A value of 0 or
 * less leaves the parent's measure spec unchanged.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import ru.artrobot.siliconrus.R

class CustomScrollView : ScrollView {

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.CustomScrollView, 0, 0).apply {
            // Any failure while reading the attribute falls back to 0, which means no cap.
            maxHeight = try {
                getDimension(0, 0f)
            } catch (e: Exception) {
                0f
            }
            recycle()
        }
    }

    /**
     * This initializer runs before the secondary constructor's body, so the attribute value read
     * there is not overwritten with 0.
     */
    private var maxHeight = 0f

    fun setMaxHeight(maxHeight: Float) {
        this.maxHeight = maxHeight
        // requestLayout makes the next measure pass use the new cap.
        requestLayout()
    }

    // A positive maxHeight caps the measured height.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var customHeightMeasureSpec = heightMeasureSpec
        if (maxHeight > 0) {
            // The parent's spec is replaced entirely. For example, maxHeight 300.7f gives AT_MOST
            // 300px, even when the parent offered EXACTLY 500px.
            customHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight.toInt(), MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, customHeightMeasureSpec)
    }
}
