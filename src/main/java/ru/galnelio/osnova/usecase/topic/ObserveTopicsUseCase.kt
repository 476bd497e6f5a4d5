/*
 * Streams the stored subsites filed under the "discovery-feed-topics" key, wrapping each list the
 * DAO emits as Either.Success, so this flow itself never yields a failure value.
 */
package ru.galnelio.osnova.usecase.topic

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.map

import ru.galnelio.osnova.Either
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.base.FlowUseCase

class ObserveTopicsUseCase @Inject constructor(
    ioDispatcher: CoroutineDispatcher,
    private val subsitesRepo: SubsitesRepo,
) : FlowUseCase<Unit, List<SubsitePOJO>>(ioDispatcher) {
    override fun createFlow(parameters: Unit) =
        subsitesRepo.subsiteDao.observeSubsites("discovery-feed-topics").map { Either.Success(it) }

    companion object
}
