package ru.galnelio.feature_text_parser_impl.annotatedString.ktx

import ru.galnelio.core_utils.style.StringStyle

/**
 * range.first is the start offset, and range.last is used as an exclusive end offset into
 * inputText.
 */
fun List<StringStyle>.applyStyles(inputText: String): String {
    val sb = StringBuilder(inputText)
    val tags = mutableListOf<Pair<String, Int>>()
    val tagOrder = mutableListOf<Pair<Int, Int>>()
    this.forEachIndexed { index, style ->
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
        tagOrder += style.range.last to -index
        tags += endTag
        tagOrder += style.range.first to index
    }
    // Tags are inserted from the highest offset down, so text before each insert does not shift.
    // For example, Bold 0..4 on "text" puts "</b>" at 4 first, then "<b>" at 0.
    // At equal offsets, opening tags are inserted before closing tags, ordered so that nesting stays valid.
    tags.indices.sortedWith(
        compareByDescending<Int> { tags[it].second }
            .thenBy { it % 2 }
            .thenBy { tagOrder[it].first }
            .thenBy { tagOrder[it].second }
    ).forEach {
        sb.insert(tags[it].second, tags[it].first)
    }
    return sb.toString()
}
