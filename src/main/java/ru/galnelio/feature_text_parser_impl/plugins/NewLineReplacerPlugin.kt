/*
 * Replaces every \n with <br>, so line breaks are carried as HTML tags.
 */
package ru.galnelio.feature_text_parser_impl.plugins

import io.noties.markwon.AbstractMarkwonPlugin

class NewLineReplacerPlugin : AbstractMarkwonPlugin() {

    override fun processMarkdown(markdown: String): String {
        return markdown
            .replace("\n", "<br>")
    }
}
