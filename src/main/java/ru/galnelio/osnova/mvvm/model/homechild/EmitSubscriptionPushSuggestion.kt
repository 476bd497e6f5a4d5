package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.feature_push_dialog.PushSuggestionType

/**
 * Asks the screen to offer push notifications for subscriptions.
 */
suspend fun HomeChildModel.emitSubscriptionPushSuggestion() {
    pushSuggestions.emit(PushSuggestionType.SUBSCRIPTION)
}
