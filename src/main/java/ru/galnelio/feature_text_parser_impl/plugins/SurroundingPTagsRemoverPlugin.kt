package ru.galnelio.feature_text_parser_impl.plugins

import io.noties.markwon.AbstractMarkwonPlugin

// Плагин, удаляющий обрамляющие текст теги <p> и </p>
class SurroundingPTagsRemoverPlugin : AbstractMarkwonPlugin() {

    override fun processMarkdown(markdown: String): String {
        // Tags are stripped only when the text both starts with <p> and ends with </p>.
        return markdown.removeSurrounding("<p>", "</p>")
    }
}
