package ru.galnelio.osnova.view.widget.comment

import androidx.core.util.PatternsCompat
import ru.galnelio.osnova.view.widget.comment.model.MentionTextMatch

object CommentInputConst {
    val MENTION_REGEX = Regex(
        "(?<=^|\\s)" +           // Позади начало строки или пробельный символ
                "@" +                      // Символ @
                "([^\\n@\uE000\u200B]*?)" +// Всё, кроме переноса строки, @ и невидимых спецсимволов
                "(?=\\s{2,}|@|\\n|$)"      // Впереди: 2+ пробела, @, перенос или конец
    )

    val MENTION_TAG_REGEX =
        Regex("<mention\\s+id=\"(\\d+)\"(?:\\s+nickname=\"([^\"]*)\")?[^<>]*>([^<>]*)</mention>")

    // Regex для разметки упоминания: \uE000 nickname \u200B
    val MENTION_MARKUP_REGEX = Regex("\uE000([^\\s\u200B]{3,})\u200B")

    val URL_REGEX = PatternsCompat.WEB_URL.toRegex()

    /**
     * A null nickname falls back to "id" plus the id, so 42 gives "id42".
     */
    fun buildMentionMarkup(id: Long, nickname: String?) = buildString {
        append("\uE000")
        if (nickname != null) append(nickname) else append("id${id}")
        append("\u200B")
    }

    /**
     * Only markup holding three or more non-space characters matches, so shorter or spaced
     * nicknames are not found.
     */
    fun findMentionMatches(text: String): Sequence<IntRange> {
        return MENTION_MARKUP_REGEX.findAll(text).map { it.range }
    }

    /**
     * The mention markups in the text, each with its nickname as the text to show.
     */
    fun findMentions(text: String): Sequence<MentionTextMatch> {
        return MENTION_MARKUP_REGEX.findAll(text).map {
            MentionTextMatch(it.groupValues[1], it.range.first, it.range.last + 1)
        }
    }
}
