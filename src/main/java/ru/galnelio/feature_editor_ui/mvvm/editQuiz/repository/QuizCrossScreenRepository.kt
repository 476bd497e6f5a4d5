package ru.galnelio.feature_editor_ui.mvvm.editQuiz.repository

import javax.inject.Inject
import javax.inject.Singleton
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.model.EditQuizScreenParam
import ru.galnelio.feature_editor_ui.post.block.QuizBlock
import ru.galnelio.feature_editor_ui.repository.CrossScreenRepository

/**
 * Hands the quiz to edit from the editor to the quiz screen, and the saved quiz back.
 */
@Singleton
class QuizCrossScreenRepository @Inject constructor() : CrossScreenRepository<EditQuizScreenParam, QuizBlock>() {
    fun getScreenParam(): EditQuizScreenParam = requireParams()

    fun clear() {
        params = null
        resultState.value = null
    }
}
