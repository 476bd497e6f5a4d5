/*
 * Wraps a Boolean flow so that collecting it yields a booster promo or null for each upstream
 * value, via BoosterPromoCollector.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.feature_promo.Booster

class BoosterPromoFlow(
	private val upstream: Flow<Boolean>,
	private val model: EntryModel
) : Flow<Booster.Promo?> {
	override suspend fun collect(collector: FlowCollector<Booster.Promo?>) {
		upstream.collect(
			BoosterPromoCollector(collector, model)
		)
	}
}
