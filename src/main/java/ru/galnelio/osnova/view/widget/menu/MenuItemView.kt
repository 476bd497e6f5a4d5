/*
 * Renders one OsnovaMenu.Item as a horizontal row with an icon and a label, both inflated from
 * WidgetMenuItemBinding into this layout. The owner calls setData once for each item, and that
 * call sets the icon, its tint and alpha, and the label text and color.
 */
package ru.galnelio.osnova.view.widget.menu

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.context.ktx.withColor
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.osnova.databinding.WidgetMenuItemBinding

open class MenuItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

  var listener: (() -> Unit)? = null

  private val binding = WidgetMenuItemBinding.inflate(LayoutInflater.from(context), this)

  init {
    orientation = HORIZONTAL
    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    // Rows are at least 40dp tall and fill the width of their parent.
    minimumHeight = dpToPxInt(40, context)
    background = context.withColor(null)
    isClickable = true
    gravity = Gravity.START or Gravity.BOTTOM
  }

  fun setData(data: OsnovaMenu.Item) {
    val icon = data.icon?.let {
      // mutate() keeps the tint from changing drawable state that is shared with other users of
      // the same resource.
      AppCompatResources.getDrawable(context, it)?.apply {
        data.iconTint?.let {
          mutate().setTint(it.resolve(context))
        }
      }
    }
    // With iconRestrictTint the item's own alpha is used (0.4 by default) and no filter is set
    // here; otherwise the icon gets the theme's default icon color and alpha 0.5.
    val iconAlpha = if (data.iconRestrictTint) {
      data.iconAlpha
    } else {
      val color = ContextCompat.getColor(context, R.color.osnova_theme_skins_IconDefault)
      binding.menuIcon.setColorFilter(color)
      0.5f
    }

    binding.menuIcon.apply {
      alpha = iconAlpha
      setImageDrawable(icon)
    }
    binding.menuText.apply {
      // A string resource takes precedence over textString; when both are null, the label is
      // empty.
      text = data.text?.let(context::getString)
        ?: data.textString
      setTextColor(data.textColor.resolve(context))
    }
  }
}
