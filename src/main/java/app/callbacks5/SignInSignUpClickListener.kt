/*
 * Routes taps on the sign-in/sign-up screen to one action picked by the kind given at
 * construction. The actions are email sign-up or sign-in navigation, switching between the sign-in
 * and sign-up modes, opening the social login link or the terms, and starting Google or OAuth
 * provider sign-in. Each branch reads the fragment's analyticsManager, navigation controller and
 * viewModel at click time. Most branches record an analytics event before acting. requireActivity
 * and requireContext throw when the fragment is not attached, so a click must only arrive while it
 * is.
 */
package app.callbacks5

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.callbacks2.ViewModelAuthResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.auth.OAuthProvider
import kotlin.NoWhenBranchMatchedException
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.openLink
import ru.galnelio.osnova.ktx.safeNavigateTo
import ru.galnelio.osnova.mvvm.auth.screens.startAuth.SignInSignUpFragment
import ru.galnelio.osnova.mvvm.auth.screens.startAuth.SignInSignUpFragmentDirections
import ru.galnelio.osnova.mvvm.auth.screens.startAuth.SignInSignUpViewModel

/**
 * kind never changes after construction; any value other than 0 to 7 falls into the else branch,
 * which tracks RulesTap and opens the terms link exactly as kind 3 does.
 */
internal class SignInSignUpClickListener(
    private val fragment: SignInSignUpFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                fragment.analyticsManager.trackEvent(AnalyticsEvent.Auth.SignUp.MailTap)
                fragment.findNavController().safeNavigateTo(
                        ActionOnlyNavDirections(R.id.action_signInSignUpFragment_to_emailSignUpFragment))
            }
            1 -> {
                // When shouldPopOnSwitch is true, popping returns to the screen below instead of
                // pushing another SignInSignUp destination onto the back stack; otherwise the same
                // screen is opened again with AuthType.SignUp.
                if (fragment.shouldPopOnSwitch.value) {
                    fragment.findNavController().popBackStack()
                } else {
                    val directions: NavDirections = SignInSignUpFragmentDirections.actionToSignInSignUp(
                            SignInSignUpFragment.AuthType.SignUp)
                    fragment.findNavController().safeNavigateTo(directions)
                }
            }
            2 -> {
                fragment.viewModel
                val requireActivity: Context = fragment.requireActivity()
                // The link comes from the auth_social_login_link string resource and is opened
                // with the CHROME_CUSTOM_TABS action.
                requireActivity.openLink(
                        requireActivity.getString(R.string.auth_social_login_link), LinkAction.CHROME_CUSTOM_TABS)
            }
            3 -> {
                fragment.analyticsManager.trackEvent(AnalyticsEvent.Auth.SignUp.RulesTap)
                fragment.viewModel.openTermsLink(fragment.requireActivity())
            }
            4 -> {
                fragment.analyticsManager.trackEvent(AnalyticsEvent.Auth.SignIn.MailTap)
                fragment.findNavController().safeNavigateTo(
                        ActionOnlyNavDirections(R.id.action_signInSignUpFragment_to_emailSignInFragment))
            }
            5 -> {
                // The event follows the screen's current mode: ordinal 0 tracks the SignIn Google
                // tap and ordinal 1 the SignUp one; any other ordinal throws before anything is
                // tracked or started.
                val event: AnalyticsEvent = when (fragment.authType.ordinal) {
                    0 -> AnalyticsEvent.Auth.SignIn.GoogleTap
                    1 -> AnalyticsEvent.Auth.SignUp.GoogleTap
                    else -> throw NoWhenBranchMatchedException()
                }
                fragment.analyticsManager.trackEvent(event)
                val model: SignInSignUpViewModel = fragment.viewModel
                val requireContext: Context = fragment.requireContext()
                val activity: FragmentActivity = fragment.requireActivity()
                val client: GoogleSignInClient? = model.socialsCallbacks.getGoogleSignInClient(
                        requireContext, activity, "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                // A null client skips sign-in and instead shows the dialog obtained from
                // GoogleApiAvailability, which is shown only when non-null.
                if (client != null) {
                    // The result arrives through the fragment's activity-result callback tagged
                    // with request code 8800, so whatever reads that result must check for the
                    // same number.
                    fragment.startActivityForResult(client.a(), 8800)
                } else {
                    val googleApi: GoogleApiAvailability = GoogleApiAvailability.getInstance()
                    val errorDialog: Dialog? = googleApi.e(googleApi.d(requireContext, GoogleApiAvailabilityLight.a_3),
                            activity, 9000, null)
                    if (errorDialog != null) {
                        errorDialog.show()
                    }
                }
            }
            6 -> {
                // Same mode-to-event mapping as kind 5, here with the Apple tap events.
                val event: AnalyticsEvent = when (fragment.authType.ordinal) {
                    0 -> AnalyticsEvent.Auth.SignIn.AppleTap
                    1 -> AnalyticsEvent.Auth.SignUp.AppleTap
                    else -> throw NoWhenBranchMatchedException()
                }
                fragment.analyticsManager.trackEvent(event)
                val model: SignInSignUpViewModel = fragment.viewModel
                val activity: FragmentActivity = fragment.requireActivity()
                val builder: OAuthProvider.Builder = OAuthProvider.a()
                // The provider is built from the value the builder exposes and handed with the
                // activity to model.auth.d, which yields the task listened to below.
                val provider = OAuthProvider(builder.a)
                val task = model.auth.d(activity, provider)
                val onSignedIn = ViewModelAuthResultCallback(model, 1)
                // Success is passed through AuthTaskListener kind 1 to a
                // ViewModelAuthResultCallback of kind 1, and failure goes to AuthTaskListener kind
                // 2 with the view model; a task completes as only one of the two.
                task.addOnSuccessListener(AuthTaskListener(onSignedIn, 1))
                        .addOnFailureListener(AuthTaskListener(model, 2))
            }
            7 -> {
                // Mirrors kind 1 but switches to AuthType.SignIn; the LoginTap event is tracked
                // only when navigating, not when popping.
                if (fragment.shouldPopOnSwitch.value) {
                    fragment.findNavController().popBackStack()
                } else {
                    val directions: NavDirections = SignInSignUpFragmentDirections.actionToSignInSignUp(
                            SignInSignUpFragment.AuthType.SignIn)
                    fragment.findNavController().safeNavigateTo(directions)
                    fragment.analyticsManager.trackEvent(AnalyticsEvent.Auth.SignUp.LoginTap)
                }
            }
            else -> {
                fragment.analyticsManager.trackEvent(AnalyticsEvent.Auth.SignUp.RulesTap)
                fragment.viewModel.openTermsLink(fragment.requireActivity())
            }
        }
    }
}
