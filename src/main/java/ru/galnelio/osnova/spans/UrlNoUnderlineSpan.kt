package ru.galnelio.osnova.spans

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * A link drawn without the underline.
 */
class UrlNoUnderlineSpan(url: String) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
