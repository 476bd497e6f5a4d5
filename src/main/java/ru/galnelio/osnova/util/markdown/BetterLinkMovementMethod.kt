/*
 * On each touch, findClickableSpan maps the touch point to a text offset and takes the span found
 * there. Only an ACTION_UP over a URLSpan reaches the listener. Every other event, and any the
 * listener returns false for, goes on to LinkMovementMethod.
 */
package ru.galnelio.osnova.util.markdown

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView

/**
 * Hands the URL of a tapped link to onLinkClickListener (a press held past the long-press timeout
 * to onLinkLongClick); when the listener does not take it, the span handles the click itself.
 */
open class BetterLinkMovementMethod : LinkMovementMethod() {
    interface OnLinkClickListener {
        fun onLinkClick(url: String): Boolean
        fun onLinkLongClick(url: String): Boolean
    }

    var onLinkClickListener: OnLinkClickListener? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val span = findClickableSpan(widget, buffer, event)
        if (event.action == MotionEvent.ACTION_UP && span is URLSpan) {
            val listener = onLinkClickListener
            // Press length is up time minus down time. With a 500 ms timeout, a 600 ms press calls
            // onLinkLongClick and a 200 ms press calls onLinkClick.
            val isLong = event.eventTime - event.downTime >= ViewConfiguration.getLongPressTimeout()
            if (listener != null && (if (isLong) listener.onLinkLongClick(span.url) else listener.onLinkClick(span.url))) return true
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    protected fun findClickableSpan(view: TextView, text: Spannable, event: MotionEvent): ClickableSpan? {
        // Before the view has been laid out there is no layout, so no span is found.
        val layout = view.layout ?: return null
        // Subtracting the padding and adding the scroll turns view coordinates into coordinates
        // within the text layout.
        val x = event.x - view.totalPaddingLeft + view.scrollX
        val y = event.y.toInt() - view.totalPaddingTop + view.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x)
        return text.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }
}
