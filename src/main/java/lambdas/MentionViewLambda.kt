/*
 * Routes mention handling for one MentionEditTextView, with caseIndex choosing the job. The jobs
 * are storing the current line count, registering a parsed MentionTag and returning its display
 * match, forwarding selection or suggestion changes to the view's listener, or turning displayed
 * text back into mention markup. Case 0 and the fallback share the view's mentionMap, keyed by
 * user id. A tag must therefore be registered through case 0 before its displayed text can be
 * converted back into markup.
 */
package lambdas

import kotlin.jvm.functions.Function1
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.osnova.view.widget.comment.CommentInputConst
import ru.galnelio.osnova.view.widget.comment.MentionEditTextView
import ru.galnelio.osnova.view.widget.comment.model.MentionTag
import ru.galnelio.osnova.view.widget.comment.model.MentionTextMatch

class MentionViewLambda(
    private val view: MentionEditTextView,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            1 -> {
                // A null count is stored as is.
                view.currentLineCount = p1 as Int?
                return Unit
            }

            0 -> {
                val mentionTag = p1 as MentionTag
                // A second tag with the same userId replaces the first, so markup uses only the
                // latest nickname and name.
                view.mentionMap[mentionTag.userId] = mentionTag

                // range.last becomes the match end. MultiCaseLambda1 case 0 builds ranges as
                // first..last+1, so for tags made there this end is one past the mention's last
                // character.
                return MentionTextMatch(
                    CommentInputConst.mentionText(mentionTag.userId, mentionTag.nickname),
                    mentionTag.range.first,
                    mentionTag.range.last,
                )
            }

            2 -> {
                // When no listener is attached, the event is dropped.
                view.listener?.onMentionSelected(p1 as MentionTextMatch)
                return Unit
            }

            3 -> {
                view.listener?.onSuggestionsChanged(p1 as List<Nothing>)
                return Unit
            }

            else -> {
                val mentionTextMatch = p1 as MentionTextMatch
                val text = mentionTextMatch.text
                val list = view.mentionMap.values
                var mentionTextMatch2: MentionTextMatch? = null
                // Picks the first tag the map's values yield whose user id digits or nickname
                // occur in the text, compared case-sensitively. For example, text "bob" matches a
                // tag with nickname "bob" even though its id does not appear.
                val mentionTag2 =
                    list.firstOrNull { mentionTag ->
                        text.contains(mentionTag.userId.toString(), false) ||
                            mentionTag.nickname
                                ?.let { text.contains(it, false) }
                                .booleanOrFalse()
                    }
                if (mentionTag2 != null) {
                    // Builds markup such as <mention id="7" nickname="bob">Bob</mention>, with an
                    // empty nickname attribute when the tag has none.
                    val buildString =
                        buildString {
                            append("<mention id=\"")
                            append(mentionTag2.userId)
                            append("\" nickname=\"")
                            append(mentionTag2.nickname ?: "")
                            append("\">")
                            append(mentionTag2.name)
                            append("</mention>")
                        }
                    mentionTextMatch2 =
                        MentionTextMatch(
                            text = buildString,
                            start = mentionTextMatch.start,
                            end = mentionTextMatch.end,
                        )
                }
                // Null when no registered tag matches; otherwise the markup carries the input's
                // start and end unchanged.
                return mentionTextMatch2
            }
        }
    }
}
