/*
 * Loads a quiz by uuid through quizLoadUseCase, with the other two parameters fixed.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase

suspend fun HomeChildModel.quizLoad(uuid: String) {
    quizLoadUseCase(
        QuizLoadUseCase.Params(
            uuid,
            0,
            ""
        )
    )
}
