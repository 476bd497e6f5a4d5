/*
 * Fetches subsite credentials from the server API without parameters and converts the response
 * through SubsiteCredentialsMapper into a model.
 */
package ru.galnelio.osnova.usecase.subsite

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.mapper.SubsiteCredentialsMapper
import ru.galnelio.osnova.models.SubsiteCredentialsModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.UseCase

open class SubsiteCredentialsUseCase @Inject constructor(
  dispatcher: CoroutineDispatcher,
  private val subsiteCredentialsMapper: SubsiteCredentialsMapper,
  private val api: API
) : UseCase<Unit, SubsiteCredentialsModel?>(dispatcher) {

  override suspend fun execute(params: Unit): SubsiteCredentialsModel? {
    val response = api.methodsV2.subsiteCredentials()
    // A response without a result throws a generic Exception whose Russian message reports a
    // request error, so a null return can come only from the mapper.
    val pojo = response.result ?: throw Exception("При запросе произошла ошибка")
    return subsiteCredentialsMapper.convert(pojo)
  }
}
