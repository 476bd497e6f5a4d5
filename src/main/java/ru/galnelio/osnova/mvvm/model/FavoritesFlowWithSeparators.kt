/*
 * Builds a paged stream of favorite entries for an optional search query and sends it into the
 * given collector. Each entry becomes an EntryListItem, and an offline banner item is added when
 * there are no entries to show.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.view.listitem.EntryListItem
import ru.galnelio.osnova.view.listitem.OfflineBannerListItem
import ru.galnelio.osnova.view.widget.EntryTopView

internal suspend fun ProfileFavoritesModel.favoritesWithSeparators(
    collector: FlowCollector<PagingData<OsnovaListItem>>,
    query: String?
) {
    // Each later load requests 20 entries, while the first load uses PagingConfig's default, which
    // is three times this size.
    val config = PagingConfig(pageSize = 20)
    // Paging calls this factory again whenever the current paging source is invalidated, so each
    // reload gets a fresh source for the same query.
    val pager = Pager(config) {
        getEntriesRepo().getEntriesPagingSource(query)
    }.flow.cachedIn(viewModelScope)

    pager.map {
        val entries = it.map {
            EntryListItem(
                it,
                EntryTopView.EntryScreen.Favorites,
                getMusicConnection()
            ).apply {
                listener = getEntryListener()
            }
        }

        // The offline banner is shown only when there are no entries at all
        entries.insertSeparators<EntryListItem, OsnovaListItem> { before, after ->
            OfflineBannerListItem().apply {
                // A banner is created for every gap between or around items, but takeIf discards
                // it unless there is no neighbor on either side.
                clickListener = getOfflineBannerListener()
            }.takeIf { before == null && after == null }
        }
    }.collect(collector)
}
