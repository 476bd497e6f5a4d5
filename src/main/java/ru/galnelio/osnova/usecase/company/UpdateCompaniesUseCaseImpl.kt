/*
 * Fetches all companies from the API and copies each company's ranking metadata into its data
 * object. It then replaces the locally stored companies feed, which ObserveCompaniesUseCaseImpl
 * reads under the same key.
 */
package ru.galnelio.osnova.usecase.company

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.SubsitesRepo

class UpdateCompaniesUseCaseImpl @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val api: API,
    private val subsitesRepo: SubsitesRepo
) : UpdateCompaniesUseCase(coroutineDispatcher) {
    /**
     * Any exception, including a null API result, comes back as Result.failure instead of being
     * thrown.
     */
    override suspend fun execute(parameters: Unit): Result<Unit> = runCatching {
        val companies = api.methodsV2
            .getAllCompanies()
            .result
            ?.map { dto ->
                val data = dto.data
                // When meta is null, both rank and prevRank are stored as null.
                data.copy(rank = dto.meta?.rank, prevRank = dto.meta?.prevRank)
            }
            ?: throw Exception("При запросе произошла ошибка")

        // Replace the stored companies feed in a single transaction
        subsitesRepo.withTransaction {
            // Deleting first removes companies that are missing from the new response; an empty
            // response leaves the feed empty.
            subsitesRepo.deleteSubsites("discovery-feed-companies")
            subsitesRepo.addSubsites(companies, "discovery-feed-companies")
        }
    }
}
