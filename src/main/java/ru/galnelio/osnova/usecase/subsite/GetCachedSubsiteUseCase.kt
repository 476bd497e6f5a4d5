/*
 * Reads the cached subsite with the given id once by taking the first value the database observer
 * emits, which may be null when no row is stored.
 */
package ru.galnelio.osnova.usecase.subsite

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.UseCase

class GetCachedSubsiteUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val subsitesRepo: SubsitesRepo
) : UseCase<Int, DBSubsite?>(dispatcher) {
    override suspend fun execute(params: Int) = subsitesRepo.subsiteDao.observeSubsite(params).first()
}
