/*
 * Applies each stored comment draft to the entry model. It restores the reply target when there is
 * one, then emits the draft text as draft content, or an empty string when the draft is null.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.models.CommentDraftModel
import ru.galnelio.osnova.view.widget.comments.CommentCreateView

internal class DraftTextCollector(private val model: EntryModel) :
    FlowCollector<CommentDraftModel?> {
    override suspend fun emit(value: CommentDraftModel?) {
        value?.replyCommentId?.let {
            model.setReply(it.toLong())
        }

        model.commentContentFlow
            .emit(CommentCreateView.CommentContent.Draft(value?.text ?: ""))
    }
}
