/*
 * Fetches the Plus settings list with the parameterless tunePlusSettings call, returning an empty
 * list when the response carries no result.
 */
package ru.galnelio.osnova.usecase.plus

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.PlusSettingsItem
import ru.galnelio.osnova.usecase.base.UseCase

class PlusSettingsGetUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, List<PlusSettingsItem>>(dispatcher) {
    override suspend fun execute(params: Unit): List<PlusSettingsItem> {
        return API.instance.methods.tunePlusSettings().result ?: emptyList()
    }
}
