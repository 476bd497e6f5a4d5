/*
 * Emits a favorite push suggestion on the discovery feed view model's post action events.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.feature_push_dialog.PushSuggestionType

suspend fun DiscoveryFeedViewModel.publishFavoriteAction() {
    postActionEvents.emit(PushSuggestionType.FAVORITE)
}
