/*
 * Streams the stored companies feed from the subsite DAO and wraps each emitted list as a
 * successful Result.
 */
package ru.galnelio.osnova.usecase.company

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.storage.SubsitesRepo

class ObserveCompaniesUseCaseImpl @Inject constructor(
    ioDispatcher: CoroutineDispatcher,
    private val subsitesRepo: SubsitesRepo
) : ObserveCompaniesUseCase(ioDispatcher) {
    override fun execute(parameters: Unit): Flow<Result<List<SubsitePOJO>>> {
        // The key must match the one UpdateCompaniesUseCaseImpl writes under, or this flow never
        // sees the refreshed companies.
        return subsitesRepo.subsiteDao
            .observeSubsites("discovery-feed-companies")
            .map { companiesDto -> Result.success(companiesDto) }
    }

    companion object
}
