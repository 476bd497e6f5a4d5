/*
 * Submits a quiz answer through the vote use case and, on success, refreshes the model on the main
 * thread.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase

suspend fun SearchHashtagModel.quizVote(quizId: Int, answerId: String, answerValue: String) {
    // The second Params argument is an empty string, while the answer id and value are passed
    // unchanged.
    val result = quizVoteUseCase(QuizVoteUseCase.Params(quizId, "", answerId, answerValue))
    try {
        when (result) {
            is Either.Success<*> -> {
                // launch does not wait, so refresh may finish after quizVote returns; a Failure
                // result triggers no refresh.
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
