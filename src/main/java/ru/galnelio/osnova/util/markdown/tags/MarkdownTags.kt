/*
 * Each class gives MarkdownTextParser a regex, a replacement text (group 1 unless overridden) and
 * spans for that text. The link tags add a URLSpan, with the address built from the match, and a
 * color span. BoldTag also matches inside ***x***, so the order in which the tags are given
 * decides which of them takes such text.
 */
package ru.galnelio.osnova.util.markdown.tags

import android.content.Context
import android.graphics.Typeface
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import ru.galnelio.osnova.AppConfiguration
import ru.galnelio.osnova.util.markdown.MarkdownTag

/** ***text*** */
class BoldItalicTag : MarkdownTag("\\*\\*\\*(.+?)\\*\\*\\*") {
    /**
     * Example: "***hi***" becomes "hi" in bold italic.
     */
    override fun spans(match: MatchResult) = listOf<Any>(StyleSpan(Typeface.BOLD_ITALIC))
}

/** **text** */
class BoldTag : MarkdownTag("\\*\\*(.+?)\\*\\*") {
    override fun spans(match: MatchResult) = listOf<Any>(StyleSpan(Typeface.BOLD))
}

/** *text* or _text_ */
class ItalicTag : MarkdownTag("(?<![\\w*])[*_](.+?)[*_](?![\\w*])") {
    /**
     * The lookarounds skip a marker that sits next to a word character or another asterisk, so the
     * underscores in snake_case_name stay as they are.
     */
    override fun spans(match: MatchResult) = listOf<Any>(StyleSpan(Typeface.ITALIC))
}

/** A link in the given color; url gives its address from the match. */
abstract class ColoredLinkTag(pattern: String, private val color: Int, private val url: (MatchResult) -> String) : MarkdownTag(pattern) {
    override fun spans(match: MatchResult) = listOf(URLSpan(url(match)), ForegroundColorSpan(color))
}

/** [text](url) */
class LinkTag(color: Int) : ColoredLinkTag("\\[([^\\]]+?)\\]\\(([^)\\s]+)\\)", color, { it.groupValues[2] })

/** <a href="url">text</a> */
class HtmlLinkTag(color: Int) : ColoredLinkTag("<a [^>]*?href=\"([^\"]+)\"[^>]*>(.*?)</a>", color, { it.groupValues[1] }) {
    // Here group 1 is the href, so the text comes from group 2: <a href="u">t</a> leaves "t".
    override fun replacement(match: MatchResult) = match.groupValues[2]
}

/** #tag, linked to the tag's feed. */
class HashTag(color: Int) : ColoredLinkTag("(?<![\\w/&#])(#[\\p{L}\\d_]+)", color,
    { "${AppConfiguration.instance.baseUrl}/tag/${it.groupValues[1].drop(1)}" })

/** [@id|name], linked to the user. */
class MentionTag(context: Context, color: Int, textSize: Float = 0f, lineHeight: Int = 0) :
    ColoredLinkTag("\\[@(\\d+)\\|([^\\]]+)\\]", color, { "${AppConfiguration.instance.baseUrl}/u/${it.groupValues[1]}" }) {
    // Example: "[@42|user]" leaves "user", linked to baseUrl/u/42.
    override fun replacement(match: MatchResult) = match.groupValues[2]
}

/** A bare email address. */
class EmailTag(color: Int) : ColoredLinkTag("(?<![\\w./])([\\w.+-]+@[\\w-]+(\\.[\\w-]+)+)", color, { "mailto:${it.groupValues[1]}" })

/** A bare web address. */
class WebLinkTag(color: Int) : ColoredLinkTag("(?<![\\w\"/])(https?://[^\\s<>\"]+[^\\s<>\".,;:!?)])", color, { it.groupValues[1] })

/** ==text==, marked with the background color. */
class BackgroundColorTag(private val color: Int) : MarkdownTag("==(.+?)==") {
    // Example: "==note==" leaves "note" on the background color.
    override fun spans(match: MatchResult) = listOf<Any>(BackgroundColorSpan(color))
}
