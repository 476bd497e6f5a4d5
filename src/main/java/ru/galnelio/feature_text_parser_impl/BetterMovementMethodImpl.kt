/*
 * Extends BetterLinkMovementMethod with two pieces of state. Each clickable-span lookup records
 * whether a span was found, and hasActiveLink reports that to the hosting view's touch handling.
 * Highlighting adds one background span over the link and selects its text, keeping the span in a
 * view tag; removal takes that span and the selection away again. The highlightActive flag pairs
 * the two calls, so repeated highlights add nothing until a removal runs, and a removal does
 * nothing without an earlier highlight.
 */
package ru.galnelio.feature_text_parser_impl

import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_text_parser_api.movementMethod.BetterMovementMethod

class BetterMovementMethodImpl(
    private val highlightColor: Int
) : BetterLinkMovementMethod(), BetterMovementMethod {

    /**
     * Overwritten on every span lookup and kept until the next one, so it reflects the most recent
     * touch that looked for a link.
     */
    private var linkTouched = false
    /**
     * Keeps highlightUrl from stacking backgrounds. At most one highlight span exists until
     * removeUrlHighlightColor removes it.
     */
    private var highlightActive = false

    override fun hasActiveLink() = linkTouched

    override fun findClickableSpanUnderTouch(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent
    ): ClickableSpan? {
        // The found span is returned unchanged; recording whether one was found is the only added
        // effect.
        return super.findClickableSpanUnderTouch(widget, buffer, event).also {
            linkTouched = it != null
        }
    }

    override fun highlightUrl(
        widget: TextView,
        link: ClickableSpan,
        buffer: Spannable
    ) {
        if (highlightActive) return
        highlightActive = true
        val start = buffer.getSpanStart(link)
        val end = buffer.getSpanEnd(link)
        val backgroundSpan = BackgroundColorSpan(highlightColor)
        // The inclusive edges make the background also cover text inserted at either end of the
        // link while the highlight is shown.
        buffer.setSpan(
            backgroundSpan,
            start,
            end,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Stored on the view so that removeUrlHighlightColor removes exactly this span instance.
        widget.setTag(
            R.id.bettermovementmethod_highlight_background_span,
            backgroundSpan
        )
        // The link's text is also selected; removeUrlHighlightColor clears that selection.
        Selection.setSelection(buffer, start, end)
    }

    override fun removeUrlHighlightColor(widget: TextView) {
        if (!highlightActive) return
        highlightActive = false
        // This only runs after highlightUrl has set highlightActive, so the tag holds the span
        // stored there.
        val buffer = widget.text as Spannable
        val backgroundSpan =
            widget.getTag(R.id.bettermovementmethod_highlight_background_span) as BackgroundColorSpan
        buffer.removeSpan(backgroundSpan)
        Selection.removeSelection(buffer)
    }
}
