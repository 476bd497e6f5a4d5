/*
 * Runs the badge update use case once through executeCatching, passing Unit as its input.
 */
package ru.galnelio.osnova.mvvm.model

internal suspend fun MainModel.updateBadges() {
    updateBadgesUseCase.executeCatching(Unit)
}
