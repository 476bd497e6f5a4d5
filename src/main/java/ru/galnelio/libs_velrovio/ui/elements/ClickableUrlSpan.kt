/*
 * A text span that passes its URL to an optional listener when tapped and draws its text
 * underlined, in the given colour when one is set.
 */
package ru.galnelio.libs_velrovio.ui.elements

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class ClickableUrlSpan(
    private val url: String,
    private val listener: ISpanUrlClick?,
    private val color: Int?
) : ClickableSpan() {

    private val underlined = true

    override fun onClick(view: View) {
        listener?.onUrlClick(url)
    }

    interface ISpanUrlClick {
        fun onUrlClick(url: String)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underlined
        // With no colour the paint keeps the colour it already has, because the base link styling
        // is not applied here.
        if (color != null) ds.color = color
    }

}
