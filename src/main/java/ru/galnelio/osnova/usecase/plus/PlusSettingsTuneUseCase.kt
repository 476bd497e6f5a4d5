/*
 * Sends the given Plus settings to the server as a map from field to enabled flag, returning the
 * server's boolean or false when absent.
 */
package ru.galnelio.osnova.usecase.plus

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.PlusSettingsItem
import ru.galnelio.osnova.usecase.base.UseCase

class PlusSettingsTuneUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : UseCase<List<PlusSettingsItem>, Boolean>(dispatcher) {
    override suspend fun execute(params: List<PlusSettingsItem>): Boolean {
        // If two items share a field, toMap keeps the later item's flag.
        return API.instance.methods.tunePlusSettings(
            params.map { it.field to it.enabled }.toMap()
        ).result ?: false
    }
}
