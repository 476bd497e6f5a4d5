/*
 * Streams the subsites the local store holds for a string key, wrapping each emitted list as a
 * success; the dispatcher is passed to the base class.
 */
package ru.galnelio.osnova.usecase.subscribers

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.base.FlowUseCase

class GetSubscribersFlowUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val subsitesRepo: SubsitesRepo
) : FlowUseCase<String, List<SubsitePOJO>>(coroutineDispatcher) {
    /**
     * Every emission is mapped to a success, so this flow has no failure value of its own.
     */
    override fun createFlow(params: String): Flow<Either.Success<List<SubsitePOJO>>> =
        subsitesRepo.subsiteDao.observeSubsites(params)
            .map { Either.Success(it) }
}
