/*
 * Restyles mentions for display only. Each mention from findMentions is replaced by its trimmed
 * text, and the resulting spans are colored with spanColor. A running offset shifts later mentions
 * when trimming shortens the text, and styling waits until all replacements are done.
 */
package ru.galnelio.osnova.view.widget.comment.transformation

import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import ru.galnelio.osnova.view.widget.comment.CommentInputConst
import ru.galnelio.osnova.view.widget.comment.model.MentionTextMatch

class MentionOutputTransformation(
    private val spanColor: Color
): OutputTransformation {

    override fun TextFieldBuffer.transformOutput() {
        // This is the sum of length changes so far. For example, if a mention at 0..6 trims to 5
        // characters, the offset becomes -1, and a later mention at 10..15 is replaced at 9..14.
        var offset = 0
        val rangesToUnderline = mutableListOf<IntRange>()
        CommentInputConst.findMentions(asCharSequence().toString())
            .map { MentionTextMatch(it.text.trim(), it.start, it.end) }
            .forEach {
                val replacement = it.text
                val start = it.start
                val end = it.end
                val realStart = start + offset
                replace(
                    start = realStart,
                    end = end + offset,
                    text = replacement
                )
                // The range ends at the exclusive end of the replacement, and addStyle receives
                // last as its end, so exactly the replaced text is colored.
                val replacementRange = realStart..realStart + replacement.length
                rangesToUnderline += replacementRange
                offset += replacement.length - (end - start)
            }

        rangesToUnderline.forEach {
            addStyle(
                spanStyle = SpanStyle(
                    color = spanColor,
                ),
                start = it.first,
                end = it.last
            )
        }
    }
}
