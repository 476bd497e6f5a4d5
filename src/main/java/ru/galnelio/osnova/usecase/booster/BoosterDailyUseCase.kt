/*
 * Fetches the booster for a site and returns it only when data is present and supported; otherwise
 * it throws a generic exception.
 */
package ru.galnelio.osnova.usecase.booster

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.Booster
import ru.galnelio.osnova.usecase.base.UseCase

class BoosterDailyUseCase @Inject constructor(
	    dispatcher: CoroutineDispatcher,
) :
	UseCase<BoosterDailyUseCase.Params, Booster>(dispatcher) {
	data class Params(
		val site: String
	)

	override suspend fun execute(params: Params): Booster {
		// Получаем результат
		val result = API.instance.boosterMethods.relevant(params.site)

		// Проверяем результат на успешность выполнения
		if (result.data == null || result.data?.isSupported() == false) {
			throw Exception("При запросе произошла ошибка")
		}

		/**
		 * Not null here, because the null case already threw above.
		 */
		return result.data!!
	}
}
