/*
 * Runs subscription requests for a view model and reports their results. attach stores a coroutine
 * scope and a Callback. Each action then tracks an analytics event, checks login (asking the
 * navigation bus for sign-in when logged out) and runs a use case on the IO dispatcher. An
 * exception thrown while handling a success turns into a Failure. Any Failure is turned into
 * snackbar data and passed to Callback.onError. attach must run first: with no scope stored,
 * neither action starts a request.
 */
package ru.galnelio.osnova.delegate.subscribeActions

import android.content.Context
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.feature_analytics.AnalyticsEvent.Subscribe.BellOffTap
import ru.galnelio.feature_analytics.AnalyticsEvent.Subscribe.BellOnTap
import ru.galnelio.feature_analytics.AnalyticsEvent.Subscribe.Tap
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeNewPostsUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeUseCase

class SubscribeActionsDelegateImpl @Inject constructor(
    private val context: Context,
    private val navigationEventBus: NavigationEventBus,
    private val auth: Auth,
    private val subsiteSubscribeUseCase: SubsiteSubscribeUseCase,
    private val subsiteSubscribeNewPostsUseCase: SubsiteSubscribeNewPostsUseCase,
    private val analyticsManager: AnalyticsManager
) : SubscribeActionsDelegate {

    /**
     * This stays null until attach runs. While it is null, the launch calls below are skipped and
     * no request is sent.
     */
    private var viewModelScope: CoroutineScope? = null
    private var callback: SubscribeActionsDelegate.Callback? = null

    override fun setNewPostsNotifications(
        subsiteId: Int,
        enabled: Boolean,
        onFailure: () -> Unit,
        onSuccess: () -> Unit
    ) {
        if (enabled) {
            analyticsManager.trackEvent(BellOffTap)
        } else {
            analyticsManager.trackEvent(BellOnTap)
        }
        // The analytics event above is already tracked, even when the user is logged out or no
        // scope is attached.
        viewModelScope?.launch(IO) {
            // The login check runs inside the coroutine, so logged-out callers get no signal
            // beyond the sign-in request.
            if (auth.isLoggedIn().not()) {
                navigationEventBus.onAuthRequested()
                return@launch
            }
            // This is a var so that an exception thrown by onSuccess can replace the success with
            // a Failure, which then reaches the error path below.
            var response = subsiteSubscribeNewPostsUseCase(
                SubsiteSubscribeNewPostsUseCase.Params(
                    subsiteId,
                    enabled
                )
            )
            // An exception while handling success is handled as a failure
            try {
                if (response is Either.Success) {
                    withContext(Main) { onSuccess() }
                }
            } catch (e: Exception) {
                response = Either.Failure(e)
            }
            try {
                if (response is Either.Failure) {
                    // On failure, the attached Callback runs first and then the caller's
                    // onFailure. onError runs on the IO dispatcher, while onFailure is switched to
                    // Main.
                    callback?.onError(response.exception.toSnackbarData(
                        context,
                        R.string.error_while_request
                    ))
                    withContext(Main) { onFailure() }
                }
            } catch (e: Exception) {
                Either.Failure(e)
            }
        }
    }

    /**
     * Must be called before either action. A later call replaces the stored scope and callback.
     */
    override fun SubscribeActionsDelegate.attach(
        viewModelScope: CoroutineScope,
        callback: SubscribeActionsDelegate.Callback
    ) {
        this@SubscribeActionsDelegateImpl.viewModelScope = viewModelScope
        this@SubscribeActionsDelegateImpl.callback = callback
    }

    /**
     * Returns false only when the user is logged out, after asking for sign-in. True means a
     * request was launched if a scope is attached, not that the subscription succeeded.
     */
    override fun subscribeToSubsite(subsiteId: Int): Boolean {
        analyticsManager.trackEvent(Tap)
        if (auth.isLoggedIn().not()) {
            navigationEventBus.onAuthRequested()
            return false
        }
        viewModelScope?.launch(IO) {
            var response = subsiteSubscribeUseCase(
                SubsiteSubscribeUseCase.Params(
                    subsiteId,
                    "",
                    true
                )
            )
            // An exception while handling success is handled as a failure
            try {
                if (response is Either.Success) {
                    // Unlike setNewPostsNotifications, this notifies the attached Callback
                    // directly from the IO dispatcher, with no switch to Main.
                    callback?.onSuccess()
                }
            } catch (e: Exception) {
                response = Either.Failure(e)
            }
            try {
                if (response is Either.Failure) {
                    callback?.onError(
                        response.exception.toSnackbarData(
                            context,
                            R.string.error_while_request
                        )
                    )
                }
            } catch (e: Exception) {
                Either.Failure(e)
            }
        }
        return true
    }

}
