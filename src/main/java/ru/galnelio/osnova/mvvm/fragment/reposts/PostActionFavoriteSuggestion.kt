package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.feature_push_dialog.PushSuggestionType

/**
 * Emits FAVORITE for collectors of pushSuggestionFlow; suspends the caller while emitting.
 */
internal suspend fun RepostsViewModel.suggestFavoritePush() =
    pushSuggestionFlow.emit(PushSuggestionType.FAVORITE)
