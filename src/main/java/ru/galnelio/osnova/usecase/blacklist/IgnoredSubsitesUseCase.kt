/*
 * Fetches the current user's ignored subsites from the API, replaces the cached copy stored under
 * that user's tag, and returns the fetched list.
 */
package ru.galnelio.osnova.usecase.blacklist

import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.SubsiteV2
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.base.UseCase
import javax.inject.Inject

class IgnoredSubsitesUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val subsitesRepo: SubsitesRepo,
    private val auth: Auth,
    private val api: API
): UseCase<Unit, List<SubsiteV2>>(dispatcher) {
    override suspend fun execute(params: Unit) = fetchIgnoredSubsites()

    suspend fun fetchIgnoredSubsites(): List<SubsiteV2> {
        val result = api.methodsV2
            .ignoresSubsites()
            .result ?: emptyList()
        val userId = auth.getUserId()?.toInt() ?: 0
        // With user id 42 the tag is subsites-muted-42, and without an id it ends in 0.
        val tag = "subsites-muted-$userId"
        // Replace the cached muted subsites of the current user
        subsitesRepo.withTransaction {
            // Deleting first stops subsites that are no longer ignored from staying under the tag.
            subsitesRepo.deleteSubsites(tag)
            subsitesRepo.addSubsites(result, tag)
        }
        return result
    }
}
