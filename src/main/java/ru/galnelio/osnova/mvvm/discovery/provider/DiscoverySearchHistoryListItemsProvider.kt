/*
 * Turns search history into list rows. Each row's item tap and remove tap both report to one
 * SearchHistoryItemListener, with a flag telling them apart.
 */
package ru.galnelio.osnova.mvvm.discovery.provider

import javax.inject.Inject
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.feature_search.SearchHistoryModel
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.SearchHistoryItemListener
import ru.galnelio.osnova.view.listitem.SearchHistoryListItem

/**
 * Has no state of its own, so one injected instance can serve any screen.
 */
class DiscoverySearchHistoryListItemsProvider @Inject constructor() {
    /**
     * One row per past query, in the order given.
     */
    fun createItems(history: List<SearchHistoryModel>, listener: SearchHistoryItemListener): List<ListItem> =
        history.map { model ->
            SearchHistoryListItem(SearchHistoryListItem.Data(model.id, model.text)).apply {
                // Each row gets its own listener that captures its model.
                this.listener = object : SearchHistoryListItem.Listener {
                    // The id from the row is ignored; the captured model is passed whole, with
                    // delete false.
                    override fun onItemClick(id: Int) = listener.onClick(model, false)
                    // Same call with delete true, so one callback covers both taps.
                    override fun onRemoveClick(id: Int) = listener.onClick(model, true)
                }
            }
        }
}
