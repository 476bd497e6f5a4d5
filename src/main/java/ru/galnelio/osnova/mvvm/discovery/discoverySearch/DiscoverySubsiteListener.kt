/*
 * Forwards clicks from subsite list items to the discovery search view model, so a tap opens that
 * subsite's screen and a toggle changes its subscription.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.view.listitem.SubsiteItemListItem

class DiscoverySubsiteListener(
    private val model: DiscoverySearchViewModel
) : SubsiteItemListItem.Listener {
    override fun onSubsiteClick(subsiteId: Long) {
        model.viewModelScope.launch {
            // toInt() keeps only the low 32 bits of the Long id, and the same narrowing applies to
            // subscription toggles.
            val directions = GraphsDirections.toSubsite(subsiteId.toInt())
            model.navigate(ScreenData.ByNavDirections(directions))
        }
    }

    override fun onSubscriptionToggle(subsiteId: Long) {
        model.subscribeToSubsite(subsiteId.toInt())
    }
}
