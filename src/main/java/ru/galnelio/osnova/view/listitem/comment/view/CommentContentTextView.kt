/*
 * Shows the text part of a comment through an inflated binding and supplies an ActionMode.Callback
 * that adds a quote item to the text selection menu. When that item is tapped, the selected span
 * of binding.textView is cut out and passed to Listener.onQuote, and the selection mode is closed.
 * Listener also declares onHyperlinkClicked for link taps. element and listener both stay null
 * until a caller assigns them.
 */
package ru.galnelio.osnova.view.listitem.comment.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import com.galnelio.app_debug.DebugFeatures
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.feature_text_parser_api.model.Hyperlink
import ru.galnelio.osnova.databinding.WidgetCommentContentTextBinding
import ru.galnelio.osnova.view.listitem.comment.builder.CommentBuilder

@SuppressLint("ViewConstructor")
class CommentContentTextView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_INT,
) : FrameLayout(context, attrs, defStyle), CommentView<CommentBuilder.Element.Text> {

    override var element: CommentBuilder.Element.Text? = null
    override val view: View
        get() = this
    val binding = WidgetCommentContentTextBinding.inflate(LayoutInflater.from(context), this, true)

    object QuoteMenuItem {
        val quoteCommentId = R.id.quote_comment
        val quoteCommentLabel = R.string.action_quote_comment
    }

    /**
     * Selection-menu callback. It reads binding and listener only when the menu is built or an
     * item is clicked, so the listener can be set after construction.
     */
    val customSelectionMenu = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
            // Places the quote item just after the first existing item. If that item has order 0,
            // the quote gets order 1. An empty menu gives 0, and so does a null item or order,
            // through intOrZero.
            val order = if (menu.size() > 0) {
                menu.getItem(0)?.order?.plus(1).intOrZero()
            } else 0

            // If both add attempts throw, getOrDefault yields false, and returning false from
            // onCreateActionMode stops the action mode from starting.
            return runCatching {
                menu.add(
                    1,
                    QuoteMenuItem.quoteCommentId,
                    order,
                    context.getString(QuoteMenuItem.quoteCommentLabel)
                )
                true
            }.recoverCatching {
                // Retry with the string resource id if resolving the title failed
                menu.add(
                    1,
                    QuoteMenuItem.quoteCommentId,
                    order,
                    QuoteMenuItem.quoteCommentLabel
                )
                true
            }.getOrDefault(false)
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false
        override fun onDestroyActionMode(mode: ActionMode?) { }
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            if (item.itemId == QuoteMenuItem.quoteCommentId) {
                binding.textView.apply {
                    // The selection ends can be reversed when the user selects backwards. For
                    // example, start 10 and end 4 become subSequence(4, 10) through minOf and
                    // maxOf.
                    val text = text?.subSequence(
                        minOf(selectionStart, selectionEnd),
                        maxOf(selectionStart, selectionEnd)
                    )?.toString()
                    if (text != null) {
                        listener?.onQuote(text)
                    }
                }
                // Finishing the mode closes the selection menu after quoting. Any other item id
                // returns false, meaning this callback did not handle it.
                mode.finish()
                return true
            }
            return false
        }
    }

    init {
        DebugFeatures.randomViewBackground.isEnabled
    }

    interface Listener {
        fun onQuote(text: String)
        fun onHyperlinkClicked(hyperlink: Hyperlink)
    }

    var listener: Listener? = null

    companion object {
        private const val DEFAULT_INT = 0
    }
}
