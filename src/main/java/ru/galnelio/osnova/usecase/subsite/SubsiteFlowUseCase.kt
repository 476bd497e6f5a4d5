/*
 * Exposes the cached subsite with the given id as a flow that emits whenever the database observer
 * does.
 */
package ru.galnelio.osnova.usecase.subsite

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.map

import ru.galnelio.osnova.Either
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.base.FlowUseCase

class SubsiteFlowUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val subsitesRepo: SubsitesRepo
) : FlowUseCase<Int, Either.Success<DBSubsite?>>(coroutineDispatcher) {
    override fun createFlow(params: Int) = subsitesRepo.subsiteDao.observeSubsite(params)
        .map<DBSubsite?, Either<Either.Success<DBSubsite?>>> { Either.Success(Either.Success(it)) }
}
