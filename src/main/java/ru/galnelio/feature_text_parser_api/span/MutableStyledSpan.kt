/*
 * Lets a span change its look in place from an integer style value.
 */
package ru.galnelio.feature_text_parser_api.span

interface MutableStyledSpan {
    fun applyStyle(style: Int)
}
