package ru.galnelio.osnova.spans

/**
 * A clickable span that is drawn highlighted while `highlighted` is set.
 */
interface HighlightedClickableSpan {
    var highlighted: Boolean
}
