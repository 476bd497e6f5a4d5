/*
 * A Markwon link span whose color can be changed after creation through MutableStyledSpan. When
 * drawn, it uses only that color and has no underline.
 */
package ru.galnelio.feature_text_parser_impl.customSpans

import android.text.TextPaint
import io.noties.markwon.LinkResolver
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.LinkSpan
import ru.galnelio.feature_text_parser_api.span.MutableStyledSpan

class MutableLinkSpanImpl(
    theme: MarkwonTheme,
    destination: String,
    resolver: LinkResolver
) : LinkSpan(theme, destination, resolver), MutableStyledSpan {
    /**
     * Stays 0, which is fully transparent, until applyStyle is called.
     */
    var textColor: Int = 0
        private set

    override fun applyStyle(color: Int) {
        textColor = color
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = textColor
        ds.isUnderlineText = false
    }
}
