/*
 * Saves a new comment for the entry's text, then updates the stored and in-memory comments count,
 * refetches comments into itemsManager and publishes them with a scroll-to-created-comment action.
 * All steps run in order inside runCatching, so the first failure skips the rest and is only
 * logged with Timber.
 */
package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.sdk.model.CommentOld
import timber.log.Timber

internal suspend fun EntryModel.saveNewComment(comment: CommentOld) {
    runCatching {
        // Сохраняем комментарий
        withContext(Dispatchers.IO) {
            // The comment must be stored before counting, or the count and the refetch would miss
            // it.
            commentsRepo.saveComment(comment, text)
        }

        // Получаем значение для счетчика комментариев
        val commentsCount = commentsRepo.getCommentsCount(text, false, false)
        val id = withContext(Dispatchers.IO) {
            commentsCount
        }.toInt()

        // Обновляем информацию о записи
        withContext(Dispatchers.IO) {
            entriesRepo.updateCommentsCount(entry?.id, id)
        }

        // Обновляем счетчик комментариев у записи
        entry?.counters?.setCommentsCount(id)

        // Делаем созданный комментарий актуальным
        setCurrentCommentIndex(comment.id)

        // Подгружаем обновленные комментарии
        val comments = fetchComments()
        withContext(Dispatchers.IO) {
            comments
        }.also {
            itemsManager.setItems(it)
        }

        // Обновляем список комментариев
        itemsData.o(
            AdapterItems(
                itemsManager.getItems(),
                true,
                action = EntryModel.Action.SCROLL_TO_CREATED_COMMENT.value
            )
        )

        loadingVisibleEvent.postEvent(true)
        // Reposts the entry only when it is non-null, carrying the counter set above.
        entry?.let { entryData.postValue(it) }
        notifyCommentsChanged()
    }.onFailure { Timber.e(it) }
}
