package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.feature_push_dialog.PushSuggestionType

class PostActionCompletedAction(
    private val model: BookmarkReactionsViewModel
) {
    /**
     * Emits FAVORITE on pushSuggestionFlow whenever any post action completes.
     */
    suspend operator fun invoke() =
        model.pushSuggestionFlow.emit(
            PushSuggestionType.FAVORITE
        )
}
