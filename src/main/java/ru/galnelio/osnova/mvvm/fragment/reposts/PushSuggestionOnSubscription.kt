/*
 * Emits the subscription push suggestion on the reposts view model's push suggestion flow each
 * time it runs.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.feature_push_dialog.PushSuggestionType

class PushSuggestionOnSubscription(private val viewModel: RepostsViewModel) {
    suspend fun run() = viewModel.pushSuggestion.emit(PushSuggestionType.SUBSCRIPTION)
}
