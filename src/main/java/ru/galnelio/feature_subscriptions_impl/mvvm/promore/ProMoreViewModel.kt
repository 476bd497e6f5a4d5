/*
 * Keeps the selected subscription type and period, which start at ForBusiness and OneYear, and
 * turns them into four Compose states through the injected providers. A change to either StateFlow
 * rebuilds all four states together. A click on the buy button logs an analytics event and sends
 * an OpenUrl action through a buffered channel, which is exposed as the actions flow.
 */
package ru.galnelio.feature_subscriptions_impl.mvvm.promore

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.model.ProMorePeriod
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.model.ProMoreType
import ru.galnelio.feature_subscriptions_impl.providers.BuyProUrlProvider
import ru.galnelio.feature_subscriptions_impl.providers.ProMoreBenefitStatesProvider
import ru.galnelio.feature_subscriptions_impl.providers.ProMorePeriodOptionStatesProvider
import ru.galnelio.feature_subscriptions_impl.providers.ProMorePriceStringProvider
import ru.galnelio.feature_subscriptions_impl.providers.ProMoreTypeOptionStatesProvider

class ProMoreViewModel @Inject internal constructor(
    private val analyticsManager: AnalyticsManager,
    private val buyProUrlProvider: BuyProUrlProvider,
    private val proMoreBenefitStatesProvider: ProMoreBenefitStatesProvider,
    private val proMoreTypeOptionStatesProvider: ProMoreTypeOptionStatesProvider,
    private val proMorePricePerMonthStringProvider: ProMorePriceStringProvider,
    private val proMorePeriodOptionStatesProvider: ProMorePeriodOptionStatesProvider,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate,
) : ViewModel(), ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /**
     * These values seed both the StateFlows and the initial Compose state values, so the screen
     * matches the selection before the combine first runs.
     */
    companion object {
        private val defaultType = ProMoreType.ForBusiness
        private val defaultPeriod = ProMorePeriod.OneYear
    }

    /**
     * One-shot actions: each one is delivered once, a repeated action is sent again, and a new
     * collector gets only those not yet delivered.
     */
    private val mutableActions = Channel<Action>(Channel.BUFFERED)
    val actions: Flow<Action> = mutableActions.receiveAsFlow()

    private val selectedType = MutableStateFlow(defaultType)
    private val selectedPeriod = MutableStateFlow(defaultPeriod)

    /**
     * These are computed eagerly so the states hold content from construction. The combine below
     * recomputes them with the same defaults on its first emission.
     */
    val typeOptionStates = mutableStateOf(ProMoreTypeOptionStatesProvider.buildStates(defaultType))
    val periodOptionStates = mutableStateOf(proMorePeriodOptionStatesProvider.optionStates(defaultType, defaultPeriod))
    val benefitStates = mutableStateOf(ProMoreBenefitStatesProvider.buildStates(defaultType))
    val priceString = mutableStateOf(proMorePricePerMonthStringProvider.buyButtonText(defaultType, defaultPeriod))

    /**
     * Runs once per view model instance, so the Show event is not logged again when the fragment's
     * view is recreated.
     */
    init {
        analyticsManager.trackEvent(AnalyticsEvent.Subscriptions.Pro.Show)
        // Rebuild all screen states whenever the selected type or period changes
        selectedType.combine(selectedPeriod) { type, period ->
            typeOptionStates.value = ProMoreTypeOptionStatesProvider.buildStates(type)
            // Both flows always hold a value, so combine fires as soon as collection starts.
            // StateFlow does not emit when an equal value is assigned, so setting the current type
            // or period again triggers no rebuild.
            periodOptionStates.value = proMorePeriodOptionStatesProvider.optionStates(type, period)
            benefitStates.value = ProMoreBenefitStatesProvider.buildStates(type)
            priceString.value = proMorePricePerMonthStringProvider.buyButtonText(type, period)
        }.launchIn(viewModelScope)
    }

    /**
     * send is a suspending call, so it runs in a coroutine, and it suspends only once the buffered
     * channel is full. The Get event is tracked before the URL is built.
     */
    fun onBuyButtonClicked() {
        viewModelScope.launch {
            analyticsManager.trackEvent(AnalyticsEvent.Subscriptions.Pro.Get)
            mutableActions.send(Action.OpenUrl(buyProUrlProvider.buyUrl()))
        }
    }

    /**
     * Sealed, so a when over the actions can be exhaustive without an else branch.
     */
    sealed interface Action {
        data object NavigateBack : Action
        data class OpenUrl(val url: String) : Action
    }
}
