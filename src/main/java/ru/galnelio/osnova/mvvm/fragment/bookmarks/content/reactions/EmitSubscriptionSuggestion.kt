package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.feature_push_dialog.PushSuggestionType

/**
 * Suspends until pushSuggestionFlow accepts the SUBSCRIPTION push suggestion.
 */
internal suspend fun BookmarkReactionsViewModel.emitSubscriptionSuggestion() {
    pushSuggestionFlow.emit(PushSuggestionType.SUBSCRIPTION)
}
