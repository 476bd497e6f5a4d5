/*
 * Turns each Boolean into a promo: true emits the POST booster promo downstream, and false emits
 * null.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.feature_promo.Booster

class BoosterPromoCollector(
	private val collector: FlowCollector<Booster.Promo?>,
	private val model: EntryModel
) : FlowCollector<Boolean> {
	override suspend fun emit(value: Boolean) {
		collector.emit(
			if (value) model.booster.getPromo(Booster.Type.POST, null) else null
		)
	}
}
