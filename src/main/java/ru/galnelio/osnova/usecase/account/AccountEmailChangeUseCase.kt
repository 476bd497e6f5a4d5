/*
 * Sends a request through the API's methodsV2 group to change a subsite's email, using the subsite
 * id and new address from Params; nothing is returned.
 */
package ru.galnelio.osnova.usecase.account

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.UseCase

class AccountEmailChangeUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val api: API
) : UseCase<AccountEmailChangeUseCase.Params, Unit>(dispatcher) {
    override suspend fun execute(params: Params) {
        api.methodsV2.subsiteEmailChange(
            subsiteId = params.subsiteId,
            newEmail = params.newEmail
        )
    }

    /**
     * subsiteId may be null and is forwarded to the API unchanged.
     */
    data class Params(val subsiteId: Int?, val newEmail: String)
}
