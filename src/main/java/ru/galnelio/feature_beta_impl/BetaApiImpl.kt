/*
 * Implements the beta contract by creating a fresh onboarding object and launching an external
 * view intent that opens the chat link.
 */
package ru.galnelio.feature_beta_impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.galnelio.feature_beta.BetaApi

class BetaApiImpl(deps: BetaApi.Deps) : BetaApi {

    override val onboarding = BetaOnboardingImpl()

    override fun openTelegramChat(context: Context) {
        with(context) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/+ExampleInviteCode")))
        }
    }
}
