/*
 * Rewrites in-page links before parsing: href="#name" becomes href="anchor:name", and the tag's
 * other attributes and its text are kept.
 */
package ru.galnelio.feature_text_parser_impl.plugins

import io.noties.markwon.AbstractMarkwonPlugin

class AnchorTagKeyAdderPlugin : AbstractMarkwonPlugin() {

    private val anchorRegex = "<a(.*?)href=\"#(.*?)\"(.*?)>(.*?)</a>".toRegex()

    private val anchorReplacement = "<a$1href=\"anchor:$2\"$3>$4</a>"

    override fun processMarkdown(markdown: String): String {
        return markdown.replace(anchorRegex, anchorReplacement)
    }

    companion object
}
