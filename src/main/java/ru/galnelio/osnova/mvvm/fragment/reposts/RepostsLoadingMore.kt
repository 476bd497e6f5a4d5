/*
 * Loads the next page of reposts for the entry in postIdFlow, continuing after lastIdFlow. On
 * success it clears loadingFlow and stores the returned id as the new cursor. On failure it clears
 * loadingFlow and posts a snackbar built from the exception, falling back to the
 * error_while_request text.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import kotlinx.coroutines.flow.update
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.usecase.Either
import ru.galnelio.osnova.usecase.repost.UploadRepostsUseCase

class RepostsLoadingMore(
    private val model: RepostsViewModel,
) {
    suspend fun run() {
        val loadingFlow = model.loadingFlow
        val lastIdFlow = model.lastIdFlow

        val params = UploadRepostsUseCase.Params(
            entryId = model.postIdFlow.value.toInt(),
            lastId = lastIdFlow.value
        )
        // An exception thrown while applying a success result turns the result into a Failure,
        // which the second block then reports like a failed request.
        var result = model.useCase.executeCatching(params)
        try {
            when (result) {
                is Either.Success -> {
                    val lastId = result.value
                    loadingFlow.update { false }
                    lastIdFlow.update { lastId }
                }
                is Either.Failure -> Unit
            }
        } catch (e: Exception) {
            result = Either.Failure(e)
        }
        try {
            when (result) {
                is Either.Success -> Unit
                is Either.Failure -> {
                    // Loading is cleared before the snackbar is built, so it stays cleared even if
                    // building or posting the snackbar throws.
                    loadingFlow.update { false }

                    val data = result.exception.toSnackbarData(
                        context = model.context,
                        defaultTextId = R.string.error_while_request
                    )
                    model.snackbarDelegate.postSnackbar(model, data)
                }
            }
        } catch (e: Exception) {
            // Errors raised while reporting the failure are discarded.
            Either.Failure(e)
        }
    }
}
