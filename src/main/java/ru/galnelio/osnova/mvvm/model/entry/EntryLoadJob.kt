/*
 * Loads an entry for display, preferring the stored copy and otherwise calling model.requestEntry:
 * when a reload is forced, the stored entry is missing, it came from a push, it has audio without
 * an audio URL, or anything throws. The adapter items are republished first with loading or
 * comments flags. A usable stored entry fills the model and live data before loadEntryDetails is
 * launched.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.models.AdapterItems

class EntryLoadJob(private val model: EntryModel, private val forceReload: Boolean) {
    suspend fun run() {
        val itemsLiveData = model.itemsLiveData
        val entryId = model.entryId
        val itemsManager = model.itemsManager

        if (forceReload) {
            itemsManager.isLoading = true
            itemsLiveData.value = AdapterItems(itemsManager.allItems)
            model.requestEntry(entryId)
            return
        }

        val action = model.action
        // SCROLL_TO_COMMENT counts only when a commentId is present.
        val scrollToComment = (action === Action.SCROLL_TO_COMMENT && model.commentId != null) ||
                action === Action.SCROLL_TO_COMMENTS ||
                action === Action.SCROLL_TO_NEW_COMMENT

        try {
            // Getting entry from database
            val entryPojo: EntryPOJO? = withContext(Dispatchers.IO) { model.entriesRepo.clearEntries.getEntry(entryId, model.entryUrl) }

            // When scrolling to comments, the comments area is flagged instead of the loading
            // state.
            itemsManager.isLoading = !scrollToComment
            itemsManager.hasComments = scrollToComment
            itemsManager.commentsCount = entryPojo?.counters?.comments ?: 0
            itemsLiveData.value = AdapterItems(itemsManager.allItems)

            val hasAudio = entryPojo?.isAudioAvailable.booleanOrFalse
            val hasAudioUrl = entryPojo?.audioUrl.isNullOrEmpty().not()
            // && binds tighter, so the audio check is hasAudio && !hasAudioUrl together.
            if (entryPojo == null || model.isLoadedFromPush || hasAudio && !hasAudioUrl) {
                model.requestEntry(entryId)
                return
            }

            model.entry = entryPojo
            model.commentsSeenCount = entryPojo.commentsSeenCount?.count
            model.entryLiveData.value = entryPojo
            model.viewModelScope.launch { loadEntryDetails(model) }

        } catch (error: Throwable) {
            model.requestEntry(entryId)
        }
    }
}
