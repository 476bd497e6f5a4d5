/*
 * Emits a subscription push suggestion on donationEvents and suspends until the emit returns.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.feature_push_dialog.PushSuggestionType

internal suspend fun DiscoverySearchViewModel.emitSubscriptionSuggestion() {
    donationEvents.emit(PushSuggestionType.SUBSCRIPTION)
}
