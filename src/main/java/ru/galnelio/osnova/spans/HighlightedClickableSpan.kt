package ru.galnelio.osnova.spans

/**
 * A clickable span that can be drawn highlighted.
 */
interface HighlightedClickableSpan {
    val highlighted: Boolean
}
