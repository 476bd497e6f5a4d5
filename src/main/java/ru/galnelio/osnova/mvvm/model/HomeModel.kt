/*
 * Home screen ViewModel that reads feed settings from preferences, refreshes user info once, and
 * forwards new-entry socket events to the entries repository. On creation it starts an IO job for
 * the refresh and a collector on the socket's event flow. Each event carrying entries launches a
 * main-thread coroutine, which then switches to IO to bump the new-entry counts.
 */
package ru.galnelio.osnova.mvvm.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.models.WsNewEntryPublished
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.util.helper.websocketio.FeedEventsHandler
import ru.galnelio.osnova.util.helper.websocketio.WebSocketIO
import timber.log.Timber

@HiltViewModel
class HomeModel @Inject constructor(
    private val entriesRepo: EntriesRepo,
    private val auth: Auth,
    private val webSocketIO: WebSocketIO,
    preferenceStorage: PreferenceStorage
) : ViewModel() {
    /**
     * Taken from draftCount as stored, with no range check.
     */
    val initialFeedType: Int = preferenceStorage.draftCount

    // Stored values above 3 fall back to 0
    val feedType: Int = preferenceStorage.pageSize.let { if (it > 3) 0 else it }.also {
        // Writes the clamped value back, so a stored 5 becomes 0 in preferences too.
        preferenceStorage.pageSize = it
    }

    /**
     * Capped at 2: a stored 5 gives 2, a stored 1 stays 1.
     */
    var newCountLimit = minOf(preferenceStorage.startCount, 2)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            updateUserSubsite()
        }

        viewModelScope.launch {
            webSocketIO.eventFlow.collect {
                // Events whose entries are null are skipped.
                it.entries?.also {
                    viewModelScope.launch(Dispatchers.Main) {
                        updateEntriesNewCount(it)
                    }
                }
            }
        }
    }

    /**
     * runCatching absorbs any failure of the refresh, and the caller ignores the result.
     */
    private fun updateUserSubsite() = runCatching {
        auth.updateUserInfo()
    }

    private suspend fun updateEntriesNewCount(entries: List<FeedEventsHandler.WebSocketPayload.NewEntryPublished>) {
        try {
            withContext(Dispatchers.IO) {
                // Bumps counts twice with the same entries, once with false and once with true,
                // each from its own mapped list; the pair built by to is unused.
                entriesRepo.incrementEntriesNewCount(
                    false,
                    entries.mapTo(ArrayList()) { WsNewEntryPublished(it.subsiteId, it.contentId) }
                ) to
                        entriesRepo.incrementEntriesNewCount(
                            true,
                            entries.mapTo(ArrayList()) { WsNewEntryPublished(it.subsiteId, it.contentId) }
                        )
            }
        } catch (e: Throwable) {
            // A failure in either call is only logged, so the collector keeps running.
            Timber.e(e)
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
