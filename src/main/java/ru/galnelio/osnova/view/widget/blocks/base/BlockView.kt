/*
 * Serves as the base for block views: it keeps the last bound data and a set of nullable click
 * listeners that the owner assigns. Subclasses read those listeners while binding.
 */
package ru.galnelio.osnova.view.widget.blocks.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.galnelio.app_debug.DebugFeatures

import ru.galnelio.feature_text_parser_api.listener.OnAnchorClickListener
import ru.galnelio.feature_text_parser_api.listener.OnHyperlinkLongClickListener
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.media.MediaClickListener
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import ru.galnelio.osnova.view.widget.media.MediaPlayButtonClickListener

open class BlockView<T : Any>(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Only setData assigns this, and reading it before the first setData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var blockData: T
        private set

    /**
     * These listeners are plain fields with no effect here. For example, TextBlockView passes the
     * hyperlink and anchor listeners on when it renders text.
     */
    var mediaPlayButtonClickListener: MediaPlayButtonClickListener? = null
    var mediaClickListener: MediaClickListener<View>? = null
    var mediaLongClickListener: MediaLongClickListener? = null
    var onHyperlinkLongClickListener: OnHyperlinkLongClickListener? = null
    var onAnchorClickListener: OnAnchorClickListener? = null
    var markdownDelegateClickListener: OsnovaTextView.MarkdownDelegateClickListener? = null

    /**
     * Overrides call this before reading blockData, so that it holds the new data.
     */
    open fun setData(data: T) {
        blockData = data
    }

    companion object {
        // Only reads the debug flag; the view itself is left unchanged.
        @JvmStatic
        fun applyDebugFeatures(view: View) {
            DebugFeatures.randomViewBackgroundAlt.isEnabled
        }
    }
}
