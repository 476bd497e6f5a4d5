/*
 * Looks up a subsite's rules text from the local database first and asks the server API only when
 * no cached row exists.
 */
package ru.galnelio.osnova.usecase.subsite

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.exception.ExceptionMapperV3
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.base.ApiUseCase

class GetSubsiteRulesUseCase @Inject constructor(
  dispatcher: CoroutineDispatcher,
  exceptionMapper: ExceptionMapperV3,
  private val subsitesRepo: SubsitesRepo,
  private val api: API
) : ApiUseCase<GetSubsiteRulesUseCase.Params, GetSubsiteRulesUseCase.SubsiteRules>(
  dispatcher, exceptionMapper
) {
  data class Params(val subsiteId: Int)
  data class SubsiteRules(val rules: String)

  override suspend fun run(params: Params): SubsiteRules {
    val cachedSubsite = subsitesRepo.subsiteDao.findPojoById(params.subsiteId)
    /**
     * A cached row wins even when its rules are null, so the network is not queried in that case.
     */
    val text = if (cachedSubsite != null) {
      cachedSubsite.rules
    } else {
      api.methodsV2.subsite(params.subsiteId).result?.rules
    }
    /**
     * Null from either source becomes an empty string, so callers always get text.
     */
    return SubsiteRules(text ?: "")
  }
}
