/*
 * Shows a floating action menu for a chat message at a touch point and reports the chosen action
 * through a callback. The constructor turns the requested action ids into rows with an icon and a
 * label. showMenu works as a toggle: the first call builds the rows into a reused container and
 * shows a new PopupWindow, and a second call while it is visible just closes it. A row click
 * passes that row's id to the listener, then closes the window.
 */
package ru.galnelio.osnova.view.widget.messages

import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.dipToPx
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.getSelectableBackground
import ru.galnelio.osnova.util.helper.DrawableHelper

/**
 * itemView is the anchor and supplies context and resources; point is where the menu opens;
 * menuItemsEnabled sets which rows appear and in what order.
 */
class MessageMenu(
    private val itemView: View,
    private val point: Point,
    menuItemsEnabled: List<Int?>,
    val listener: Listener,
) {
    /**
     * id is one of the MESSAGE_ constants, and icon and text are drawable and string resource ids
     * used when the row is built.
     */
    data class MenuItem(
        val id: Int,
        val icon: Int,
        val text: Int,
    )

    /**
     * Gets the MESSAGE_ constant of the row the user clicked. It is called before the popup is
     * dismissed.
     */
    interface Listener {
        fun onMenuItemClick(id: Int)
    }

    /**
     * Callers put these values in menuItemsEnabled, and the same values come back through
     * onMenuItemClick.
     */
    companion object {
        const val MESSAGE_REPLY = 0
        const val MESSAGE_COPY = 1
        const val MESSAGE_PIN = 2
        const val MESSAGE_FORWARD = 3
        const val MESSAGE_DELETE = 4
    }

    /**
     * Holds the last window shown, so showMenu can tell whether it is visible and a row click can
     * close it.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Kept between calls so showMenu reuses one LinearLayoutCompat rather than making a new one
     * each time.
     */
    private var container: LinearLayoutCompat? = null

    private val menuItems = mutableListOf<MenuItem>()

    /**
     * The when has no else branch, so null entries and unknown ids are skipped. A repeated id adds
     * a second identical row, and rows keep the order of the input list.
     */
    init {
        for (menu in menuItemsEnabled) {
            when (menu) {
                MESSAGE_COPY -> menuItems.add(
                    MenuItem(
                        id = MESSAGE_COPY,
                        icon = R.drawable.osnova_theme_ic_copy,
                        text = R.string.action_copy
                    )
                )
                MESSAGE_REPLY -> menuItems.add(
                    MenuItem(
                        id = MESSAGE_REPLY,
                        icon = R.drawable.osnova_theme_ic_reply,
                        text = R.string.action_reply
                    )
                )
                MESSAGE_PIN -> menuItems.add(
                    MenuItem(
                        id = MESSAGE_PIN,
                        icon = R.drawable.osnova_theme_ic_messages_pin,
                        text = R.string.action_pin
                    )
                )
                MESSAGE_FORWARD -> menuItems.add(
                    MenuItem(
                        id = MESSAGE_FORWARD,
                        icon = R.drawable.osnova_theme_ic_messages_forward,
                        text = R.string.messenger_action_forward
                    )
                )
                MESSAGE_DELETE -> menuItems.add(
                    MenuItem(
                        id = MESSAGE_DELETE,
                        icon = R.drawable.osnova_theme_ic_messages_remove,
                        text = R.string.messenger_action_remove
                    )
                )
            }
        }
    }

    /**
     * Each call that opens the menu rebuilds every row from menuItems and creates a new
     * PopupWindow around the same container.
     */
    fun showMenu() {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            return
        }
        // mutate() gives this drawable its own state, so the colour filter set next does not tint
        // other users of the same resource.
        val background = ContextCompat.getDrawable(itemView.context, R.drawable.osnova_theme_menu_dropdown)?.mutate()
        background?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(itemView.context, R.color.osnova_theme_skins_ButtonBackground),
            PorterDuff.Mode.MULTIPLY
        )
        if (container == null) {
            container = LinearLayoutCompat(itemView.context)
        }
        // Removes the rows from the previous showMenu call so they do not pile up in the reused
        // container.
        container?.removeAllViews()
        container?.orientation = LinearLayoutCompat.VERTICAL
        container?.background = background
        container?.setPadding(
            dipToPx(1.5f, itemView.context).toInt(),
            dipToPx(1.5f, itemView.context).toInt(),
            dipToPx(1.5f, itemView.context).toInt(),
            dipToPx(1.5f, itemView.context).toInt()
        )
        container?.measure(
            View.MeasureSpec.makeMeasureSpec(dipToPxInt(1000, itemView.context), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(dipToPxInt(1000, itemView.context), View.MeasureSpec.AT_MOST)
        )

        // Every row is 200dp wide and 48dp high. This width is also used to shift the popup when
        // it opens to the left.
        val width = dipToPxInt(200, itemView.context)
        val height = dipToPxInt(48, itemView.context)
        for (menu in menuItems) {
            val groupBtn = LinearLayoutCompat(itemView.context)
            groupBtn.background = getSelectableBackground(0, itemView.context)
            // The lambda captures this row's menu, so each row reports its own id even though they
            // share one listener.
            groupBtn.setOnClickListener {
                listener.onMenuItemClick(menu.id)
                popupWindow?.dismiss()
            }
            groupBtn.layoutParams = ViewGroup.LayoutParams(width, height)

            val icon = AppCompatImageView(itemView.context)
            icon.setImageDrawable(
                DrawableHelper.getTintedDrawable(itemView.context, menu.icon, R.color.osnova_theme_skins_Icon)
            )
            icon.layoutParams = LinearLayoutCompat.LayoutParams(
                dipToPxInt(25, itemView.context),
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                marginStart = itemView.resources.getDimension(R.dimen.app_margin).toInt()
            }
            // Only the icon is dimmed. The title keeps full opacity and the primary text colour.
            icon.alpha = 0.4f
            groupBtn.addView(icon)

            val title = MaterialTextView(itemView.context)
            title.setText(menu.text)
            title.setTextColor(ContextCompat.getColor(itemView.context, R.color.osnova_theme_skins_TextPrimaryDefault))
            title.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            title.isAllCaps = false
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            title.layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                marginStart = dipToPxInt(16, itemView.context)
                marginEnd = dipToPxInt(16, itemView.context)
            }
            groupBtn.addView(title)

            container?.addView(groupBtn)
        }

        // Focusable is set when the window is built, before it is shown, so the popup takes input
        // focus while it is open.
        popupWindow = PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isFocusable = true
        }
        popupWindow?.isClippingEnabled = true
        popupWindow?.isOutsideTouchable = true
        popupWindow?.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        popupWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
        popupWindow?.animationStyle = R.style.osnova_theme_preview_animation
        popupWindow?.contentView?.isFocusableInTouchMode = true
        popupWindow?.setOnDismissListener {
        }
        // In the right half of the item the menu opens to the left of the touch point
        var x = point.x
        // For example, with itemView.right = 1080 and point.x = 700, 700 is greater than 540; a
        // 200dp width at density 3 is 600px, so x becomes 100.
        if (x > itemView.right / 2) x -= width
        var y = point.y
        popupWindow?.showAtLocation(itemView, Gravity.TOP or Gravity.START, x, y)
    }
}
