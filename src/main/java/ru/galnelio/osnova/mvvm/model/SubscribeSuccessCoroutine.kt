/*
 * Emits PushSuggestionType.SUBSCRIPTION into the search model's hiddenPostRequests flow.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.feature_push_dialog.PushSuggestionType

class SubscribeSuccessCoroutine(
    private val model: SearchHashtagModel
) {
    suspend fun run() = with(model) {
        hiddenPostRequests.emit(PushSuggestionType.SUBSCRIPTION)
    }
}
