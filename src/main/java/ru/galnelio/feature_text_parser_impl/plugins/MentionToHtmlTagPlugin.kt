/*
 * Turns <mention id="N" …>text</mention> into <a href="uid:N">text</a> and drops the nickname and
 * any other attributes. Text containing < or > does not match.
 */
package ru.galnelio.feature_text_parser_impl.plugins

import io.noties.markwon.AbstractMarkwonPlugin

// Для парсинга mention-ов
class MentionToHtmlTagPlugin : AbstractMarkwonPlugin() {

    private val mentionRegex = "<mention\\s+id=\"(\\d+)\"(?:\\s+nickname=\"([^\"]*)\")?[^<>]*>([^<>]*)</mention>".toRegex()

    override fun processMarkdown(markdown: String): String {
        return markdown.replace(mentionRegex) {
            "<a href=\"uid:${it.groups[1]!!.value}\">${it.groups[3]!!.value}</a>"
        }
    }
}
