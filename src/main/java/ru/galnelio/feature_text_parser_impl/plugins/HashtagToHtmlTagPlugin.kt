package ru.galnelio.feature_text_parser_impl.plugins

import io.noties.markwon.AbstractMarkwonPlugin
import ru.galnelio.feature_text_parser_impl.settings.MarkwonPluginSettings

class HashtagToHtmlTagPlugin(
    private val settings: MarkwonPluginSettings
) : AbstractMarkwonPlugin() {

    private val aTagRegex = "<a(.*?)>(.*?)</a>".toRegex()
    /**
     * The lookbehind skips '#' after '&', so entities like "&#39;" are not treated as hashtags.
     */
    private val hashtagRegex = "(?<!&)(#)(\\w+)".toRegex()

    override fun processMarkdown(markdown: String): String {
        if (!settings.enabled) {
            return markdown
        }
        val sb = StringBuilder(markdown)
        val aTags = aTagRegex.findAll(markdown).toList()
        val hashtags = hashtagRegex
            .findAll(markdown)
            .filter { hashtag ->
                aTags.none { aTag -> aTag.range.contains(hashtag.range.first) }
            }
            .toList()
        // Replaces from the last match back to the first, so the ranges of the remaining matches,
        // taken from the original string, are not shifted. For example, in "#a #b" the match at
        // offset 3 is replaced first, so the match at offset 0 is unaffected.
        repeat(hashtags.size) {
            val hashtag = hashtags[(hashtags.size - it) - 1]
            val hashTagValue = hashtag.groups[2]?.value ?: ""
            sb.replace(
                hashtag.range.first,
                hashtag.range.last + 1,
                "<a href=\"hashtag:${"exampleapp://search-hashtag/" + hashTagValue}\">${hashtag.value}</a>"
            )
        }
        return sb.toString()
    }

    companion object
}
