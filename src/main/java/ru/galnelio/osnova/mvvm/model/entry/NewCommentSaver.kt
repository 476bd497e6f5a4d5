/*
 * Saves a newly posted comment and rebuilds the entry's comment state. Each storage step runs in
 * order on the IO dispatcher. The items manager is then reloaded, the counters and scroll target
 * are set, and the updated items and entry are posted. Any throwable is logged and swallowed, so
 * the steps already done stay in place.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.sdk.model.Comment
import timber.log.Timber

class NewCommentSaver(
    private val model: EntryModel,
    private val comment: Comment,
    private val ids: List<Long>?
) {
    suspend fun invoke() {
        try {
            withContext(Dispatchers.IO) {
                model.saveNewComment(comment)
            }

            // The count is taken after the save, so it includes the new comment.
            val commentsCount = withContext(Dispatchers.IO) {
                model.countComments()
            }

            withContext(Dispatchers.IO) {
                model.updateCommentsCount(commentsCount)
            }

            model.entry?.counters?.comments = commentsCount

            // Set before the items are posted, so it is already in place when observers receive
            // them.
            model.pendingScrollCommentId = comment.id

            val list = withContext(Dispatchers.IO) {
                model.loadComments()
            }

            model.itemsManager.setItems(list)

            ids?.forEach { model.itemsManager.setSeen(it, false) }

            // A null or empty id list skips this extra refresh.
            if (!ids.isNullOrEmpty()) {
                model.refreshFlow.emit(true)
                model.refreshCommentsListDefault(false)
            }

            model.adapterItemsLiveData.postValue(
                AdapterItems(
                    model.itemsManager.items(),
                    4
                )
            )

            model.refreshFlow.emit(true)

            model.entry?.let {
                model.entryLiveData.postValue(it)
            }

            model.saveSeenCommentsCount()
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }
}
