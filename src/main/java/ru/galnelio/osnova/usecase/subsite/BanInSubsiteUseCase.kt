/*
 * Sends a moderation ban for one user in one subsite to the API in a single call and returns
 * nothing.
 */
package ru.galnelio.osnova.usecase.subsite

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.UseCase

class BanInSubsiteUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : UseCase<BanInSubsiteUseCase.Params, Unit>(dispatcher) {
    override suspend fun execute(params: Params) {
        API.instance.methods.subsiteBan(
            params.subsiteId,
            params.userId,
            params.days,
            params.reason,
            params.action
        )
    }

    /**
     * Carries the ban inputs, which go to the call in declaration order with no checking or
     * conversion, so any limits on days, reason or action are applied by the receiving side, not
     * here.
     */
    data class Params(
        val subsiteId: Int,
        val userId: Int,
        val days: Int,
        val reason: String,
        val action: String
    )
}
