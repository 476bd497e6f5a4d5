/*
 * Reloads the stored comments for the model's commentsKey from the DAO on the IO dispatcher. It
 * hands them to the items manager and posts an AdapterItems with the page, the manager's diff
 * result and the refresh flag.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.models.AdapterItems
import timber.log.Timber

class RefreshCommentsList(private val model: EntryModel, private val refresh: Boolean, private val page: Int) {
    suspend fun invoke() {
        try {
            val comments = withContext(Dispatchers.IO) {
                return@withContext model.commentsRepo.dao.getComments(model.commentsKey)
            }

            model.itemsManager.setItems(comments)
            model.adapterItems.post(AdapterItems(page, model.itemsManager.diffUtil(), refresh))
        } catch (t: Throwable) {
            // Any failure, including a DAO error, is only logged, and adapterItems gets no post.
            Timber.e(t)
        }
    }
}
