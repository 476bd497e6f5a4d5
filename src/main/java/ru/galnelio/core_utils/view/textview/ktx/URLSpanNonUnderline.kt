/*
 * Link span drawn with the standard link styling except for the underline.
 */
package ru.galnelio.core_utils.view.textview.ktx

import android.text.TextPaint
import android.text.style.URLSpan

internal class URLSpanNonUnderline(url: String) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super, which turns the underline on.
        ds.isUnderlineText = false
    }
}
