/*
 * Builds a round remove button in code. buildRemoveButton adds a centered oval background frame to
 * this layout and nests a 10dp tinted cross icon, also centered, inside it.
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

class RemoveButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

  /**
   * width and height size the oval background. The frame wraps its content, so its measured size
   * follows that drawable and the icon. Each call adds another frame and keeps the earlier ones.
   */
  fun buildRemoveButton(width: Int, height: Int) {
    // Фон в виде кружка
    val removeFrame = FrameLayout(context).apply {
      background = DrawableHelper.gradientBuilder(context).apply {
        setShape(GradientDrawable.OVAL)
        setColorRes(R.color.osnova_theme_skins_ButtonBackground)
        setSize(width, height)
      }.build()
      layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
      ).apply { gravity = Gravity.CENTER }
    }
    addView(removeFrame)

    // Картинка крестика
    val removeImageView = AppCompatImageView(context).apply {
      setImageDrawable(DrawableHelper.getTintedDrawable(context, R.drawable.osnova_theme_ic_attach_remove, R.color.osnova_theme_skins_ButtonPrimaryNegative))
      // 10dp is converted to pixels for the current display density.
      layoutParams = FrameLayout.LayoutParams(10.dipToPxInt(context), 10.dipToPxInt(context)).apply {
        gravity = Gravity.CENTER
      }
    }
    removeFrame.addView(removeImageView)
  }
}
