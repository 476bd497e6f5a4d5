/*
 * Renders a comment's footer row and turns its user actions into Listener calls. The reply area,
 * the more button and the reactions widget are all wired once in init. Every handler reads
 * listener at the moment of the tap through a safe call. Taps made before a listener is assigned
 * are therefore dropped, and the listener can be replaced at any time.
 */
package ru.galnelio.osnova.view.listitem.comment.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.galnelio.app_debug.DebugFeatures
import ru.galnelio.core_utils.view.ktx.setOnClickListenerWithPoint
import ru.galnelio.feature_reaction.model.ReactionCallbacks
import ru.galnelio.osnova.databinding.WidgetCommentFooterBinding
import ru.galnelio.osnova.view.listitem.comment.builder.CommentBuilder

@SuppressLint("ViewConstructor")
class CommentFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_INT,
) : FrameLayout(context, attrs, defStyle), CommentView<CommentBuilder.Element.Footer> {

    override var element: CommentBuilder.Element.Footer? = null
    override val view: View
        get() = this
    val binding = WidgetCommentFooterBinding.inflate(LayoutInflater.from(context), this, true)

    interface Listener {
        fun onReplyClick()
        fun onShareClick()
        fun onReactionsClick()
        fun onReactionSelected(reaction: Int)
        fun onMoreClick(point: Point)
    }

    var listener: Listener? = null

    companion object {
        private const val DEFAULT_INT = 0
    }

    init {
        binding.replyLayout.setOnClickListener { listener?.onReplyClick() }
        // The more button's handler receives the Point that setOnClickListenerWithPoint reports
        // and forwards it unchanged to onMoreClick.
        binding.moreButton.setOnClickListenerWithPoint { point -> listener?.onMoreClick(point) }
        // A reaction tap selects it; a tap on the donation opens the reactions, a long tap shares.
        binding.reactionsView.setCallbacks(
            ReactionCallbacks(
                { reaction -> this.listener?.onReactionSelected(reaction) },
                { listener?.onReactionsClick() },
                { listener?.onShareClick() }
            )
        )
        DebugFeatures.randomViewBackground.isEnabled
    }
}
