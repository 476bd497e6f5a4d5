/*
 * Reads a subsite's subtype from the local database by id, returning null when the DAO has none.
 */
package ru.galnelio.osnova.usecase.subsite

import javax.inject.Inject
import ru.galnelio.osnova.db.entities.DBSubsite

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.UseCase

class GetSubsiteTypeUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val subsitesRepo: SubsitesRepo
) : UseCase<GetSubsiteTypeUseCase.Params, DBSubsite.SubsiteSubType?>(coroutineDispatcher) {
    data class Params(val subsiteId: Long)

    /**
     * The Long id is narrowed with toInt, which keeps only its low 32 bits, so ids beyond the Int
     * range look up a different value.
     */
    override suspend fun execute(params: Params) = subsitesRepo.subsiteDao.getSubType(params.subsiteId.toInt())
}
