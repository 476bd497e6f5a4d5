/*
 * Stacks a circular icon and a small badge in one FrameLayout, with the badge drawn above the
 * icon's top-end corner. The button starts hidden, and only the scrollListener shows or hides it,
 * so the caller has to add that listener to the chat's RecyclerView. The count and icon are set
 * from outside and never change visibility of the whole button.
 */
package ru.galnelio.osnova.view.widget.messages

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem

/**
 * The round "to the newest messages" button of a chat, with the count of unread messages on it.
 * It shows while the list can scroll on towards the newest message.
 */
class ChatFloatingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * 44dp is used for both the icon's width and height, so the circle background stays round.
     */
    private val size = dpToPxIntSystem(44)
    private val icon = AppCompatImageView(context).apply {
        setBackgroundResource(R.drawable.osnova_theme_circle_background)
        scaleType = ImageView.ScaleType.CENTER
    }
    private val counter = TextView(context).apply {
        setBackgroundResource(R.drawable.osnova_theme_circle_background)
        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.osnova_theme_skins_ButtonPrimaryDefault))
        setTextColor(ContextCompat.getColor(context, android.R.color.white))
        textSize = 11f
        gravity = Gravity.CENTER
        // With the height also fixed at 18dp, a one-digit count stays a circle while longer text
        // widens it.
        minWidth = dpToPxIntSystem(18)
        isVisible = false
    }

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Direction 1 means the list can still scroll down. No scroll event arrives until the
            // list moves, so the button stays hidden until then.
            isVisible = recyclerView.canScrollVertically(1)
        }
    }

    init {
        addView(icon, LayoutParams(size, size, Gravity.BOTTOM))
        // Added after the icon, so the badge is drawn on top of it.
        addView(counter, LayoutParams(LayoutParams.WRAP_CONTENT, dpToPxIntSystem(18), Gravity.TOP or Gravity.END))
        isVisible = false
    }

    fun setIcon(@DrawableRes res: Int) {
        icon.setImageResource(res)
    }

    /** 0 hides the counter; more than 99 shows as 99+. */
    fun setMessagesCount(count: Int) {
        counter.isVisible = count > 0
        counter.text = if (count > 99) "99+" else count.toString()
    }
}
