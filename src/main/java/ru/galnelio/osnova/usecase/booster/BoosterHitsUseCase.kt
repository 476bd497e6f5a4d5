/*
 * Records a booster hit (a show) for an id, place and site after a fixed two-second pause.
 */
package ru.galnelio.osnova.usecase.booster

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.UseCase

class BoosterHitsUseCase @Inject constructor(
	dispatcher: CoroutineDispatcher,
) : UseCase<BoosterHitsUseCase.Params, Unit>(dispatcher) {
	data class Params(
		val id: Long,
		val place: String,
		val site: String,
	)

	override suspend fun execute(params: Params) {
		/**
		 * Suspends rather than blocks, so cancelling the calling coroutine during the wait skips
		 * the hit request.
		 */
		delay(2000)

		// Отмечаем показ
		API.instance.boosterMethods.hits(params.id, params.place, params.site)
	}
}
