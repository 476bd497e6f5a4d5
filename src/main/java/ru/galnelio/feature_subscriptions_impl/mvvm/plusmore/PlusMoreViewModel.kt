/*
 * Backs a subscription offer screen: price strings are built once at construction, a subscription
 * check fills a nullable UI state, and purchase and account-refresh requests travel through shared
 * flows that the init block collects. Each of the two request paths is gated by its own loading
 * flag: a request that reaches the collector while that flag is set is dropped, and the two flags
 * are merged into one loading signal. Results go out as prepared bills, an account-updated signal
 * and a payment-completed signal. updateSubscriptionAvailability has to succeed first, because
 * period selection and bill loading both return early while the state is still null.
 */
package ru.galnelio.feature_subscriptions_impl.mvvm.plusmore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.galnelio.core_utils.navigation.ScreenData
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_payment.Bill
import ru.galnelio.feature_payment_api.dependencie.BillDeps
import ru.galnelio.feature_subscriptions.SubscriptionSettings
import ru.galnelio.feature_subscriptions_impl.model.PlusMoreUiStrings
import ru.galnelio.feature_subscriptions_impl.model.SubscriptionUi
import ru.galnelio.feature_subscriptions_impl.providers.PlusMoreStringProvider
import ru.galnelio.feature_subscriptions_impl.usecase.CheckSubscriptionUseCase
import ru.galnelio.feature_subscriptions_impl.usecase.GetPlusPaymentBillUseCase
import ru.galnelio.feature_subscriptions_impl.usecase.UpdateAccountUseCase
import ru.galnelio.feature_subscriptions_impl.usecase.UpdatePlusSubscriptionInfoUseCase
import ru.galnelio.osnova.toast.InAppToast
import ru.galnelio.osnova.util.helper.DateHelper

/**
 * Screen-time tracking is delegated to the injected ScreenTimeSpentDelegate, so its members are
 * called directly on the view model.
 */
internal class PlusMoreViewModel @Inject constructor(
    private val checkSubscriptionUseCase: CheckSubscriptionUseCase,
    private val getPlusPaymentBillUseCase: GetPlusPaymentBillUseCase,
    private val updatePlusSubscriptionInfoUseCase: UpdatePlusSubscriptionInfoUseCase,
    private val updateAccountUseCase: UpdateAccountUseCase,
    val analyticsManager: AnalyticsManager,
    private val settings: SubscriptionSettings,
    val inAppToast: InAppToast,
    private val navigationEventBus: NavigationEventBus,
    private val plusMoreStringProvider: PlusMoreStringProvider,
    private val screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(), ScreenTimeSpentDelegate by screenTimeSpentDelegate {
    /**
     * Cached from the last successful check and read by selectPeriod, which needs it to rebuild
     * the button text and trial summary; while it is null, period selection does nothing.
     */
    private var checkResult: CheckSubscriptionUseCase.Result? = null

    /**
     * Built once and never changed afterwards. The two per-month strings take literal format
     * arguments, while the yearly strings and the percentage take their values from the provider.
     */
    val uiStrings: StateFlow<PlusMoreUiStrings> = MutableStateFlow(
        PlusMoreUiStrings(
            monthPerYear = plusMoreStringProvider.resources.getString(
                R.string.plus_more_per_month_price,
                99
            ),
            monthPerMonth = plusMoreStringProvider.resources.getString(
                R.string.plus_more_per_month_price,
                129
            ),
            yearFullPrice = plusMoreStringProvider.resources.getString(
                R.string.plus_more_year_full_price_string,
                plusMoreStringProvider.monthPriceForYear
            ),
            yearDiscountPrice = plusMoreStringProvider.resources.getString(
                R.string.plus_more_year_discount_price_string,
                plusMoreStringProvider.yearPrice
            ),
            discountPercentage = "-${plusMoreStringProvider.yearDiscountPercent}%"
        )
    ).asStateFlow()

    /**
     * Has no replay, so a signal emitted while nothing is collecting is lost. The extra buffer of
     * 7 lets emit return without suspending while slow collectors catch up.
     */
    private val accountUpdateResults = MutableSharedFlow<Unit>(
        extraBufferCapacity = 7
    )
    /**
     * Fires after every account refresh, whether it succeeded or failed.
     */
    val accountUpdated: SharedFlow<Unit> = accountUpdateResults

    private val _subscriptionUi: MutableStateFlow<SubscriptionUi?> = MutableStateFlow(null)
    /**
     * Collectors get nothing until the first successful check, because the initial null is
     * filtered out.
     */
    val subscriptionUiFlow: Flow<SubscriptionUi> = _subscriptionUi.filterNotNull()

    private val paymentCompletedUpdate = MutableSharedFlow<Unit>(
        extraBufferCapacity = 7
    )
    /**
     * Fires only when an account refresh succeeds and settings then report the subscription as
     * active.
     */
    val paymentCompleted = paymentCompletedUpdate.asSharedFlow()

    /**
     * Fed by onBuyButtonClicked, and only when auto-renew is enabled.
     */
    private val buyClicks = MutableSharedFlow<Unit>(
        extraBufferCapacity = 7
    )

    /**
     * Fed by onPaymentCompleted and onSubscriptionActiveClick.
     */
    private val updateSubscription = MutableSharedFlow<Unit>(
        extraBufferCapacity = 7
    )

    /**
     * Состояние загрузки оплаты
     */
    private val paymentLoadingState = MutableStateFlow(false)

    /**
     * Состояние загрузки данных аккаунта
     */
    private val accountUpdateLoadingState = MutableStateFlow(false)

    /**
     * Суммарное состояние загрузки, для внешних подписчиков
     */
    val isLoading = paymentLoadingState.combine(accountUpdateLoadingState) { isPaymentLoading, isAccountUpdating ->
        isPaymentLoading || isAccountUpdating
    }

    /**
     * Данные для покупки
     */
    private val billPrepared = MutableSharedFlow<Bill<BillDeps>?>(
        extraBufferCapacity = 7
    )

    /**
     * Поток, в который попадает информация для покупки
     */
    val preparedBills = billPrepared.filter { bill ->
        bill?.status == Bill.Status.PREPARED
    }.filterNotNull()

    /**
     * A period equal to the current one is a no-op. Because the update goes through copy on a
     * nullable value, a null state stays null.
     */
    fun selectPeriod(periodType: SubscriptionUi.PeriodType) {
        val currentCheckResult = checkResult ?: return
        if (periodType != _subscriptionUi.value?.periodType) {
            val buttonText = plusMoreStringProvider.buttonText(currentCheckResult, periodType)
            val trialPeriodSummary = plusMoreStringProvider.trialPeriodSummary(currentCheckResult, periodType)
            _subscriptionUi.update {
                it?.copy(
                    periodType = periodType,
                    buttonText = buttonText,
                    trialPeriodSummary = trialPeriodSummary
                )
            }
        }
    }

    init {
        viewModelScope.launch {
            // filterNot drops a click that arrives while paymentLoadingState is true. A click that
            // passes while an earlier load is still running cancels that load through
            // flatMapLatest and starts a new one.
            launch {
                buyClicks
                    .filterNot { paymentLoadingState.value }
                    .flatMapLatest { flowOf(Unit).onEach { loadPaymentFlow() } }
                    .collect()
            }
            // Works like the buy path, but it is gated by accountUpdateLoadingState and runs
            // updateAccountFlow.
            launch {
                updateSubscription
                    .filterNot { accountUpdateLoadingState.value }
                    .flatMapLatest { flowOf(Unit).onEach { updateAccountFlow() } }
                    .collect()
            }
        }
    }

    /**
     * A failed check is ignored, leaving both the state and checkResult as they were.
     */
    fun updateSubscriptionAvailability() {
        viewModelScope.launch {
            checkSubscriptionUseCase.executeCatching(CheckSubscriptionUseCase.SubscriptionType.PLUS)
                .onSuccess { result ->
                    checkResult = result
                    val isRecurrent = result.isRecurring
                    val isActive = result.isActive
                    // A non-recurring subscription starts with YEAR selected, while a recurring
                    // one starts with no selection at all.
                    val initialPeriodType = if (!isRecurrent) {
                        SubscriptionUi.PeriodType.YEAR
                    } else {
                        null
                    }

                    val canBuy = !isActive
                    // The text and summary are always computed for YEAR, even when
                    // initialPeriodType is null.
                    val buttonText = plusMoreStringProvider.buttonText(result, SubscriptionUi.PeriodType.YEAR)
                    val trialPeriodSummary = plusMoreStringProvider.trialPeriodSummary(result, SubscriptionUi.PeriodType.YEAR)
                    // The paid-until date comes from settings, not from the check result.
                    val paidUntilDate = settings.paidUntil
                    val activeDateText = if (isActive) {
                        val dateText = DateHelper(plusMoreStringProvider.context).formatDate(paidUntilDate, "dd.MM.yyyy")
                        // Both strings receive the same date. Only the recurring flag decides
                        // which one is used.
                        val formatRes = if (result.isRecurring) {
                            R.string.plus_more_active_date
                        } else {
                            R.string.plus_more_active_not_recurring
                        }
                        plusMoreStringProvider.resources.getString(formatRes, dateText)
                    } else {
                        null
                    }
                    // Replaces the whole state, so any period the user picked earlier is reset on
                    // each successful check.
                    _subscriptionUi.value = SubscriptionUi(
                        canBuy = canBuy,
                        periodType = initialPeriodType,
                        buttonText = buttonText,
                        trialPeriodSummary = trialPeriodSummary,
                        activeDateText = activeDateText
                    )
                }
        }
    }

    fun onBuyButtonClicked() {
        viewModelScope.launch {
            analyticsManager.trackEvent(AnalyticsEvent.Subscriptions.Plus.Get)
            // With auto-renew disabled sign-in is asked for instead of a purchase. The
            // analytics event is tracked in both cases.
            if (!settings.isAutoRenewEnabled) {
                navigationEventBus.onAuthRequested()
            } else {
                buyClicks.emit(Unit)
            }
        }
    }

    /**
     * Sends a back navigation through the shared event bus instead of finishing the screen itself.
     */
    fun onCloseClicked() { viewModelScope.launch { navigationEventBus.navigate(ScreenData.Back) } }

    /** A tap on the "active until" text re-reads the account, so a renewal made elsewhere shows. */
    fun onSubscriptionActiveClick() = onPaymentCompleted()

    /**
     * The emitted signal is dropped if an account refresh is still in progress when it reaches the
     * collector.
     */
    fun onPaymentCompleted() {
        viewModelScope.launch {
            updateSubscription.emit(Unit)
        }
    }

    /**
     * Запрос данных для покупки подписки
     */
    private suspend fun loadPaymentFlow() {
        // Returns before the loading flag is set, so no check yet means no load and no loading
        // indicator.
        val selectedState = _subscriptionUi.value ?: return
        paymentLoadingState.update { true }

        // isTrial is true while the promo has not been shown. isYearly is false for MONTH and also
        // for a null period, so a recurring user who never picked a period requests the non-yearly
        // bill.
        val parameters = GetPlusPaymentBillUseCase.Parameters(
            isTrial = !settings.isPromoShown,
            isYearly = selectedState.periodType == SubscriptionUi.PeriodType.YEAR
        )

        getPlusPaymentBillUseCase.executeCatching(parameters)
            .onSuccess {
                // Only bills with status PREPARED get through preparedBills; any other bill is
                // dropped silently, while the flag still clears.
                billPrepared.emit(it)
                paymentLoadingState.update { false }
            }
            .onFailure {
                paymentLoadingState.update { false }
                // A refused bill is told as a failed payment.
                inAppToast.showToast(InAppToast.Data(R.string.plus_more_buy_failed))
            }
    }

    /**
     * Обновление информации об аккаунте и статусе подписки
     */
    private suspend fun updateAccountFlow() {
        // Raised for the length of the account refresh, which keeps further refresh requests out.
        accountUpdateLoadingState.update { true }
        updateAccountUseCase.executeCatching(Unit)
            .onSuccess {
                accountUpdateLoadingState.update { false }
                // Active status is read from settings after the update rather than from the use
                // case result.
                if (settings.isActive) {
                    paymentCompletedUpdate.emit(Unit)
                }
                accountUpdateResults.emit(Unit)
            }
            .onFailure {
                // On failure the flag is cleared and accountUpdated still fires, so listeners hear
                // about both outcomes.
                accountUpdateLoadingState.update { false }
                accountUpdateResults.emit(Unit)
            }
        // Runs after either outcome; its result is not inspected, and the success toast below
        // follows it in every case.
        updatePlusSubscriptionInfoUseCase.executeCatching(Unit)
        inAppToast.showToast(
            InAppToast.Data(R.string.plus_more_buy_success)
        )
    }
}
