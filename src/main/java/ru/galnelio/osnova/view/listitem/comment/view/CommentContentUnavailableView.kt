/*
 * Displays the placeholder layout for an Unavailable comment element. It inflates its binding into
 * itself and exposes itself as the CommentView. It has no listener and no setters, so element is
 * the only state a caller changes.
 */
package ru.galnelio.osnova.view.listitem.comment.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.galnelio.app_debug.DebugFeatures
import ru.galnelio.osnova.databinding.WidgetCommentContentUnavailableBinding
import ru.galnelio.osnova.view.listitem.comment.builder.CommentBuilder

@SuppressLint("ViewConstructor")
class CommentContentUnavailableView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_INT,
) : FrameLayout(context, attrs, defStyle), CommentView<CommentBuilder.Element.Unavailable> {

    override var element: CommentBuilder.Element.Unavailable? = null
    override val view: View
        get() = this
    /**
     * attachToParent is true, so the inflated layout becomes a child of this FrameLayout at
     * construction.
     */
    val binding = WidgetCommentContentUnavailableBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        DebugFeatures.randomViewBackground.isEnabled
    }

    companion object {
        private const val DEFAULT_INT = 0
    }
}
