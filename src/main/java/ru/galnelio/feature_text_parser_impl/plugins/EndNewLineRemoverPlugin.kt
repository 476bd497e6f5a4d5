package ru.galnelio.feature_text_parser_impl.plugins

import io.noties.markwon.AbstractMarkwonPlugin

// Плагин, который удаляет перенос строки в конце текста
class EndNewLineRemoverPlugin : AbstractMarkwonPlugin() {

    /**
     * Removes at most one trailing break, so "x<br><br>" still keeps one.
     */
    override fun processMarkdown(markdown: String): String {
        return markdown.removeSuffix("<br>").removeSuffix("<br />")
    }
}
