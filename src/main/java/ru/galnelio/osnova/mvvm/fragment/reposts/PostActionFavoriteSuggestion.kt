package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.feature_push_dialog.PushSuggestionType

/**
 * Emits FAVORITE for collectors of pushSuggestion; suspends the caller while emitting.
 */
internal suspend fun RepostsViewModel.suggestFavoritePush() =
    pushSuggestion.emit(PushSuggestionType.FAVORITE)
