/*
 * Writes a favorite result's flag and count onto the cached entry, then posts the current adapter
 * items and the entry so observers redraw.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.usecase.FaveUseCase

internal class FavoriteSuccessUpdate(
    private val model: EntryModel,
    private val data: FaveUseCase.FavoriteData,
) {
    fun invoke() {
        model.entry?.isFavorited = data.isFavorited
        model.entry?.counters?.favorites = data.favoritesCount

        model.adapterItemsLiveData.postValue(
            AdapterItems(
                model.itemsManager.items(),
                0
            )
        )

        // The entry post is skipped when no entry is cached.
        model.entry?.let {
            model.entryLiveData.postValue(it)
        }
    }
}
