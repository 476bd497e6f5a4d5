/*
 * Submits a quiz vote through quizVoteUseCase, forwarding entryId, slug and text with a fixed
 * second parameter.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase

suspend fun HomeChildModel.quizVote(
    entryId: Int,
    slug: String,
    text: String
) {
    quizVoteUseCase(
        QuizVoteUseCase.Params(
            entryId,
            "",
            slug,
            text
        )
    )
}
