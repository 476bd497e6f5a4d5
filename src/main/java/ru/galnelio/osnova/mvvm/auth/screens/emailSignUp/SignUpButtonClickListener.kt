package ru.galnelio.osnova.mvvm.auth.screens.emailSignUp

import android.view.View
import ru.galnelio.feature_analytics.AnalyticsEvent

// Tracks the sign-up tap and starts the sign-up attempt.
class SignUpButtonClickListener(
  val fragment: EmailSignUpFragment
) : (View) -> Unit {
  override fun invoke(v: View) {
    // The tap is tracked before the attempt starts, so it is recorded even when trySignUp fails.
    fragment.analyticsManager.trackEvent(AnalyticsEvent.Auth.EmailSignUp.SignupTap)
    val vm = fragment.viewModel
    vm.trySignUp()
  }
}
