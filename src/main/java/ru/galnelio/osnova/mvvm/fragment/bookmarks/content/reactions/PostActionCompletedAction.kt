package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.feature_push_dialog.PushSuggestionType

class PostActionCompletedAction(
    private val model: BookmarkReactionsViewModel
) {
    /**
     * Emits FAVORITE on menuEventsFlow whenever any post action completes.
     */
    suspend operator fun invoke() =
        model.menuEventsFlow.emit(
            PushSuggestionType.FAVORITE
        )
}
