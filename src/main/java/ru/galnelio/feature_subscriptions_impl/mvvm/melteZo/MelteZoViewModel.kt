/*
 * Runs a subscription purchase screen for one user id. It loads that user's name and avatar and a
 * list of prices, tracks the chosen price, requests a payment bill on buy, and refreshes the user
 * once payment completes. Screen state is held in MutableStateFlows that the public flows combine,
 * and one-shot events pass through MutableSharedFlows. The init block starts four coroutines in
 * viewModelScope: two answer buy clicks and completed payments, and two load the user and the
 * prices once. Snackbar and screen-time behaviour come from the delegates that the class
 * implements by delegation.
 */
package ru.galnelio.feature_subscriptions_impl.mvvm.melteZo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_utils.text.Text
import ru.galnelio.data_user.UserRepositoryImpl
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_payment.Bill
import ru.galnelio.feature_payment_api.dependencie.BillDeps
import ru.galnelio.feature_subscriptions.SubscriptionSettings
import ru.galnelio.feature_subscriptions_impl.model.MelteZoUserUi
import ru.galnelio.feature_subscriptions_impl.model.PlusPrice
import ru.galnelio.feature_subscriptions_impl.ui.price.PriceGroupState
import ru.galnelio.feature_subscriptions_impl.ui.price.PriceState
import ru.galnelio.feature_subscriptions_impl.usecase.GetMelteZoPaymentBillUseCase
import ru.galnelio.feature_subscriptions_impl.usecase.GetPlusPricesUseCase
import ru.galnelio.osnova.Either

internal class MelteZoViewModel @AssistedInject constructor(
    @Assisted private val userId: Int,
    private val userRepository: UserRepositoryImpl,
    private val plusPricesUseCase: GetPlusPricesUseCase,
    private val melteZoPaymentBillUseCase: GetMelteZoPaymentBillUseCase,
    val analyticsManager: AnalyticsManager,
    private val subscriptionSettings: SubscriptionSettings,
    snackbarDelegate: SnackbarDelegate,
    private val navigationEventBus: NavigationEventBus,
    private val avatarProvider: AvatarProvider,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(), SnackbarDelegate by snackbarDelegate, ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /**
     * The user id is given at creation time, and every other constructor argument comes from the
     * dependency graph.
     */
    @AssistedFactory
    interface Factory {
        fun create(id: Int): MelteZoViewModel
    }

    private val prices = MutableStateFlow(emptyList<PlusPrice>())
    /**
     * ONE_YEAR is checked before any tap, so when the loaded list has no ONE_YEAR entry
     * selectedPriceFlow yields 0.
     */
    private val selectedPriceType = MutableStateFlow(PlusPrice.Type.ONE_YEAR)

    /**
     * Yields 0 while the list is empty or has no entry of the selected type.
     */
    val selectedPriceFlow = combine(selectedPriceType, prices) { type, list ->
        list.find { it.type == type }?.price ?: 0
    }

    /**
     * Ids in the UI are enum ordinals, which onPriceSelected maps back through
     * PlusPrice.Type.entries. For example, a type at ordinal 1 becomes id 1, and entries[1]
     * returns that same type.
     */
    val priceGroupStateFlow: Flow<PriceGroupState> = combine(selectedPriceType, prices) { type, list ->
        if (list.isNotEmpty()) {
            PriceGroupState.Ready(
                checkedId = type.ordinal,
                priceStates = ImmutableList.from(list.map { price ->
                    PriceState(price.type.ordinal, price.title, price.discountPercent, price.price)
                })
            )
        } else {
            // Prices stay empty when the request fails or returns null or an empty list, so
            // Loading can remain on screen indefinitely.
            PriceGroupState.Loading
        }
    }

    /**
     * Holds MelteZoUserUi.EMPTY until loadUser succeeds.
     */
    val userState = MutableStateFlow(MelteZoUserUi.EMPTY)

    /**
     * Emits after every refresh attempt, whether it succeeded or failed. With no replay, an event
     * is lost if nothing is collecting when it is emitted.
     */
    private val accountUpdateFinished = MutableSharedFlow<Unit>()
    val accountUpdateFinishedRef: SharedFlow<Unit> = accountUpdateFinished

    /**
     * Emits only when the refresh succeeds, and always before accountUpdateFinished.
     */
    private val accountUpdateSucceeded = MutableSharedFlow<Unit>()
    val accountUpdateSucceededFlow = accountUpdateSucceeded.asSharedFlow()

    private val buyClicks = MutableSharedFlow<Unit>()
    private val paymentCompletedEvents = MutableSharedFlow<Unit>()

    /**
     * Cleared only when prices load successfully, so a failed price request keeps loadingState
     * true.
     */
    private val initialLoading = MutableStateFlow(true)
    private val paymentLoading = MutableStateFlow(false)
    private val accountLoading = MutableStateFlow(false)
    /**
     * Is true while any one of the three flags is set.
     */
    val loadingState = combine(paymentLoading, accountLoading, initialLoading) { p, a, i -> p or a or i }

    private val paymentBillEvents = MutableSharedFlow<Bill<BillDeps>?>()
    /**
     * Null bills and bills in any status other than PREPARED are dropped here, and no message is
     * shown for them.
     */
    val paymentBillFlow: Flow<Bill<BillDeps>> = paymentBillEvents.filter { it?.status == Bill.Status.PREPARED }.filterNotNull()

    init {
        viewModelScope.launch {
            launch {
                // filterNot drops clicks while a bill request is running. flatMapLatest would
                // cancel the running request if a new click got through.
                buyClicks.filterNot { paymentLoading.value }.flatMapLatest {
                    flow<Unit> {
                        paymentLoading.value = true
                        // The bill is requested for the price type selected at the moment of the
                        // click, not at the moment of the tap that was filtered.
                        val bills = melteZoPaymentBillUseCase.executeCatching(
                            GetMelteZoPaymentBillUseCase.Parameters(selectedPriceType.value, userId.toLong())
                        )
                        // The catch clears the loading flag if emitting the bill throws, so later
                        // clicks are not filtered out forever. A refused bill is told as a failed payment.
                        try {
                            when (bills) {
                                is Either.Failure -> {
                                    paymentLoading.value = false
                                    onPaymentFailed()
                                }
                                is Either.Success<*> -> {
                                    // The cast is unchecked because Either.Success is matched with
                                    // a star projection.
                                    @Suppress("UNCHECKED_CAST")
                                    paymentBillEvents.emit(bills.value as Bill<BillDeps>?)
                                    paymentLoading.value = false
                                }
                            }
                        } catch (error: Exception) {
                            paymentLoading.value = false
                        }
                    }
                }.collect()
            }

            launch {
                // The same guard applies here: completion events that arrive during a refresh are
                // dropped.
                paymentCompletedEvents.filterNot { accountLoading.value }.flatMapLatest {
                    flow<Unit> {
                        accountLoading.value = true
                        // Both branches clear accountLoading before emitting, so collectors see
                        // loading already off when the events arrive.
                        val result = userRepository.refreshUser(userId.toLong(), true)
                        result.onSuccess {
                            accountLoading.value = false
                            accountUpdateSucceeded.emit(Unit)
                            accountUpdateFinished.emit(Unit)
                        }.onFailure {
                            accountLoading.value = false
                            accountUpdateFinished.emit(Unit)
                        }
                    }
                }.collect()
            }

            launch {
                userRepository.loadUser(userId.toLong(), false).onSuccess {
                    // On failure userState keeps MelteZoUserUi.EMPTY.
                    userState.value = MelteZoUserUi(it.name, avatarProvider.createAvatarFromModel(it.avatar.data, false))
                }
            }

            launch {
                plusPricesUseCase.executeCatching(Unit).onSuccess {
                    // A null list becomes empty, which keeps priceGroupStateFlow in Loading.
                    prices.value = it.orEmpty()
                    initialLoading.value = false
                }
            }
        }
    }

    fun onPriceSelected(price: PriceState) {
        // An id outside the enum's range throws IndexOutOfBoundsException.
        selectedPriceType.value = PlusPrice.Type.entries[price.id]
    }

    fun onBuyButtonClicked() {
        viewModelScope.launch {
            analyticsManager.trackEvent(AnalyticsEvent.Subscriptions.Plus.Get)
            // The analytics event is sent either way. Without auto-renew sign-in is asked for
            // instead of requesting a bill.
            if (subscriptionSettings.isAutoRenewEnabled) {
                buyClicks.emit(Unit)
            } else navigationEventBus.onAuthRequested()
        }
    }

    /**
     * Starts the user refresh that ends in the accountUpdate events.
     */
    fun onPaymentCompleted() {
        viewModelScope.launch {
            paymentCompletedEvents.emit(Unit)
        }
    }

    /**
     * Also called from the bill coroutine on Either.Failure. It shows a short snackbar through the
     * delegated showText.
     */
    fun onPaymentFailed() {
        viewModelScope.launch {
            showText(Text.Resource(R.string.plus_more_buy_failed), CustomSnackbarDuration.Short)
        }
    }
}
