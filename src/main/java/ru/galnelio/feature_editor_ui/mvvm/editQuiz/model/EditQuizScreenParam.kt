package ru.galnelio.feature_editor_ui.mvvm.editQuiz.model

import ru.galnelio.feature_editor_ui.post.block.QuizBlock

/**
 * What the quiz screen opens for: a new quiz, or the given quiz to edit.
 */
sealed interface EditQuizScreenParam {
    data object Create : EditQuizScreenParam
    data class Edit(val quiz: QuizBlock) : EditQuizScreenParam
}
