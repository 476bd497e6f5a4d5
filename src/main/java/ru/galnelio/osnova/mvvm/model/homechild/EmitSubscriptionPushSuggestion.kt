package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.feature_push_dialog.PushSuggestionType

/**
 * Sends the subscription suggestion through the model's scroll event stream.
 */
suspend fun HomeChildModel.emitSubscriptionPushSuggestion() {
    scrollEvents.emit(PushSuggestionType.SUBSCRIPTION)
}
