/*
 * A URL span with a null URL that draws its text fully transparent, so the text it covers is
 * hidden.
 */
package ru.galnelio.feature_text_parser_api.span

import android.graphics.Color
import android.text.TextPaint
import android.text.style.URLSpan

class ColoredLinkSpan protected constructor() : URLSpan(null as String?) {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.TRANSPARENT
    }
}
