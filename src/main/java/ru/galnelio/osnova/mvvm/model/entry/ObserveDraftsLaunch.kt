/*
 * Starts two independent coroutines in the given scope. One pipes the stored draft through a
 * change filter into DraftTextCollector, and the other pipes the draft donation sum into
 * DonationSumCollector. Each runs as long as its flow and the scope last.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import ru.galnelio.osnova.comments.CommentsRepositoryImpl

class ObserveDraftsLaunch(
    private val model: EntryModel
) {
    fun run(scope: CoroutineScope) {
        scope.launch {
            (model.commentsUseCaseImpl.repository as CommentsRepositoryImpl).getDraftFlow(model.entryId)
                .distinctUntilChanged { t1, t2 ->
                    t1?.text == t2?.text || t1?.replyCommentId == t2?.replyCommentId
                }
                .collect(DraftTextCollector(model))
        }
        // A separate launch is needed because collect suspends, so the sum would otherwise wait
        // behind the draft flow.
        scope.launch {
            model.commentsUseCaseImpl.getDraftSum(model.entryId)
                .collect(DonationSumCollector(model))
        }
    }
}
