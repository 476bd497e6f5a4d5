/*
 * Draws a fixed-size round attach button. An oval background view is centered in this layout, and
 * the icon is centered inside that oval. Measurement is forced to a 32dp square whatever the
 * parent asks for, and callers only supply the icon resource.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.util.helper.DrawableHelper

class AttachButton(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {

    /**
     * Set once in init, so the safe call in setIcon never meets null after construction.
     */
    private var iconView: AppCompatImageView? = null

    init {
        val circleView = FrameLayout(context).apply {
            background = DrawableHelper.gradientBuilder(context).apply {
                setShape(GradientDrawable.OVAL)
                setColorRes(R.color.osnova_theme_skins_EditorAttachButtonBackground)
                // The units of these size values are decided by DrawableHelper's builder.
                setSize(32, 32)
            }.build()

            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        }
        addView(circleView)

        iconView = AppCompatImageView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        }
        // The icon is nested in the oval rather than added to this layout, so it is centered on
        // the circle.
        circleView.addView(iconView)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // super still measures the children with the incoming specs; only this view's own size is
        // overridden.
        setMeasuredDimension(32.dipToPxInt(context), 32.dipToPxInt(context))
    }

    fun setIcon(icon: Int) {
        iconView?.setImageResource(icon)
    }

}
