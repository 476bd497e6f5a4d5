/*
 * A card button with a centred 12dp icon that shows a plus when not subscribed and a check when
 * subscribed. setSubsiteState ignores a repeated value, notifies listener with the new value,
 * stores it, and then redraws the icon. Assigning listener immediately reports the current state,
 * so a newly attached listener learns the state without waiting for a change.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import ru.artrobot.siliconrus.R
import ru.artrobot.siliconrus.R.bool
import ru.galnelio.osnova.ktx.dipToPx
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.util.helper.DrawableHelper

class SubscribeButton(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {
    interface Listener {
        fun onStateChanged(subscribed: Boolean)
    }

    var listener: Listener? = null
        set(value) {
            field = value
            // Before the first setSubsiteState call the state is null, which is reported as false.
            value?.onStateChanged(subsiteState == true)
        }

    /**
     * Starts as null rather than false, so a first setSubsiteState(false) still passes the
     * equality check and draws the plus icon.
     */
    private var subsiteState: Boolean? = null
    private var iconView: AppCompatImageView? = null

    init {
        strokeWidth = if (context.resources.getBoolean(bool.osnova_theme_is_light))
            resources.getDimension(R.dimen.osnova_theme_stroke_width).toInt() else 0
        radius = 6f.dipToPx(context)

        useCompatPadding = true
        clipChildren = false
        clipToPadding = false

        // Only the dark theme gets elevation, and this 4f is raw pixels, unlike the radius above,
        // which is converted from dp.
        cardElevation =
            if (context.resources.getBoolean(bool.osnova_theme_is_light)) 0f else 4f

        AppCompatImageView(context).let {
            iconView = it
            addView(
                it,
                FrameLayout.LayoutParams(
                    12.dipToPxInt(context),
                    12.dipToPxInt(context),
                    Gravity.CENTER
                )
            )
        }
    }

    fun setSubsiteState(value: Boolean) {
        if (subsiteState == value) return

        // The listener runs before subsiteState is updated, so anything it reads back from this
        // view still sees the previous value.
        listener?.onStateChanged(value)

        subsiteState = value

        // Background and stroke colours are the same in both states; only the icon and its tint
        // depend on value.
        run {
            setCardBackgroundColor(
                ContextCompat.getColor(context, R.color.osnova_theme_skins_ButtonBackground)
            )
            setStrokeColor(
                ContextCompat.getColor(context, R.color.osnova_theme_skins_ButtonStroke)
            )

            iconView?.setImageDrawable(
                DrawableHelper.getTintedDrawable(
                    context,
                    if (value) R.drawable.osnova_theme_ic_check
                    else R.drawable.osnova_theme_ic_plus_12,
                    if (value) R.color.osnova_theme_skins_ButtonPrimaryPositive
                    else R.color.osnova_theme_skins_Icon
                )
            )
        }
    }
}
