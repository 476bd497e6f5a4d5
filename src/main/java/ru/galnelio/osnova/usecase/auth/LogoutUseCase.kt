/*
 * Calls the v3 logout method with the refresh token and reports only success or failure.
 */
package ru.galnelio.osnova.usecase.auth

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.UseCaseV2

/** Ends the session of the given refresh token on the server. */
class LogoutUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val api: API
) : UseCaseV2<LogoutUseCase.Params, Unit>(coroutineDispatcher) {
    data class Params(val refreshToken: String)

    /**
     * runCatching puts any thrown error into the Result; the server's answer is discarded and Unit
     * is returned.
     */
    override suspend fun execute(parameters: Params): Result<Unit> = runCatching {
        api.methodsV3.authLogout(parameters.refreshToken)
        Unit
    }
}
