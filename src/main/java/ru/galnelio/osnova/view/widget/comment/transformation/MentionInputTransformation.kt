/*
 * Runs on each edit of the comment field. A single deletion that overlaps a mention is widened to
 * remove the whole mention. Then the text before a collapsed cursor is checked for a trigger
 * match, which is reported through onMentionTrigger; otherwise onHideMention is called. Finally,
 * all URL_REGEX matches are passed to onLinksDetected when any exist, so the callbacks fire in
 * that order during the edit.
 */
package ru.galnelio.osnova.view.widget.comment.transformation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer
import ru.galnelio.osnova.view.widget.comment.CommentInputConst
import ru.galnelio.osnova.view.widget.comment.model.MentionTextMatch

class MentionInputTransformation(
    private val onHideMention: () -> Unit,
    private val onMentionTrigger: (MentionTextMatch) -> Unit,
    private val onLinksDetected: (List<String>) -> Unit
) : InputTransformation {

    @OptIn(ExperimentalFoundationApi::class)
    override fun TextFieldBuffer.transformInput() {
        // A single deletion that touches a mention removes the whole mention
        if (changes.changeCount == 1) {
            val range = changes.getRange(0)
            val originalRange = changes.getOriginalRange(0)
            // A non-empty original span that became empty means text was only removed; for
            // example, original 3..7 becoming 3..3 means four characters were deleted.
            if (!originalRange.collapsed && range.collapsed) {
                val mentionMatch = CommentInputConst.findMentions(originalText.toString())
                    .firstOrNull { originalRange.start < it.end && originalRange.end > it.start }

                if (mentionMatch != null) {
                    // The user's deletion is undone first, so the mention offsets taken from
                    // originalText are valid again before the whole mention is cleared.
                    revertAllChanges()
                    replace(mentionMatch.start, mentionMatch.end, String())
                }
            }
        }

        // A mention is being typed when the last trigger match ends right at the cursor
        val mentionMatch = if (selection.collapsed) {
            val cursor = selection.end
            val textBeforeCursor = asCharSequence().toString().take(cursor)
            // Only text up to the cursor is searched, and the last match is the only one that can
            // end at the cursor.
            val lastMatch = CommentInputConst.MENTION_REGEX.findAll(textBeforeCursor)
                .map { MentionTextMatch(it.value, it.range.first, it.range.last + 1) }
                .lastOrNull()
            // The end is exclusive, so a match covering 3..7 gets end 8 and counts only when the
            // cursor is at 8.
            if (lastMatch != null && lastMatch.end == cursor) {
                // The text is trimmed, but the untrimmed offsets are kept.
                MentionTextMatch(lastMatch.text.trim(), lastMatch.start, lastMatch.end)
            } else {
                null
            }
        } else {
            null
        }
        if (mentionMatch != null) {
            onMentionTrigger(mentionMatch)
        } else {
            onHideMention()
        }

        // The whole text is searched, so every edit reports all URLs present, not just newly typed
        // ones.
        val links = CommentInputConst.URL_REGEX.findAll(asCharSequence())
            .map { it.value }
            .toList()
        if (links.isNotEmpty()) {
            onLinksDetected(links)
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
