/*
 * Loads the tips payment page for the configured recipient and publishes the results through the
 * view model's flows. Config values are emitted first, then the page is fetched, and a successful
 * response is turned into percent, add or fixed-value presets. Saved cards and the public id are
 * requested next, and finally the configured maximum amount is clamped to the page's range.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels

import androidx.lifecycle.LiveDataScope

import kotlin.math.ceil

import ru.galnelio.libs_velrovio.Config
import ru.galnelio.libs_velrovio.networkClient
import ru.galnelio.libs_velrovio.helpers.CommonHelper
import ru.galnelio.libs_velrovio.models.PaymentInfoData
import ru.galnelio.libs_velrovio.models.PresetInfoData

internal class TipsViewModelRequestPaymentPageData(
		private val config: Config?,
		private val model: TipsViewModel
) {
	
	suspend fun invoke(receiver: LiveDataScope<Any?>) {
		val recipientId = config?.layoutId
		val title = config?.title
		val predefinedAmount = config?.minAmount ?: 0.0
		
		// Emitted before the network call, so observers see the config values while the page
		// loads; a missing minAmount becomes 0.0.
		model.amountFlow.emit(predefinedAmount)
		model.recipientIdFlow.emit(recipientId)
		model.titleFlow.emit(title)
		
		val pageDataResponse = networkClient.getPaymentPage(recipientId)
		
		val pageData = pageDataResponse.data
		
		// Presets are only published for a successful response carrying page data
		if (pageDataResponse.succeed && pageData != null) {
			model.pageDataFlow.emit(pageData)
			
			if (pageData == null) {
				model.presetsFlow.emit(null)
			} else {
				val range = pageData.amount?.range
				// Missing bounds default to 0.0, which leaves only presets that compute to 0.
				val minimal = range?.minimal ?: 0.0
				val maximal = range?.maximal ?: 0.0
				
				val amount = model.amountFlow.value
				val percents = pageData.percents
				
				// Each percent becomes a rounded-up amount: for amount 500 and 15 percent,
				// ceil(75.0) is 75, kept only if inside minimal..maximal.
				val percentages = percents?.percents?.map { it.toDouble() }?.filter {
					val value = ceil(it * amount / 100.0)
					value in minimal..maximal
				} ?: listOf()
				
				// Percent presets are used when the amount is positive and at least one percent
				// survives; otherwise the page's preset settings decide.
				val amountPresetData = if (amount > 0.0 && percentages.isNotEmpty()) {
					val presets = percentages.filter {
						val value = ceil(it * amount / 100.0)
						value in minimal..maximal
					}.map {
						val percentValue = ceil(amount * it / 100.0)
						PresetInfoData.Preset(
							amount = percentValue,
							title = CommonHelper.formatAmount(it, " %")
						)
					}
					
					PresetInfoData(
						type = PresetInfoData.Type.Percent,
						presets = presets
					)
				} else {
					val settings = pageData.amountPresetSettings
					
					if (settings != null && settings.enabled == true) {
						// "Add" keeps every amount, with a leading plus in the title; other
						// actions drop amounts outside the range.
						if (settings.buttonAction == "Add") {
							val presets = settings.amounts.map {
								PresetInfoData.Preset(
									amount = it,
									title = "+" + CommonHelper.formatAmount(it, " \u20BD")
								)
							}
							PresetInfoData(
								type = PresetInfoData.Type.Add,
								presets = presets
							)
						} else {
							val presets = settings.amounts.filter { it <= maximal && it >= minimal }.map {
								PresetInfoData.Preset(
									amount = it,
									title = CommonHelper.formatAmount(it, " \u20BD")
								)
							}
							PresetInfoData(
								type = PresetInfoData.Type.Value,
								presets = presets
							)
						}
					} else {
						// Missing or disabled settings publish null presets.
						null
					}
				}
				
				model.presetsFlow.emit(amountPresetData)
			}
		}
		
		model.requestSavedCards()
		
		val publicIdResponse = networkClient.getPublicId(recipientId)
		
		if (publicIdResponse.succeed) {
			model.pageUpdateFlow.emit(publicIdResponse.data)
		}
		
		val latestPageData = pageDataResponse.data
		
		val latestRange = latestPageData?.amount?.range
		val minimalAmount = latestRange?.minimal ?: 0.0
		val maximalAmount = latestRange?.maximal ?: 0.0
		
		// With no range both bounds are 0.0, so any configured maxAmount becomes 0.0; a null
		// maxAmount stays null.
		val availableAmount = config?.maxAmount?.coerceIn(minimalAmount, maximalAmount)
		
		model.amountLiveData.i(PaymentInfoData.ofAmount(availableAmount))
		model.loadingState.value = null
		
		receiver.emit(pageDataResponse)
	}
}
