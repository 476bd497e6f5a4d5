/*
 * A plain view that renders a Space element as an empty gap of a set height.
 */
package ru.galnelio.osnova.view.listitem.comment.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import ru.galnelio.osnova.view.listitem.comment.builder.CommentBuilder

class CommentContentSpaceView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : View(context, attrs, defStyle), CommentView<CommentBuilder.Element.Space> {
  override var element: CommentBuilder.Element.Space? = null

  override val view: View
    get() = this
  /**
   * Replaces any earlier layout params, so margins set before are lost; width matches the parent
   * and length is the height in pixels.
   */
  fun setSpaceHeight(length: Int) {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, length)
  }
}
