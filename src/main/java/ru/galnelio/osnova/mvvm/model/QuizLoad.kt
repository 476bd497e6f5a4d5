/*
 * Loads a quiz through the quiz load use case and, on success, refreshes the model on the main
 * thread.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase

suspend fun SearchHashtagModel.quizLoad(quizId: String) {
    // Params take the quiz id along with a fixed 0 and an empty string.
    val result = quizLoadUseCase(QuizLoadUseCase.Params(quizId, 0, ""))
    try {
        when (result) {
            is Either.Success<*> -> {
                // refresh runs in a new coroutine on viewModelScope, so this function returns
                // without waiting for it.
                viewModelScope.launch(Dispatchers.Main) {
                    refresh()
                }
            }
            is Either.Failure -> {}
        }
    } catch (e: Exception) {
        // The failure is wrapped but not reported further
        Either.Failure(e)
    }
}
