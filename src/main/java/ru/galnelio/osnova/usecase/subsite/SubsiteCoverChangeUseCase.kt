/*
 * Changes the current user's subsite cover: the attachment is serialised to JSON and saved, then
 * the user's own subsite is fetched again, so the profile held by Auth reflects the new cover.
 * That cover is what gets returned. Gson and both API method sets are injected rather than taken
 * from a global instance.
 */
package ru.galnelio.osnova.usecase.subsite

import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.methods.OsnovaMethods
import ru.galnelio.osnova.sdk.methods.OsnovaMethodsV2
import ru.galnelio.osnova.sdk.model.Attach
import ru.galnelio.osnova.usecase.base.UseCase

class SubsiteCoverChangeUseCase @Inject constructor(
    internal val gson: Gson,
    internal val api: OsnovaMethods.Methods,
    internal val api2: OsnovaMethodsV2.Methods,
    dispatcher: CoroutineDispatcher
) : UseCase<SubsiteCoverChangeUseCase.Params, Embeds.DBThumb?>(dispatcher) {
    override suspend fun execute(parameters: Params): Embeds.DBThumb? {
        val data = gson.toJson(parameters.cover)

        val saveCoverResponse = api.saveCover(data)
        // A null result stops the work before the refetch, so the held profile is left as it was
        // when saving fails.
        if (saveCoverResponse.result == null) {
            throw Exception("При запросе произошла ошибка")
        }

        val subsiteResponse = api2.subsiteMe()

        // The fetched subsite replaces the one held by Auth, and the cover is read from this
        // converted entity, so the value returned matches what was stored.
        val dbSubsite = DBSubsite.fromSubsiteV2(subsiteResponse.result)
        Auth.instance.updateSubsite(dbSubsite, false)
        return dbSubsite.cover
    }

    data class Params(
        val subsiteId: Int,
        val cover: Attach
    )
}
