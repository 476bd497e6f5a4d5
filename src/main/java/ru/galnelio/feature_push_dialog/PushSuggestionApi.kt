package ru.galnelio.feature_push_dialog

import androidx.fragment.app.FragmentManager

/**
 * Offers to turn on push notifications for [PushSuggestionType] when the user hasn't been asked yet.
 */
interface PushSuggestionApi {
    fun showDialogIfNeeded(manager: FragmentManager, suggestionType: PushSuggestionType)
}
