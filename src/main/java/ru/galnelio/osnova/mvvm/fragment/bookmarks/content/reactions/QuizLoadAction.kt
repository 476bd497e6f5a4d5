/*
 * Loads a quiz by its string id through the view model's quiz load use case, with fixed entryId
 * and languageCode values.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase

class QuizLoadAction(
    private val quizId: String,
    private val model: BookmarkReactionsViewModel
) {
    suspend operator fun invoke() = model.quizLoadUseCase(
        QuizLoadUseCase.Params(
            quizId = quizId,
            entryId = 0,
            languageCode = ""
        )
    )
}
