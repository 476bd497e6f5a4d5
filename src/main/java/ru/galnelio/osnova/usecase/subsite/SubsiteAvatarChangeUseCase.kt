/*
 * Uploads a new avatar: the attachment is serialised to JSON with the shared Gson instance and
 * sent to the save-avatar endpoint, and the returned image's source is handed back.
 */
package ru.galnelio.osnova.usecase.subsite

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.Attach
import ru.galnelio.osnova.sdk.model.Image
import ru.galnelio.osnova.usecase.base.UseCase

class SubsiteAvatarChangeUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : UseCase<Attach, String?>(dispatcher) {
    override suspend fun execute(parameters: Attach): String? {
        val gson = API.instance.gson
        val data = gson.toJson(parameters)

        // A null result yields null rather than an error, so callers must handle a missing source.
        val result = API.instance.methods.saveAvatar(data).result as Image?
        return result?.let { it.src }
    }
}
