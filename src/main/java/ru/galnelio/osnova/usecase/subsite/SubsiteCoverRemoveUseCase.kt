/*
 * Removes a subsite's cover in three steps: a request to the API, then clearing the cover column
 * for that subsite id in the local database, then clearing the cover on the subsite held by Auth
 * and storing it back.
 */
package ru.galnelio.osnova.usecase.subsite

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.base.UseCase

class SubsiteCoverRemoveUseCase @Inject constructor(
    private val subsitesRepo: SubsitesRepo,
    dispatcher: CoroutineDispatcher
) : UseCase<Int, Unit>(dispatcher) {
    override suspend fun execute(subsite: Int) {
        // Send remove request
        API.instance.methods.saveCover("")

        subsitesRepo.subsiteDao.updateCover(subsite, "")

        // The in-memory subsite is cleared as well as the database row, so both copies agree.
        val current = Auth.instance.currentSubsite()
        current?.cover = null
        Auth.instance.updateSubsite(current, false)
    }
}
