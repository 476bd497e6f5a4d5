/*
 * Observes the entry's draft flow, passing only changed donation sums to DraftsCollector; suspends
 * while collecting.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.flow.distinctUntilChanged
import ru.galnelio.osnova.comments.CommentsRepositoryImpl

internal class DraftsObserverLambda(
    private val model: EntryModel
) {
    suspend operator fun invoke() {
        // Throws ClassCastException if the repository is another implementation.
        val repository = model.commentsUseCaseImpl.commentsRepository as CommentsRepositoryImpl
        val flow = repository.getDraftFlow(model.entryId)
        DraftFlowMapper(flow).distinctUntilChanged().collect(DraftsCollector(model))
    }
}
