package ru.galnelio.osnova.util.markdown

/**
 * One kind of markup: the pattern it matches, the text a match leaves and the spans over that
 * text.
 */
abstract class MarkdownTag(pattern: String) {
    val regex = Regex(pattern)

    open fun replacement(match: MatchResult): String = match.groupValues[1]

    abstract fun spans(match: MatchResult): List<Any>
}
