/*
 * Sends the FAVORITE push-suggestion type into the view model's donationEvents stream.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.feature_push_dialog.PushSuggestionType

private suspend fun DiscoverySearchViewModel.emitFavoriteDonation() {
    donationEvents.emit(PushSuggestionType.FAVORITE)
}
