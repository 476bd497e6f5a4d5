/*
 * Declares the beta feature's contract: its dependency bundle, an onboarding object, and an action
 * that opens a chat.
 */
package ru.galnelio.feature_beta

import android.content.Context
import ru.galnelio.feature_beta_impl.BetaOnboardingImpl
import ru.galnelio.osnova.di.BetaOnboardingApiDeps

interface BetaApi {

    data class Deps(
        val versionCodeController: BetaOnboardingApiDeps,
        val isBetaOrDebug: Boolean = false,
    )

    val onboarding: BetaOnboardingImpl

    fun openTelegramChat(context: Context)
}
