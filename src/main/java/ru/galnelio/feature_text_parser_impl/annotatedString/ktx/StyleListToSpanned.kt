package ru.galnelio.feature_text_parser_impl.annotatedString.ktx

import ru.galnelio.core_utils.style.StringStyle

/**
 * range.first is the start offset, and range.last is used as an exclusive end offset into
 * inputText.
 */
fun List<StringStyle>.applyStyles(inputText: String): String {
    val sb = StringBuilder(inputText)
    val tags = mutableListOf<Pair<String, Int>>()
    this.forEach { style ->
        val startTag = when (style) {
            is StringStyle.Bold -> "<b>" to style.range.first
            is StringStyle.Italic -> "<i>" to style.range.first
            is StringStyle.Link -> "<a href=\"${style.link}\">" to style.range.first
        }
        val endTag = when (style) {
            is StringStyle.Bold -> "</b>" to style.range.last
            is StringStyle.Italic -> "</i>" to style.range.last
            is StringStyle.Link -> "</a>" to style.range.last
        }
        tags += startTag
        tags += endTag
    }
    // Tags are inserted from the highest offset down, so text before each insert does not shift.
    // For example, Bold 0..4 on "text" puts "</b>" at 4 first, then "<b>" at 0.
    tags.sortedByDescending { it.second }.forEach {
        sb.insert(it.second, it.first)
    }
    return sb.toString()
}
