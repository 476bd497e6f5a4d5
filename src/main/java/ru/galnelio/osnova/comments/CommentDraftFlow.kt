/*
 * Adapts a flow of stored drafts into a flow of draft models by wrapping every downstream
 * collector in a converting collector.
 */
package ru.galnelio.osnova.comments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.db.entities.DBDraft
import ru.galnelio.osnova.models.CommentDraftModel

class CommentDraftFlow(
    private val flow: Flow<DBDraft?>,
    private val repository: CommentsRepositoryImpl
): Flow<CommentDraftModel?> {
    override suspend fun collect(collector: FlowCollector<CommentDraftModel?>) {
        // A new wrapper is made on each collection, so conversion runs per emitted draft.
        flow.collect(CommentDraftFlowCollector(collector, repository))
    }
}
