/*
 * Abstract clickable span that paints its text either in a fixed color or in the paint's own link
 * color, with optional underline and a background chosen from the highlighted flag; subclasses
 * still supply the click handling.
 */
package ru.galnelio.osnova.spans

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * Link styling for spans; `highlighted` is the only mutable state, set from outside through
 * HighlightedClickableSpan.
 */
abstract class ClickableLinkSpan : ClickableSpan, HighlightedClickableSpan {
    final override var highlighted: Boolean = false

    private val highlightColor: Int
    private val customColor: Int
    private val useCustomColor: Boolean
    private val underlined: Boolean

    constructor(
        highlightColor: Int,
        customColor: Int,
        useCustomColor: Boolean,
        underlined: Boolean
    ) : super() {
        this.highlightColor = highlightColor
        this.customColor = customColor
        this.useCustomColor = useCustomColor
        this.underlined = underlined
    }

    /**
     * This shorter form always turns the custom color on, so customColor replaces the link color.
     */
    constructor(highlightColor: Int, customColor: Int, underlined: Boolean) : this(
        highlightColor,
        customColor,
        true,
        underlined
    )

    override fun updateDrawState(ds: TextPaint) {
        // With useCustomColor false, the text falls back to the paint's linkColor.
        ds.color = if (useCustomColor) customColor else ds.linkColor
        // The background is set on every draw, to transparent when not highlighted, so a cleared
        // flag does not leave the old highlight in the paint.
        ds.bgColor = if (highlighted) highlightColor else Color.TRANSPARENT
        ds.isUnderlineText = underlined
    }
}
