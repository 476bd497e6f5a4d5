/*
 * Handles the close and back taps of the sign-in/sign-up screen: kind 0 tracks the SignUp close
 * event and any other kind the SignIn back event. Both then pop the back stack, tracking first so
 * the event is sent while the fragment is still current, and return Unit.
 */
package app.callbacks5

import android.view.View
import androidx.navigation.fragment.findNavController
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.osnova.mvvm.auth.screens.startAuth.SignInSignUpFragment

internal class SignInSignUpCloseListener(
    private val fragment: SignInSignUpFragment,
    private val kind: Int,
) : Function1<View, Any> {
    override fun invoke(view: View): Any = when (kind) {
        0 -> {
            fragment.analyticsManager.trackEvent(AnalyticsEvent.Auth.SignUp.CloseTap)
            fragment.findNavController().popBackStack()
            Unit
        }
        else -> {
            fragment.analyticsManager.trackEvent(AnalyticsEvent.Auth.SignIn.BackTap)
            fragment.findNavController().popBackStack()
            Unit
        }
    }
}
