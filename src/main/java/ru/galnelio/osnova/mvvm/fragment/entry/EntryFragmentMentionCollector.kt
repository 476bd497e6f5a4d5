/*
 * Inserts a chosen user mention into the comment editor. It records a MentionTag in the editor's
 * mention map, then replaces the typed match in the text field state with mention markup plus a
 * space. It needs fragment.binding to be non-null.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.view.widget.comment.CommentInputConst
import ru.galnelio.osnova.view.widget.comment.model.MentionTag
import ru.galnelio.osnova.view.widget.comment.model.MentionUi

internal class EntryFragmentMentionCollector(private val fragment: EntryFragment) : FlowCollector<MentionUi>{
    override suspend fun emit(value: MentionUi) {
        val ui = value
        val binding = fragment.binding!!
        val bottomView = binding.commentBottomView
        val commentInputView = bottomView.binding.commentInputView
        val mentionEditText = commentInputView.editorBinding.mentionEditText
        val mentionMap = mentionEditText.mentionMap
        // The map is keyed by userId, so mentioning the same user again replaces the earlier tag.
        // The selection starts as IntRange.EMPTY.
        mentionMap[ui.userId] = MentionTag(
            id = ui.userId,
            nickname = ui.nickname,
            name = ui.name,
            selection = IntRange.EMPTY
        )
        val state = mentionEditText.textFieldState
        state.edit {
            val mentionText =
                CommentInputConst.buildMentionMarkup(
                    ui.userId,
                    ui.nickname
                ) + " "
            val match = ui.mentionTextMatch
            // The match.start and match.end range must still lie inside the current text, or the
            // replace fails.
            replace(
                match.start,
                match.end,
                mentionText
            )
        }
    }
}
