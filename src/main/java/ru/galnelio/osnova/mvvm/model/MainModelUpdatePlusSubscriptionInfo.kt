/*
 * Runs the Plus subscription info use case once through executeCatching, with Unit as input.
 */
package ru.galnelio.osnova.mvvm.model

internal suspend fun MainModel.updatePlusSubscriptionInfo() {
    updatePlusSubscriptionInfoUseCase.executeCatching(Unit)
}
