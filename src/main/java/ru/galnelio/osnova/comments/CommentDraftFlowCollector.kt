/*
 * Converts each stored draft it receives into a draft model holding entry id, text, reply target
 * and donation sum, then forwards it downstream.
 */
package ru.galnelio.osnova.comments

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.db.entities.DBDraft
import ru.galnelio.osnova.models.CommentDraftModel

class CommentDraftFlowCollector(
    private val collector: FlowCollector<CommentDraftModel?>,
    repository: CommentsRepositoryImpl
): FlowCollector<DBDraft?> {
    override suspend fun emit(value: DBDraft?) {
        // A null draft is forwarded as null rather than skipped, so downstream still sees the
        // absence.
        collector.emit(value?.let {
            CommentDraftModel(
                it.entryId,
                it.commentText,
                it.replyCommentId,
                it.donationSum
            )
        })
    }
}
