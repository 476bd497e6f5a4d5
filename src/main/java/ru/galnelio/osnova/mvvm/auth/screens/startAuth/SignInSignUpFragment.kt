/*
 * Entry screen for both sign-in and sign-up, chosen by the authType argument, which sets the
 * toolbar icon, the email destination and every analytics event. Google sign-in goes out through
 * startActivityForResult and comes back in onActivityResult, and Apple goes through Firebase. Both
 * hand their outcome to the view model. The model answers through eventFlowView with toasts,
 * closing the whole auth graph, or dialogs. Dialog data is written into a nav-graph-scoped
 * AuthSimpleDialogViewModel before the dialog destination opens, and that model's events are
 * collected here to confirm an account unfreeze.
 */
package ru.galnelio.osnova.mvvm.auth.screens.startAuth

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.auth.OAuthProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.osnova.databinding.FragmentSignInSignUpBinding
import ru.galnelio.osnova.ktx.showToast
import ru.galnelio.osnova.modules.auth.Socials
import ru.galnelio.osnova.mvvm.auth.dialogs.authSimple.AuthSimpleDialogViewModel
import ru.galnelio.osnova.mvvm.auth.dialogs.dataFactory.CheckMailDialogDataFactory
import ru.galnelio.osnova.mvvm.auth.useCases.UnfreezeAccountFlowUseCase
import ru.galnelio.osnova.mvvm.auth.useCases.UnfreezeAccountUiUseCase
import ru.galnelio.osnova.util.SocialsCallbacks

/**
 * The start of sign-in and sign-up: email, Google or Apple, and a switch to the other form.
 */
@AndroidEntryPoint(Fragment::class)
class SignInSignUpFragment : Hilt_SignInSignUpFragment(R.layout.fragment_sign_in_sign_up) {

    /** Which form the screen shows. Analytics picks its events by ordinal: SignIn 0, SignUp 1. */
    enum class AuthType { SignIn, SignUp }

    /**
     * Injected by Hilt before the view exists, so every click listener below can use it.
     */
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Shows the frozen-account dialog and interprets its confirmation; both steps go through
     * simpleDialogViewModel.
     */
    @Inject
    lateinit var unfreezeAccountUiUseCase: UnfreezeAccountUiUseCase

    val viewModel: SignInSignUpViewModel by viewModels()

    // The frozen-account and check-mail dialog reads it from this screen's back stack entry.
    private val simpleDialogViewModel: AuthSimpleDialogViewModel by navGraphViewModels(R.id.signInSignUpFragment)

    /**
     * A missing argument, or one that is not an AuthType, falls back to SignUp.
     */
    val authType: AuthType by lazy { arguments?.get("authType") as? AuthType ?: AuthType.SignUp }

    /** Opened by switching from the other form, so switching again goes back instead. */
    val shouldPopOnSwitch = lazy { arguments?.getBoolean("isNeedSlideBackByAction") == true }

    /**
     * Passed the context and activity when building the Google client; null means Google sign-in
     * can't start.
     */
    private val socialsCallbacks = SocialsCallbacks()

    private var binding: FragmentSignInSignUpBinding? = null

    /**
     * isSignUp is read once, and every listener below captures it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isSignUp = authType == AuthType.SignUp
        binding = FragmentSignInSignUpBinding.bind(view).apply {
            // Sign-up shows a close icon and sign-in a back icon; both pop this screen.
            toolbar.setItems(ToolbarIconItem(ToolbarIconItem.Data(
                res = if (isSignUp) R.drawable.ic_auth_nav_close else R.drawable.osnova_theme_ic_back,
                position = ToolbarItem.Position.LEFT,
                listener = {
                    analyticsManager.trackEvent(if (isSignUp) AnalyticsEvent.Auth.SignUp.CloseTap else AnalyticsEvent.Auth.SignIn.BackTap)
                    findNavController().popBackStack()
                }
            )))
            authEmailCardView.setOnClickListener {
                analyticsManager.trackEvent(if (isSignUp) AnalyticsEvent.Auth.SignUp.MailTap else AnalyticsEvent.Auth.SignIn.MailTap)
                // Goes to the email sign-up or email sign-in screen, matching the current form.
                findNavController().navigate(
                    if (isSignUp) R.id.action_signInSignUpFragment_to_emailSignUpFragment else R.id.action_signInSignUpFragment_to_emailSignInFragment
                )
            }
            authGoogleCardView.setOnClickListener {
                analyticsManager.trackEvent(if (isSignUp) AnalyticsEvent.Auth.SignUp.GoogleTap else AnalyticsEvent.Auth.SignIn.GoogleTap)
                // A null client means Google sign-in can't start here.
                val client = socialsCallbacks.getGoogleSignInClient(requireContext(), requireActivity(), "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                if (client != null) {
                    @Suppress("DEPRECATION")
                    startActivityForResult(client.signInIntent, GOOGLE_SIGN_IN)
                } else {
                    // Shows Play services' own dialog for the current availability code.
                    // getErrorDialog returns null when the code has no user fix, and then nothing
                    // is shown.
                    GoogleApiAvailability.getInstance().run {
                        getErrorDialog(requireActivity(), isGooglePlayServicesAvailable(requireContext()), 9000)?.show()
                    }
                }
            }
            authAppleCardView.setOnClickListener {
                // Only the analytics event depends on the form; the Firebase call is the same for
                // both.
                analyticsManager.trackEvent(if (isSignUp) AnalyticsEvent.Auth.SignUp.AppleTap else AnalyticsEvent.Auth.SignIn.AppleTap)
                // Apple's web sign-in through Firebase; a failure reaches the model's Apple callback.
                viewModel.firebaseAuth.d(requireActivity(), OAuthProvider(OAuthProvider.a().a))
                    .addOnFailureListener { viewModel.socialsCallbacks.apple.failureCallback?.onFailure(it) }
            }
            // The switch never stacks more than two forms. From A (no flag) it navigates to B with
            // the flag set, and from B it pops back to A instead of opening a third form.
            actionTextViewPart2.setOnClickListener {
                if (shouldPopOnSwitch.value) {
                    findNavController().popBackStack()
                } else {
                    // Only the sign-up form tracks the switch tap.
                    if (isSignUp) analyticsManager.trackEvent(AnalyticsEvent.Auth.SignUp.LoginTap)
                    findNavController().navigate(
                        R.id.action_signInSignUpFragmentSignUp_selfSignIn,
                        bundleOf("authType" to if (isSignUp) AuthType.SignIn else AuthType.SignUp, "isNeedSlideBackByAction" to true)
                    )
                }
            }
            agreementTextViewPartThree.setOnClickListener {
                // The rules tap is tracked under the sign-up events whichever form is shown.
                analyticsManager.trackEvent(AnalyticsEvent.Auth.SignUp.RulesTap)
                viewModel.openTermsLink(requireActivity())
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The progress bar follows the model's loading flag while the view is started.
                launch { viewModel.loading.collect { binding?.linearProgress?.isVisible = it } }
                launch {
                    viewModel.eventFlowView.collect { event ->
                        when (event) {
                            is SignInSignUpViewModel.Event.ShowToast -> showToast(event.message)
                            is SignInSignUpViewModel.Event.OneTimeProvideContextAndActivity -> event.action(requireContext(), requireActivity())
                            // Inclusive pop of the auth graph, so the whole sign-in flow closes,
                            // not only this screen.
                            SignInSignUpViewModel.Event.CloseAuth -> findNavController().popBackStack(R.id.auth, true)
                            is SignInSignUpViewModel.Event.ShowAccountFrozenDialog ->
                                unfreezeAccountUiUseCase.showAccountFrozenDialog(event.date, simpleDialogViewModel, requireContext(), ::showSimpleDialog)
                            SignInSignUpViewModel.Event.ShowCheckMailDialog -> {
                                // Data is stored in the shared handle before navigating, so the
                                // dialog finds it when it opens.
                                simpleDialogViewModel.savedStateHandle[AuthSimpleDialogViewModel.DATA_KEY] = CheckMailDialogDataFactory(requireContext()).createData()
                                // Cleared so nothing an earlier dialog left under this key shows
                                // in the check-mail dialog.
                                simpleDialogViewModel.savedStateHandle[AuthSimpleDialogViewModel.DATA_KEY_NAME] = null
                                showSimpleDialog()
                            }
                            // Deliberately ignored on this screen.
                            SignInSignUpViewModel.Event.ShowDebugDevDialog -> Unit
                        }
                    }
                }
                launch {
                    // Pops the dialog only if it is still the current destination, so a dialog the
                    // user already closed is not followed by a pop of this screen.
                    simpleDialogViewModel.events.collect { event ->
                        if (findNavController().currentDestination?.id == R.id.authSimpleDialog) findNavController().popBackStack()
                        // The frozen account is unfrozen with the token of the sign-in that found it frozen.
                        unfreezeAccountUiUseCase.onDialogConfirmed(event, simpleDialogViewModel) {
                            // Without a stored social success there is no token, and the
                            // confirmation does nothing.
                            viewModel.lastSdkSuccessSocial?.let { viewModel.unfreezeAccountClicked(UnfreezeAccountFlowUseCase.Params.Social(it.provider, it.token)) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Also passed by reference to unfreezeAccountUiUseCase, so both dialogs open the same
     * destination.
     */
    private fun showSimpleDialog() = findNavController().navigate(SignInSignUpFragmentDirections.ActionSignInSignUpFragmentToAuthSimpleDialog())

    /** The Google account picker answers here; its id token signs in. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Called first, so the base class still sees every result.
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are left alone.
        if (requestCode != GOOGLE_SIGN_IN) return
        // A failed or cancelled sign-in throws when .result is read. runCatching turns that into
        // null, and socialAuth is still called, with null token, email and name.
        val account = runCatching { GoogleSignIn.getSignedInAccountFromIntent(data).result }.getOrNull()
        viewModel.socialAuth(Socials.GOOGLE, account?.idToken, account?.email, account?.displayName)
    }

    /**
     * Same rule as the binding field: cleared before super.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private companion object {
        /**
         * The request code passed to startActivityForResult and matched in onActivityResult.
         */
        const val GOOGLE_SIGN_IN = 8800
    }
}
