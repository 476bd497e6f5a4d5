/*
 * Handles taps on the recover button of the change-password screen. It logs RecoverTap only for
 * logged-out users, then always asks the view model to try the password change.
 */
package ru.galnelio.osnova.mvvm.auth.screens.changePassword

import android.view.View
import ru.galnelio.feature_analytics.AnalyticsEvent

class RecoverClickListener(private val fragment: ChangePasswordFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!fragment.viewModel.auth.isLoggedIn()) {
            fragment.analyticsManager.trackEvent(AnalyticsEvent.Auth.RestorePassword.RecoverTap)
        }

        fragment.viewModel.tryChangePassword()
    }
}
