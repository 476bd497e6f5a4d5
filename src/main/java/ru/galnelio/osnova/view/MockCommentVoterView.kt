/*
 * Placeholder comment-voter row that inflates its layout into itself and lets callers choose
 * between a short and a long name block. Through MockView, it starts or clears a shimmer on each
 * direct child of the inflated root.
 */
package ru.galnelio.osnova.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetMockCommentVoterBinding

class MockCommentVoterView : ConstraintLayout, MockView {
  val binding: WidgetMockCommentVoterBinding

  constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
    val inflater = LayoutInflater.from(context)
    binding = WidgetMockCommentVoterBinding.inflate(inflater, this, true)
  }

  /**
   * Keeps exactly one name block shown: true shows nameShort and sets nameLong to GONE, which also
   * drops it from layout.
   */
  fun setShort(value: Boolean) {
    binding.nameShort.visibility = if (value) View.VISIBLE else View.GONE
    binding.nameLong.visibility = if (!value) View.VISIBLE else View.GONE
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
