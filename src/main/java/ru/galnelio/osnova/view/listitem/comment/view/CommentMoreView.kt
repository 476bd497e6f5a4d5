/*
 * Shows the button that loads more replies under a comment, with a label giving the reply count.
 * setCommentCount rebuilds that label from a plural string array every time it is called. A tap on
 * the button calls onMoreClick on whatever listener is set at that moment.
 */
package ru.galnelio.osnova.view.listitem.comment.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.galnelio.app_debug.DebugFeatures
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.types.tint.ktx.plural
import ru.galnelio.osnova.databinding.WidgetCommentMoreBinding
import ru.galnelio.osnova.view.listitem.comment.builder.CommentBuilder

@SuppressLint("ViewConstructor")
class CommentMoreView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_INT,
) : FrameLayout(context, attrs, defStyle), CommentView<CommentBuilder.Element.More> {

    override var element: CommentBuilder.Element.More? = null
    override val view: View
        get() = this
    val binding = WidgetCommentMoreBinding.inflate(LayoutInflater.from(context), this, true)

    interface Listener {
        fun onMoreClick()
    }

    var listener: Listener? = null

    companion object {
        private const val DEFAULT_INT = 0
    }

    init {
        DebugFeatures.randomViewBackground.isEnabled
        binding.commentsMoreButton.setOnClickListener { listener?.onMoreClick() }
    }

    fun setCommentCount(count: Int) {
        // Reads R.array.replies_plural and lets the plural helper pick the form for count, passing
        // "%d" and true as its pattern and flag. The result replaces the label text.
        val replies = context.resources.getStringArray(R.array.replies_plural)
        val part = count.plural(replies, "%d", true)
        binding.commentsMoreText.text = part
    }
}
