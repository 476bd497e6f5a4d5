/*
 * Holds the main screen's shared state and its one-off events. That state is a hot notifications
 * count, the mini-player visibility and a tab-refresh stream built from the count, manual
 * triggers, player state and Plus status. Email confirmation and auth flows call use cases in
 * viewModelScope and report results through the events shared flow as toasts, closing auth or
 * opening password change. The init block starts background refreshes of reactions, badges and
 * Plus subscription info. Navigation calls are delegated to the injected event bus.
 */
package ru.galnelio.osnova.mvvm.model

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import androidx.fragment.app.Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.domain_reaction.usecase.UpdateReactionsUseCase
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_badges_impl.usecase.UpdateBadgesUseCase
import ru.galnelio.feature_cache.CacheManager
import ru.galnelio.feature_cache.cacheClearedEventBus.ObserveCacheClearedUseCase
import ru.galnelio.feature_promo.Booster
import ru.galnelio.feature_subscriptions_impl.usecase.UpdatePlusSubscriptionInfoUseCase
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.datasource.achievements.AchievementsLocalDataSource
import ru.galnelio.osnova.mapper.SubsiteV2Mapper
import ru.galnelio.osnova.mapper.achievements.UserAchievementsDbMapper
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.messenger.Messenger
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.mvvm.auth.AuthSuccessResult
import ru.galnelio.osnova.mvvm.auth.useCases.OnSuccessAuthResultUseCase
import ru.galnelio.osnova.sdk.methods.OsnovaMethodsV2
import ru.galnelio.osnova.sdk.model.error.asApi3Exception
import ru.galnelio.osnova.storage.NotificationsCountRepo
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.app.IsFirstLaunchOnCurrentSdkUseCase
import ru.galnelio.osnova.usecase.auth.ConfirmEmailChangeUseCase
import ru.galnelio.osnova.usecase.auth.ConfirmEmailOnSignUpUseCase
import ru.galnelio.osnova.usecase.notification.NotificationsCountUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteUpdateSubscriptionsUseCase
import ru.galnelio.osnova.util.NetworkManager
import ru.galnelio.osnova.util.helper.localizeException

/**
 * Hilt supplies every argument; navigationEventBus is both stored and used as the
 * NavigationEventBus delegate, so its members can be called on this model directly.
 */
@HiltViewModel
class MainModel @Inject constructor(
    private val musicConnection: MusicConnection,
    val flavorConfiguration: FlavorConfiguration,
    notificationsCountRepo: NotificationsCountRepo,
    internal val context: Context,
    internal val notificationsCountUseCase: NotificationsCountUseCase,
    private val messenger: Messenger,
    private val auth: Auth,
    private val networkManager: NetworkManager,
    val subsiteV2Mapper: SubsiteV2Mapper,
    private val userAchievementsDbMapper: UserAchievementsDbMapper,
    private val achievementsLocalDataSource: AchievementsLocalDataSource,
    private val api: OsnovaMethodsV2.Methods,
    private val subsiteUpdateSubscriptionsUseCase: SubsiteUpdateSubscriptionsUseCase,
    private val isFirstLaunchOnCurrentSdkUseCase: IsFirstLaunchOnCurrentSdkUseCase,
    internal val updatePlusSubscriptionInfoUseCase: UpdatePlusSubscriptionInfoUseCase,
    internal val navigationEventBus: NavigationEventBus,
    private val cacheManager: CacheManager,
    internal val updateReactionsUseCase: UpdateReactionsUseCase,
    internal val booster: Booster,
    observeCacheClearedUseCase: ObserveCacheClearedUseCase,
    internal val updateBadgesUseCase: UpdateBadgesUseCase,
    private val subsitesRepo: SubsitesRepo,
    private val confirmEmailChangeUseCase: ConfirmEmailChangeUseCase,
    private val confirmEmailOnSignUpUseCase: ConfirmEmailOnSignUpUseCase,
    private val onSuccessAuthResultUseCase: OnSuccessAuthResultUseCase,
    private val analyticsManager: AnalyticsManager
) : ViewModel(), NavigationEventBus by navigationEventBus {

    // Each event is meant to be handled once by the screen, and the sealed type lets a collector's
    // when cover all three cases.
    sealed interface Event {
        class ShowToast(val text: String) : Event
        data object CloseAuth : Event
        class NavigateToChangePasswordScreen(val token: String) : Event
    }

    // With no replay or buffer, an event emitted while nobody collects is dropped, and emit
    // suspends until every current subscriber has taken it.
    private val events = MutableSharedFlow<Event>()
    // This is the same mutable instance as events, not a read-only view.
    val eventsAlias = events

    // True means the mini player is open, which makes isShowMiniPlayer false.
    internal val miniPlayerState = MutableStateFlow(false)

    // Null counts are dropped, so the state keeps its last real value; it starts at 0, and the DAO
    // is observed only while someone subscribes.
    val notificationsCount = notificationsCountRepo.dao.observeCount()
        .filterNotNull()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    // Values sent here are ignored by combine; each emission only forces a fresh TabsUpdateData.
    internal val tabsUpdateTrigger = MutableSharedFlow<Any>()

    // This flow is cold and not shared, so each collector runs its own combine. Nothing is emitted
    // until all four sources have produced a value, which includes at least one updateTabs call
    // after collection starts. A change in Plus status causes a new emission even though the
    // result doesn't carry it.
    val tabsUpdateFlow = combine(
        notificationsCount,
        tabsUpdateTrigger,
        musicConnection.isShowMiniPlayer.onEach {
            // A true value waits 100 ms before reaching combine, while false passes at once, so
            // the player icon appears slightly after the player does.
            if (it) delay(100L)
        },
        auth.subsiteFlow.map { it?.isPlus == true }.distinctUntilChanged()
    ) { count, _, isShowMiniPlayer, isPlus ->
        TabsUpdateData(true, count, isShowMiniPlayer)
    }

    // Example: player wants to show and mini player closed gives true; player wants to show and
    // mini player open gives false.
    val isShowMiniPlayer = combine(
        musicConnection.isShowMiniPlayer,
        miniPlayerState,
    ) { isShow, miniPlayerOpen -> isShow && !miniPlayerOpen }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    val currentMediaMetadata = musicConnection.metadata
    val isPlaying = musicConnection.isPlayingFlow

    data class TabsUpdateData(
        val animate: Boolean,
        val notificationsCount: Int,
        val isShowPlayerIcon: Boolean
    )

    // These collectors live as long as viewModelScope, so they stop when the model is cleared.
    init {
        /**
         * Because of distinctUntilChanged then filter, the subscription update runs when Plus is
         * first seen as true and on each later change from false to true. It does not run on every
         * subsite emission.
         */
        auth.subsiteFlow
            .map { it?.isPlus == true }
            .distinctUntilChanged()
            .filter { it }
            .onEach { updatePlusSubscriptionInfoUseCase.executeCatching(Unit) }
            .launchIn(viewModelScope)

        /**
         * After each cache-cleared signal, badges are fetched again.
         */
        observeCacheClearedUseCase()
            .onEach { updateBadgesUseCase.executeCatching(Unit) }
            .launchIn(viewModelScope)

        /**
         * Two separate launches, so a slow reactions update does not hold back the badge update.
         */
        viewModelScope.launch { updateReactionsUseCase.executeCatching(Unit) }
        viewModelScope.launch { updateBadgesUseCase.executeCatching(Unit) }
    }

    // The steps run in order: log the login, then show the toast, then close auth, so collectors
    // get the toast before CloseAuth.
    internal suspend fun doAfterSuccessAuth(successMessage: String) {
        with(events) {
            with(analyticsManager) {
                logEvent(null, EVENT_USER_LOGIN)
            }
            emit(Event.ShowToast(successMessage))
            emit(Event.CloseAuth)
        }
    }

    // doAfterSuccessAuth is passed as a callback, so whether and when the toast and close happen
    // is up to the use case.
    private suspend fun onConfirmSuccess(
        result: AuthSuccessResult,
        successMessage: String
    ) {
        onSuccessAuthResultUseCase.invoke(
            params = OnSuccessAuthResultUseCase.Params(
                authResult = result,
                afterSuccessAuth = {
                    doAfterSuccessAuth(successMessage)
                }
            )
        )
    }

    // Either result ends in exactly one toast.
    fun confirmEmailChange(token: String) {
        viewModelScope.launch {
            // Error text is the server's message, else the string of its error code (an unknown code has its own).
            val message = when (val result = confirmEmailChangeUseCase(ConfirmEmailChangeUseCase.Params(token))) {
                is Either.Success -> {
                    val resources = context.resources
                    resources.getString(R.string.profile_menu_email_change_success)
                }
                is Either.Failure -> result.exception.message ?: result.exception.asApi3Exception.localizeException(context)
            }
            events.emit(Event.ShowToast(message))
        }
    }

    fun confirmEmailOnSignUp(token: String) {
        viewModelScope.launch {
            // On success the toast and close go through onConfirmSuccess. On failure only a toast
            // with the exception text appears, or the fixed fallback when the message is null.
            when (val response = confirmEmailOnSignUpUseCase(ConfirmEmailOnSignUpUseCase.Params(token))) {
                is Either.Success -> onConfirmSuccess(
                    result = response.value,
                    successMessage = context.resources.getString(R.string.signup_auth_success)
                )
                is Either.Failure -> {
                    val message = response.exception.message ?: "Unknown error"
                    events.emit(Event.ShowToast(message))
                }
            }
        }
    }

    fun refreshNotificationsCount() {
        // Runs on the IO dispatcher; the use case's result is not read here.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                notificationsCountUseCase.execute(Unit)
            } catch (e: Throwable) {
                // Update failures are ignored.
            }
        }
    }

    // The two launches run independently. (The user's achievement level it also stored has no model in the app.)
    fun provideAccountData() {
        viewModelScope.launch {
            // The use case's return value is discarded.
            isFirstLaunchOnCurrentSdkUseCase(Unit)
        }
        viewModelScope.launch(Dispatchers.IO) {
            updatePlusSubscriptionInfoUseCase.executeCatching(Unit)
        }
    }

    fun startChangePassword(token: String) {
        viewModelScope.launch {
            // Launched because emit suspends; if no screen is collecting, the navigation is lost.
            events.emit(Event.NavigateToChangePasswordScreen(token))
        }
    }

    // Not suspending: the screen calls it from its lifecycle callbacks.
    fun updateTabs(visible: Boolean) {
        // The flag itself has no effect downstream; only the fact of an emission matters.
        viewModelScope.launch { tabsUpdateTrigger.emit(visible) }
    }

    fun onNewFragmentViewCreated(fragment: Fragment) {
        // Builds a scope object from the fragment and this model, then invokes it inside
        // viewModelScope.
        viewModelScope.launch { OnNewFragmentViewCreatedScope(fragment, this@MainModel)() }
    }

    fun refreshMessengerCount() {
        // Login is checked before launching, so a logged-out user triggers no counter update.
        if (auth.isLoggedIn()) {
            viewModelScope.launch(Dispatchers.IO) {
                messenger.updateCounter()
            }
        }
    }

    companion object {
        /**
         * Analytics event name logged by doAfterSuccessAuth.
         */
        private const val EVENT_USER_LOGIN = "user_successfully_login"
    }
}
