/*
 * Wraps each match of the injected linkRegex that does not start inside an existing <a>…</a> in an
 * anchor tag. The anchor's href and its text are both the matched text.
 */
package ru.galnelio.feature_text_parser_impl.plugins

import io.noties.markwon.AbstractMarkwonPlugin

class LinkToHtmlTagPlugin(
    private val linkRegex: Regex
) : AbstractMarkwonPlugin() {

    private val aTagRegex = "<a(.*?)>(.*?)</a>".toRegex()

    override fun processMarkdown(markdown: String): String {
        val sb = StringBuilder(markdown)
        val aTags = aTagRegex.findAll(markdown).toList()
        val links = linkRegex
            .findAll(markdown)
            .filter { link ->
                aTags.none { aTag -> aTag.range.contains(link.range.first) }
            }
            .toList()
        // Works from the last match backward, so inserted markup never shifts the offsets of
        // matches still waiting to be replaced.
        repeat(links.size) {
            val link = links[(links.size - it) - 1]
            sb.replace(
                link.range.first,
                link.range.last + 1,
                "<a href=\"${link.value}\">${link.value}</a>"
            )
        }
        return sb.toString()
    }
}
