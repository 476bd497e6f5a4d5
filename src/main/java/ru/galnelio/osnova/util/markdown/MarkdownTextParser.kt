package ru.galnelio.osnova.util.markdown

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Turns markdown text into styled text. The tags run in their order; each rewrites the text the
 * earlier ones left, whose spans are kept.
 */
class MarkdownTextParser private constructor() {
    private var tags: Array<out MarkdownTag?> = emptyArray()
    private var source: CharSequence = ""

    fun setTags(tags: Array<out MarkdownTag?>) {
        this.tags = tags
    }

    fun setSource(source: CharSequence) {
        this.source = source
    }

    fun build(): CharSequence = tags.filterNotNull().fold(SpannableStringBuilder(source)) { text, tag ->
        val out = SpannableStringBuilder()
        var last = 0
        tag.regex.findAll(text).forEach { match ->
            out.append(text.subSequence(last, match.range.first))
            val start = out.length
            val replacement = tag.replacement(match).toString()
            val at = match.value.indexOf(replacement)
            out.append(if (at < 0) replacement else text.subSequence(match.range.first + at, match.range.first + at + replacement.length))
            tag.spans(match).forEach { out.setSpan(it, start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            last = match.range.last + 1
        }
        out.append(text.subSequence(last, text.length))
    }

    companion object {
        // Each view gets its own parser, since tags and source are set on it.
        fun get(context: Context) = MarkdownTextParser()
    }
}
