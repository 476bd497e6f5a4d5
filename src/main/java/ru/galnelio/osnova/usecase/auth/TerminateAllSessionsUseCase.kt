/*
 * Calls the V3 terminate-all-sessions endpoint with the city read from PreferenceStorage.
 * runCatching turns any exception thrown by the call into a failed Result instead of letting it
 * escape execute.
 */
package ru.galnelio.osnova.usecase.auth

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.UseCaseV2

class TerminateAllSessionsUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val api: API,
    private val preferencesStorage: PreferenceStorage
) : UseCaseV2<Unit, Unit>(coroutineDispatcher) {
    override suspend fun execute(params: Unit): Result<Unit> {
        return runCatching {
            api.methodsV3.userTerminateAllSessions(preferencesStorage.city)
        }
    }
}
