package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.mvvm.BaseViewModel
import timber.log.Timber

internal suspend fun EntryModel.loadEntry() {
    // Update the UI on the main thread
    withContext(Dispatchers.Main) {
        val items = itemsManager

        try {
            // Cleared before the top items are built, so the rebuilt list carries no loading
            // marker.
            items.isLoading = false

            items.buildPostTopItems()

            adapterItems.value = AdapterItems(items.getAllItems(), 0, 8)
            viewState.value = BaseViewModel.State.NORMAL to null

            // Fire live data entry change
            entry?.let(entryLiveData::setValue)

            // Load comments
            loadingComments(false)

            // Play audio file if needed
            if (isPlusAccess) {
                playEntryAudio()
            }
        } catch (t: Throwable) {
            // Failures are only logged. Whatever UI state was set before the throw stays.
            Timber.e(t)
        }
    }
}
