/*
 * Performs the post-sign-in steps in a fixed order: it stores the auth data, loads the user on the
 * IO dispatcher, may subscribe to the user's push topic, stores the account info, refreshes
 * subscription info and finally runs the caller's callback. Everything runs inside runCatching, so
 * the first exception stops the sequence and comes back as a failed Result.
 */
package ru.galnelio.osnova.mvvm.auth.useCases

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.galnelio.feature_subscriptions_impl.usecase.UpdatePlusSubscriptionInfoUseCase
import ru.galnelio.osnova.devicetoken.DeviceTokenManager
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.auth.AuthSuccessResult
import ru.galnelio.osnova.notifications.Notifications
import ru.galnelio.osnova.usecase.auth.GetUserUseCase
import ru.galnelio.osnova.valueOrNull

/**
 * Действия, которые нужно выполнить после успешной авторизации.
 */
class OnSuccessAuthResultUseCase @Inject constructor(
    private val auth: Auth,
    private val deviceTokenManager: DeviceTokenManager,
    private val notifications: Notifications,
    private val getUserUseCase: GetUserUseCase,
    private val updatePlusSubscriptionInfoUseCase: UpdatePlusSubscriptionInfoUseCase
) {

    suspend operator fun invoke(params: Params) = runCatching {
        deviceTokenManager.saveAuthData(params.authResult.authData)
        val user = withContext(Dispatchers.IO) {
            // A missing user makes !! throw, which fails the whole Result and skips every later
            // step.
            getUserUseCase(Unit).valueOrNull()!!
        }
        user.pushTopic?.let { pushTopic ->
            if (pushTopic.isNotEmpty() && notifications.hasPushFlag(1)) {
                notifications.subscribeTopicUser(pushTopic)
            }
        }
        auth.setAccountInfo(user, true)
        updatePlusSubscriptionInfoUseCase.executeCatching(Unit)
        // Runs last, so the callback fires only after every earlier step finished without
        // throwing.
        params.afterSuccessAuth()
    }

    data class Params(
        val authResult: AuthSuccessResult,
        val afterSuccessAuth: suspend () -> Unit
    )
}
