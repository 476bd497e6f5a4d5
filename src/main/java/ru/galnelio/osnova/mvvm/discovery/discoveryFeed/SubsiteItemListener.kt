package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.view.listitem.SubsiteItemListItem

/**
 * A blog, company or topic row of the discovery feed: a tap opens it, the button toggles the
 * subscription.
 */
class SubsiteItemListener(
    private val viewModel: DiscoveryFeedViewModel
) : SubsiteItemListItem.Listener {
    override fun onSubsiteClick(id: Long) {
        viewModel.viewModelScope.launch {
            viewModel.navigate(ScreenData.ByNavDirections(GraphsDirections.toSubsite(id.toInt())))
        }
    }

    override fun onSubscriptionToggle(id: Long) {
        viewModel.subscribeToSubsite(id.toInt())
    }
}
