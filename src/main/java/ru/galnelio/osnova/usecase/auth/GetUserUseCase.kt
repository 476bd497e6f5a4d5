/*
 * Fetches the current user's subsite from the v2 subsiteMe method and maps it to a DBSubsite with
 * SubsiteV2Mapper.
 */
package ru.galnelio.osnova.usecase.auth

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.exception.ExceptionMapperV3
import ru.galnelio.osnova.mapper.SubsiteV2Mapper
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.ApiUseCase

/**
 * Loads the signed-in user's own subsite.
 */
class GetUserUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    exceptionMapper: ExceptionMapperV3,
    private val api: API,
    private val subsiteV2Mapper: SubsiteV2Mapper
) : ApiUseCase<Unit, DBSubsite>(dispatcher, exceptionMapper) {
    /**
     * requireNotNull turns a missing result into IllegalArgumentException before the mapper is
     * reached.
     */
    override suspend fun run(params: Unit) = subsiteV2Mapper.convert(requireNotNull(api.methodsV2.subsiteMe().result))
}
