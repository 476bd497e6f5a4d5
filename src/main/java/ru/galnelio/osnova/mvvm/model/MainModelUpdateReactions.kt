/*
 * Runs the reactions update use case once through executeCatching, with Unit as input.
 */
package ru.galnelio.osnova.mvvm.model

internal suspend fun MainModel.updateReactions() {
    updateReactionsUseCase.executeCatching(Unit)
}
