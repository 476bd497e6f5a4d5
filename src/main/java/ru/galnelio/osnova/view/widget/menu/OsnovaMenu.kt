/*
 * Shows a vertical popup menu of OsnovaMenu.Item rows at a given point over an anchor view and
 * reports the chosen item's id through onItemSelected. Each show call rebuilds the rows in one
 * reused layout and wraps that layout in a new PopupWindow. Calling show while the popup is
 * visible closes it instead of opening it again. isAttached mirrors the anchor's window attachment
 * through a listener registered at construction.
 */
package ru.galnelio.osnova.view.widget.menu

import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat

import app.widget.menu.MenuDismissListener


import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.ktx.setDebounceOnClickListener

class OsnovaMenu(itemView: View) {
  private val anchorView = itemView
  /**
   * Starts true and changes only on the anchor's later attach and detach events.
   */
  var isAttached = true
    private set
  private var popupWindow: PopupWindow? = null
  private var menuLayout: LinearLayoutCompat? = null
  var onItemSelected: ((id: Int) -> Unit)? = null

  init {
    anchorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(view: View) {
        isAttached = true
      }

      override fun onViewDetachedFromWindow(view: View) {
        isAttached = false
      }
    })
  }

  /**
   * Shows menu with specified items and given location.
   */
  fun show(
    point: Point,
    menuItems: List<Item>,
    withOffset: Boolean = true,
    dismissAction: (() -> Unit)? = null,
  ) {
    val popup = popupWindow
    // Hide popup if second click performed
    if (popup != null && popup.isShowing) {
      popup.dismiss()
      popupWindow = null
      return
    }

    // The layout is kept across calls; only its children are replaced.
    menuLayout
      ?.apply { removeAllViews() }
      ?: LinearLayoutCompat(anchorView.context).also { menuLayout = it }

    val paddingVertical = dpToPxInt(6, anchorView.context)
    menuLayout?.apply {
      orientation = LinearLayoutCompat.VERTICAL
      setPadding(0, paddingVertical, 0, paddingVertical)
    }

    // Rows are added in list order, and each click closes the popup before passing the item's id
    // on.
    for (menuItem in menuItems) {
      MenuItemView(anchorView.context).apply {
        setData(menuItem)
        setDebounceOnClickListener {
          // The popup is dismissed before the selection callback runs.
          popupWindow?.dismiss()
          onItemSelected?.invoke(menuItem.id)
        }
      }.also { menuLayout?.addView(it) }
    }

    popupWindow = PopupWindow(
      menuLayout,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
    ).apply {
      // Focusable and outside-touchable, so the popup takes input focus and reacts to touches
      // outside its bounds.
      isFocusable = true
      elevation = dpToPxInt(10, anchorView.context).toFloat()
      isClippingEnabled = true
      isOutsideTouchable = true
      setBackgroundDrawable(AppCompatResources.getDrawable(
        anchorView.context,
        R.drawable.osnova_theme_menu_background
      ))
      inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
      softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
      animationStyle = R.style.osnova_theme_preview_animation
      contentView?.apply {
        isFocusableInTouchMode = true
      }
    }
    // The listener receives this menu and the optional dismissAction.
    popupWindow?.setOnDismissListener(MenuDismissListener(this, dismissAction))

    val menuWidth = dpToPxInt(200, anchorView.context)
    val anchorWidth = anchorView.right
    val offset = dpToPxInt(24, anchorView.context)
    // Points right of the middle of the anchor's right edge shift left by half the 200dp menu
    // width, and withOffset then subtracts 24dp more. At density 1 with the anchor's right edge at
    // 400, x 300 becomes 200 and then 176, while x 100 becomes 76.
    val x = point.x.let {
      if (it > anchorWidth / 2) { it - menuWidth / 2 } else { it }
    }.let {
      if (withOffset) { it - offset }
      else { it }
    }
    val y = point.y
    popupWindow?.showAtLocation(
      anchorView,
      Gravity.START or Gravity.TOP,
      x,
      y
    )
  }

  /**
   * Describes one row; iconAlpha applies only when iconRestrictTint is true, and text wins over
   * textString.
   */
  data class Item(
    @IdRes val id: Int,
    @DrawableRes val icon: Int?,
    @StringRes val text: Int?,
    val textString: String? = null,
    val iconTint: Color? = null,
    val iconRestrictTint: Boolean = false,
    val iconAlpha: Float = 0.4f,
    val order: Int = 0,
    val textColor: Color = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
  )
}
