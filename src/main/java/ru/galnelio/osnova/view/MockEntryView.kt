/*
 * Placeholder feed entry that inflates its layout into itself and implements MockView with a
 * shimmer on each direct child of the inflated root; stopShimmer clears what startShimmer set.
 */
package ru.galnelio.osnova.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetMockEntryBinding

class MockEntryView : ConstraintLayout, MockView {
  val binding: WidgetMockEntryBinding

  constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
    val inflater = LayoutInflater.from(context)
    binding = WidgetMockEntryBinding.inflate(inflater, this, true)
  }

  override fun startShimmer() {
    val layout: ViewGroup = binding.root
    layout
      .let { group -> (0 until group.childCount).map { i -> group.getChildAt(i) } }
      .forEach { v -> v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.osnova_theme_shimmer)) }
  }

  override fun stopShimmer() {
    val layout: ViewGroup = binding.root
    layout
      .let { group -> (0 until group.childCount).map { i -> group.getChildAt(i) } }
      .forEach { v -> v.clearAnimation() }
  }
}
