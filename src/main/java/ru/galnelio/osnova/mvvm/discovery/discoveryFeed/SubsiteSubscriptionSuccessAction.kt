/*
 * Emits the SUBSCRIPTION push-suggestion type on the view model's postActionEvents stream when
 * run.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.feature_push_dialog.PushSuggestionType

class SubsiteSubscriptionSuccessAction(
    private val model: DiscoveryFeedViewModel
) {

    suspend fun run() {
        model.postActionEvents.emit(PushSuggestionType.SUBSCRIPTION)
    }
}
