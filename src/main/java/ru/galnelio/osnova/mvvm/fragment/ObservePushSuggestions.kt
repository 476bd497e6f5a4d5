/*
 * Hands each push-suggestion type from the model to the concrete push suggestion API, along with
 * the parent fragment manager for its dialog.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.feature_push_dialog_impl.PushSuggestionApiImpl

internal suspend fun HomeChildFragment.observePushSuggestions() {
    model.pushSuggestions.collect { type ->
        (pushSuggestionApi as PushSuggestionApiImpl).showDialogIfNeeded(
            parentFragmentManager, type
        )
    }
}
