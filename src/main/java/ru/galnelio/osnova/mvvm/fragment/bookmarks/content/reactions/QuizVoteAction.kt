/*
 * Submits a quiz vote through the view model's vote use case, sending the Int quizId as entryId, a
 * fixed quizId, and itemId and itemValue unchanged.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase

class QuizVoteAction(
    private val model: BookmarkReactionsViewModel,
    private val quizId: Int,
    private val itemId: String,
    private val itemValue: String
) {
    suspend operator fun invoke() = model.quizVoteUseCase(
        QuizVoteUseCase.Params(
            entryId = quizId,
            quizId = "",
            itemId = itemId,
            itemValue = itemValue
        )
    )
}
