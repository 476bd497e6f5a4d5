/*
 * Turns each paging emission of favorite entries into list items for the Favorites screen. Every
 * entry is wrapped in an EntryListItem that shares the model's music connection, dynamic colors
 * and entry listener.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.view.listitem.EntryListItem
import ru.galnelio.osnova.view.widget.EntryTopView

internal fun ProfileFavoritesModel.favoritesFlow(
    source: Flow<PagingData<EntryPojoMini>>
): Flow<PagingData<OsnovaListItem>> = source.map { pagingData ->
    pagingData.map { entry ->
        EntryListItem(
            entry,
            EntryTopView.EntryScreen.Favorites,
            musicConnection,
            dynamicColors
        ).apply {
            // The listener is set on each item as its page is mapped, so an item keeps the
            // listener value read at that moment.
            listener = entryListener
        }
    }
}
