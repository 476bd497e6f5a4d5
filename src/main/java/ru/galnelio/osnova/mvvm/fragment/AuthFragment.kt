/*
 * Signs a user in, either with a login and password or through VK, Facebook, Google or Twitter,
 * and passes the result to AuthModel. Each provider's SDK flow ends in a callback or in
 * onActivityResult, and both lead to submitSocialLogin, which shows progress and calls
 * viewModel.authorize. onViewCreated binds the configured buttons, registers the provider
 * callbacks and builds a Google client when Play services are available, then starts the flow
 * named by the socialName argument. The view model's resultFlow stores the account on success,
 * posts a fragment result under "AuthFragmentRequestKey" and pops the back stack.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.launch
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterLoginButton
import com.vk.sdk.VKAccessToken
import com.vk.sdk.VKCallback
import com.vk.sdk.VKScope
import com.vk.sdk.VKSdk
import com.vk.sdk.api.VKError
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.SealedResult
import ru.galnelio.osnova.databinding.FragmentAuthBinding
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.ktx.dipToPx
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.hideKeyboard
import ru.galnelio.osnova.ktx.launchWhenCreated
import ru.galnelio.osnova.ktx.openLink
import ru.galnelio.osnova.ktx.showKeyboard
import ru.galnelio.osnova.ktx.toast
import ru.galnelio.osnova.ktx.unlockOrientation
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.auth.Socials
import ru.galnelio.osnova.mvvm.model.AuthModel
import ru.galnelio.osnova.notifications.Notifications
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.facebook.Me
import ru.galnelio.osnova.util.helper.AnalyticsHelper
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.fragment.PreferencesFragment

/**
 * One click listener serves every auth button and the submit button; onClick tells them apart by
 * view id.
 */
class AuthFragment : Hilt_AuthFragment(R.layout.fragment_auth), View.OnClickListener {

	@Inject
	lateinit var configuration: OsnovaConfiguration

	@Inject
	lateinit var notifications: Notifications

	/**
	 * Set in onViewCreated and cleared in onDestroyView; the helpers dereference it with !!, so
	 * calling them outside that window throws.
	 */
	private var binding: FragmentAuthBinding? = null
	/**
	 * Remembers which panel is showing; onViewCreated reapplies it, so a recreated view keeps the
	 * form open.
	 */
	private var loginFormVisible = false
	/**
	 * Created in onViewCreated; while null, a Twitter selection does nothing.
	 */
	private var twitterLoginButton: TwitterLoginButton? = null
	/**
	 * Stays null when Play services are not available; a Google selection then shows an error
	 * dialog instead of signing in.
	 */
	private var googleSignInClient: GoogleSignInClient? = null

	/**
	 * Read lazily from the bundle built by newInstance; the cast throws if the fragment was
	 * created without these keys.
	 */
	private val socialName by lazy { requireArguments()["socialName"] as String }
	private val isLinking by lazy { requireArguments()["isLinking"] as Boolean }
	private val isBackIconEnabled by lazy { requireArguments()["isBackIconEnabled"] as Boolean }

	/**
	 * Facebook login results reach facebookCallback only because onActivityResult forwards them to
	 * this manager.
	 */
	private val callbackManager by lazy { CallbackManager.Factory.create() }
	private val viewModel: AuthModel by viewModels()

	/**
	 * On success, fetches the Graph "me" object before submitting; the parsed Me only gates the
	 * submit, and the token sent is the login access token.
	 */
	private val facebookCallback = object : FacebookCallback<LoginResult> {
		override fun onSuccess(loginResult: LoginResult) {
			val accessToken = loginResult.accessToken
			GraphRequest.newMeRequest(accessToken, object : GraphRequest.GraphJSONObjectCallback {
				override fun onCompleted(obj: JSONObject?, response: GraphResponse?) {
					var facebookMe: Me? = null
					try {
						// A null response throws on !! and is swallowed here, so it takes the
						// error branch below.
						facebookMe = API.instance.gson.fromJson(response!!.rawResponse, Me::class.java)
					} catch (ignored: Exception) {}

					// Submits only if the Graph "me" response parses into Me; a null or unparsable
					// response hides progress and shows an error instead.
					if (facebookMe != null) submitSocialLogin(Socials.FACEBOOK, accessToken?.token, "")
					else {
						showProgress(Socials.NONE)
						toast(R.string.error_while_auth)
						// A screen opened for a specific provider closes on failure; one opened
						// with NONE stays so the user can pick again.
						if (socialName != Socials.NONE.key) dismiss()
					}
				}
			}).apply {
				// Requests these profile fields for the "me" call.
				parameters = bundleOf("fields" to "id,name,token_for_business,email,gender,picture,age_range")
			}.executeAsync()
		}

		// A cancel only hides progress and never closes the screen, unlike onError.
		override fun onCancel() {
			showProgress(Socials.NONE)
		}

		override fun onError(error: FacebookException) {
			showProgress(Socials.NONE)
			// Falls back to the generic error string when the exception has no message.
			toast(error.message ?: R.string.error_while_auth)
			if (socialName != Socials.NONE.key) dismiss()
		}
	}

	private val twitterCallback = object : Callback<TwitterSession>() {
		override fun failure(exception: TwitterException?) {
			showProgress(Socials.NONE)
			toast(exception?.message ?: R.string.error_while_auth)
			if (socialName != Socials.NONE.key) dismiss()
		}

		override fun success(result: Result<TwitterSession>?) {
			val session = result?.data
			// The token and secret are joined with a comma, e.g. token "abc" and secret "xyz" give
			// "abc,xyz"; the empty secret argument passes the non-null check in submitSocialLogin.
			val mixedToken = "${session?.authToken?.token},${session?.authToken?.secret}"
			submitSocialLogin(Socials.TWITTER, mixedToken, "")
		}
	}

	/**
	 * Handles the VK login result; errors other than cancellation are shown to the user, and
	 * progress is left as it is.
	 */
	private val vkCallback = object : VKCallback<VKAccessToken> {
		override fun onError(error: VKError?) {
			// -102: login cancelled by the user
			if (error?.errorCode != -102) {
				// When the error carries a redirect URI, it opens in a browser tab rather than
				// showing a toast.
				if (error?.redirectUri != null && error.redirectUri.isNotEmpty()) {
					openLink(requireActivity(), error.redirectUri, LinkAction.CHROME_CUSTOM_TABS)
				} else {
					toast(R.string.error_while_auth)
				}
			}
		}

		override fun onResult(accessToken: VKAccessToken?) {
			// The VK secret goes into the secret slot, which submitSocialLogin turns into "" when
			// it is null or empty.
			submitSocialLogin(Socials.VK, accessToken?.accessToken, accessToken?.secret)
		}
	}

	/**
	 * Enables submit only when both fields hold text; otherwise the button is disabled and dimmed
	 * to 0.6 alpha.
	 */
	private fun updateSubmitButton() {
		val isButtonDisabled = binding!!.loginEditText.text.isNullOrEmpty() ||
			binding!!.passwordEditText.text.isNullOrEmpty()
		with (binding!!.submitButton) {
			isEnabled = !isButtonDisabled
			alpha = if (isButtonDisabled) 0.6f else 1.0f
		}
	}

	/**
	 * Dresses one button for a configured social key; the click listener is set for every key,
	 * while APPLE and unknown keys leave the icon and text untouched.
	 */
	private fun bindSocialButton(
		social: String?,
		button: MaterialCardView,
		image: AppCompatImageView,
		text: MaterialTextView? = null
	) {
		button.setOnClickListener(this)
		// The outlined style uses a 1dp stroke and no elevation; otherwise there is no stroke and
		// 4dp elevation.
		button.strokeWidth = if (resources.getBoolean(R.bool.auth_buttons_outlined)) 1.dipToPxInt(requireContext()) else 0
		button.cardElevation = if (resources.getBoolean(R.bool.auth_buttons_outlined)) 0.0f else 4.0f.dipToPx(requireContext())
		when (social) {
			Socials.EMAIL.key -> {
				image.setImageDrawable(DrawableHelper.getTintedDrawable(
					requireContext(),
					R.drawable.osnova_theme_ic_auth_button_email,
					R.color.osnova_theme_skins_SocialAccountIconDark
				))
				text?.text = requireContext().getText(R.string.auth_email)
			}
			Socials.VK.key -> {
				image.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.osnova_theme_ic_auth_button_vk))
				text?.text = requireContext().getText(R.string.auth_vk)
			}
			Socials.FACEBOOK.key -> {
				image.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.osnova_theme_ic_auth_facebook))
				text?.text = requireContext().getText(R.string.auth_facebook)
			}
			Socials.GOOGLE.key -> {
				// The configuration can remove the Google button from the layout entirely.
				if (configuration.isGoogleAuthHidden()) {
					button.visibility = View.GONE
				} else {
					image.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.osnova_theme_ic_auth_button_google))
					text?.text = requireContext().getText(R.string.auth_google)
				}
			}
			Socials.TWITTER.key -> {
				image.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.osnova_theme_ic_auth_button_twitter))
				text?.text = requireContext().getText(R.string.auth_twitter)
			}
			Socials.APPLE.key -> {}
		}
	}

	/**
	 * Maps configured slots 1–5 onto three large buttons with captions and two small icon-only
	 * ones; onClick reads the same slots, so a click starts the provider shown on the button.
	 */
	private fun bindAuthButtons() {
		configuration.authSocial1().let { bindSocialButton(it, binding!!.authButtonBig1, binding!!.authButtonBig1Icon, binding!!.authButtonBig1Text) }
		configuration.authSocial2().let { bindSocialButton(it, binding!!.authButtonBig2, binding!!.authButtonBig2Icon, binding!!.authButtonBig2Text) }
		configuration.authSocial3().let { bindSocialButton(it, binding!!.authButtonBig3, binding!!.authButtonBig3Icon, binding!!.authButtonBig3Text) }
		configuration.authSocial4().let { bindSocialButton(it, binding!!.authButtonSm1, binding!!.authButtonSm1Icon) }
		configuration.authSocial5().let { bindSocialButton(it, binding!!.authButtonSm2, binding!!.authButtonSm2Icon) }
	}

	/**
	 * Only NONE versus any other value matters: NONE hides the bar, anything else shows it.
	 */
	private fun showProgress(social: Socials) {
		binding!!.linearProgress.visibility = if (social == Socials.NONE) View.GONE else View.VISIBLE
	}

	/**
	 * Swaps the button panel and the login form and shows a back icon when the form is open or the
	 * argument enables it. It raises the keyboard 100 ms later in the view's lifecycle scope, and
	 * logs the analytics event on each call, whether showing or hiding.
	 */
	private fun setLoginFormVisible(visible: Boolean) {
		loginFormVisible = visible
		binding!!.toolbar.setNavigationIcon(if (visible || isBackIconEnabled) DrawableHelper.getTintedDrawable(
			context = requireContext(),
			drawableResId = R.drawable.osnova_theme_ic_nav_back,
			colorResId = R.color.osnova_theme_skins_Icon
		) else null)
		binding!!.buttonsForm.visibility = if (visible) View.GONE else View.VISIBLE
		binding!!.loginForm.visibility = if (visible) View.VISIBLE else View.GONE
		if (visible) {
			viewLifecycleOwner.lifecycleScope.launch {
				delay(100)
				binding!!.loginEditText.showKeyboard()
			}
		}
		AnalyticsHelper.logEvent("login_shown")
	}

	/**
	 * Pops this screen from the parent fragment manager's back stack.
	 */
	private fun dismiss() {
		parentFragmentManager.popBackStack()
	}

	/** Keeps the sign-in screen upright while it shows; onDestroyView unlocks the orientation. */
	private fun setupViews() {
		requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
	}

	/**
	 * Starts the flow for a social key. NONE only hides progress, EMAIL opens the form, and
	 * Twitter clicks the off-screen button. Keys with no branch do nothing.
	 */
	private fun onSocialSelected(social: String) {
		when {
			social == Socials.NONE.key -> {
				showProgress(Socials.NONE)
			}
			social == Socials.EMAIL.key -> {
				setLoginFormVisible(true)
			}
			social == Socials.VK.key -> {
				VKSdk.login(requireActivity(), VKScope.EMAIL)
			}
			social == Socials.FACEBOOK.key -> {
				// If Facebook already holds a profile with an id and an access token, that token
				// is submitted directly and the login UI is skipped.
				if (Profile.getCurrentProfile() != null
					&& !Profile.getCurrentProfile()?.id.isNullOrEmpty()
					&& AccessToken.getCurrentAccessToken() != null
					&& AccessToken.getCurrentAccessToken()?.token != null
				) {
					val token = AccessToken.getCurrentAccessToken()!!.token
					submitSocialLogin(Socials.FACEBOOK, token, "")
				} else {
					// The result comes back through onActivityResult, then callbackManager, then
					// facebookCallback.
					LoginManager.getInstance().logInWithReadPermissions(this, configuration.facebookPermissions().toList())
				}
			}
			social == Socials.GOOGLE.key -> {
				if (googleSignInClient != null) {
					// Request code 8800 is the one onActivityResult matches to handle the Google
					// account.
					startActivityForResult(googleSignInClient!!.signInIntent, 8800)
				} else {
					val googleApiAvailability = GoogleApiAvailability.getInstance()
					val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(requireContext())
					// Shows Google's error dialog for the availability code, if it returns one.
					googleApiAvailability.getErrorDialog(requireActivity(), resultCode, 9000)?.show()
				}
			}
			social == Socials.TWITTER.key -> {
				twitterLoginButton?.performClick()
			}
		}
	}

	/**
	 * Progress stays visible until resultFlow emits.
	 */
	private fun loginWithEmail(login: String, password: String) {
		showProgress(Socials.EMAIL)
		viewModel.authorize(login = login, password = password)
	}

	/**
	 * Sends a provider token to the view model, with the secret in the email slot and type 1 when
	 * linking, else 0. A null token hides progress and shows an error. VK maps a null or empty
	 * secret to "". Other providers need a non-null secret: Google passes the account email, while
	 * Facebook and Twitter pass "".
	 */
	private fun submitSocialLogin(social: Socials, token: String?, secret: String?) {
		showProgress(social)
		if (token != null) {
			if (social === Socials.VK) {
				viewModel.authorize(
					name = social.key,
					token = token,
					email = if (secret.isNullOrEmpty()) "" else secret,
					type = if (isLinking) 1 else 0
				)
			} else if (secret != null) {
				viewModel.authorize(
					name = social.key,
					token = token,
					email = secret,
					type = if (isLinking) 1 else 0
				)
			} else {
				// Reached only for a non-VK provider whose secret is null.
				toast(R.string.auth_error_email)
			}
		} else {
			showProgress(Socials.NONE)
			toast(R.string.error_while_auth)
		}
	}

	/**
	 * Returns true when the back press is consumed by closing the login form, and false otherwise.
	 */
	override fun onBackPressed(): Boolean {
		if (loginFormVisible) {
			setLoginFormVisible(false)
			binding!!.loginEditText.hideKeyboard()
			return true
		}
		return false
	}

	/**
	 * Offers every result to the VK, Facebook and Twitter handlers, then handles Google itself by
	 * request code. A cancelled Google result does nothing here.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		VKSdk.onActivityResult(requestCode, resultCode, data, vkCallback)
		callbackManager.onActivityResult(requestCode, resultCode, data)
		twitterLoginButton?.onActivityResult(requestCode, resultCode, data)
		if (resultCode != Activity.RESULT_CANCELED && requestCode == 8800) {
			if (data != null) {
				val task = GoogleSignIn.getSignedInAccountFromIntent(data)
				val account: GoogleSignInAccount? = try {
					// A failed sign-in task throws ApiException, which becomes a null account and
					// takes the error branch.
					task?.getResult(ApiException::class.java)
				} catch (e: ApiException) {
					null
				}
				if (account != null) {
					// The id token and email come from the options built in onViewCreated with
					// requestIdToken and requestEmail.
					submitSocialLogin(Socials.GOOGLE, "${account.idToken}", "${account.email}")
				} else {
					showProgress(Socials.NONE)
					toast(R.string.error_while_auth)
					if (socialName != Socials.NONE.key) dismiss()
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data)
	}

	/**
	 * Each id maps to the same configuration slot that bindAuthButtons used for that button.
	 */
	override fun onClick(view: View) {
		when (view.id) {
			R.id.authButtonBig1 -> onSocialSelected(configuration.authSocial1())
			R.id.authButtonBig2 -> onSocialSelected(configuration.authSocial2())
			R.id.authButtonBig3 -> onSocialSelected(configuration.authSocial3())
			R.id.authButtonSm1 -> onSocialSelected(configuration.authSocial4())
			R.id.authButtonSm2 -> onSocialSelected(configuration.authSocial5())
			R.id.authButtonSm3 -> onSocialSelected(configuration.authSocial6())
			// Reads both fields at click time; updateSubmitButton keeps the button disabled while
			// either one is empty.
			R.id.submitButton -> loginWithEmail(binding!!.loginEditText.text.toString(), binding!!.passwordEditText.text.toString())
		}
	}

	/**
	 * The back callback is tied to the fragment's lifecycle and matches the toolbar navigation: it
	 * closes the open login form first, and otherwise pops the screen.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		requireActivity().onBackPressedDispatcher.addCallback(this) {
			if (loginFormVisible) {
				setLoginFormVisible(false)
				binding!!.loginEditText.hideKeyboard()
			} else {
				dismiss()
			}
		}
	}

	/**
	 * Undoes the portrait lock from setupViews and drops the binding so the destroyed view is not
	 * held.
	 */
	override fun onDestroyView() {
		super.onDestroyView()

		requireActivity().unlockOrientation()
		binding = null
	}

	/**
	 * Order matters: the binding comes first because everything uses it. The Twitter button, the
	 * Facebook callback and the Google client are set up before onSocialSelected(socialName), so a
	 * preselected provider can start at once.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding = FragmentAuthBinding.bind(view)
		setupViews()
		(requireActivity() as Main).getToolbarContainer().visibility = View.VISIBLE
		binding!!.root.setWindowInsetsListener { _, insets ->
			val height = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
			binding!!.fragmentContainer.setPadding(
				binding!!.fragmentContainer.paddingLeft,
				binding!!.fragmentContainer.paddingTop,
				binding!!.fragmentContainer.paddingRight,
				height
			)

			binding!!.loginForm.post {
				// The text shows only when that inset is at most 100 px: a 48 px inset shows it, a
				// 150 px inset hides it.
				binding!!.loginText.visibility = if (height <= 100) View.VISIBLE else View.GONE
			}

			insets
		}
		binding!!.toolbar.setWindowInsetsListener { layout, insets ->
			(layout.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
				with (requireContext()) {
					// Uses the platform's status_bar_height dimension as the toolbar's top margin,
					// or 0 when the resource is not found; the insets value itself is not read.
					val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
					return@with if (identifier > 0) resources.getDimensionPixelSize(identifier)
					else 0
				}
			insets
		}
		binding!!.toolbar.setNavigationIcon(if (isBackIconEnabled) DrawableHelper.getTintedDrawable(
			context = requireContext(),
			drawableResId = R.drawable.osnova_theme_ic_nav_back,
			colorResId = R.color.osnova_theme_skins_Icon
		) else null)
		binding!!.toolbar.setNavigationIconClickListener {
			if (loginFormVisible) {
				setLoginFormVisible(false)
				binding!!.loginEditText.hideKeyboard()
			} else {
				dismiss()
			}
		}
		// The settings icon opens PreferencesFragment.
		binding!!.toolbar.addMenuItem(
			id = 0,
			icon = DrawableHelper.getTintedDrawable(
				context = requireContext(),
				drawableResId = R.drawable.osnova_theme_ic_navigation_settings_stroke_v2,
				colorResId = R.color.osnova_theme_skins_Icon
			)
		) {
			showFragment(PreferencesFragment())
		}
		// Both fields start empty, so this sets the disabled state at once.
		updateSubmitButton()
		bindAuthButtons()
		// Off-screen button, used only to start the Twitter login flow
		twitterLoginButton = TwitterLoginButton(requireActivity()).apply { setCallback(twitterCallback) }
		// Routes Facebook results delivered through callbackManager to facebookCallback.
		LoginManager.getInstance().registerCallback(callbackManager, facebookCallback)
		val googleApiAvailability = GoogleApiAvailability.getInstance()
		val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(requireActivity())
		// The Google client is built only on SUCCESS; the server client id makes the returned
		// account carry an id token.
		if (resultCode == ConnectionResult.SUCCESS) {
			val signInOptions = GoogleSignInOptions
				.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(configuration.googleServerClientId())
				.requestEmail()
				.build()
			googleSignInClient = GoogleSignIn.getClient(requireContext(), signInOptions)
		}
		// Starts the flow named by the argument; with NONE this only hides progress.
		onSocialSelected(socialName)
		binding!!.loginEditText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				updateSubmitButton()
			}
			override fun afterTextChanged(s: Editable?) {}
		})
		binding!!.passwordEditText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				updateSubmitButton()
			}
			override fun afterTextChanged(s: Editable?) {}
		})
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			binding!!.loginEditText.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
			binding!!.passwordEditText.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
		}
		binding!!.submitButton.setOnClickListener(this)
		// Reapplies the panel state, which also sets the navigation icon and logs the analytics
		// event.
		setLoginFormVisible(loginFormVisible)
		// Collected in the view's lifecycle scope. Success stores the account and subscribes to
		// the user topic when a name exists and push flag 1 is set. Both outcomes post the
		// fragment result, and success always pops the screen.
		viewModel.resultFlow.onEach { result ->
			when (result) {
				is SealedResult.Success -> {
					Auth.instance.setAccountInfo(result.data, true)
					if (!result.data?.name.isNullOrEmpty() && notifications.hasPushFlag(1)) {
						notifications.subscribeTopicUser(result.data?.name)
					}
					setFragmentResult("AuthFragmentRequestKey", bundleOf("success" to true))
					showProgress(Socials.NONE)
					dismiss()
				}
				is SealedResult.Failure -> {
					showProgress(Socials.NONE)
					toast(result.error)
					setFragmentResult("AuthFragmentRequestKey", bundleOf("success" to false))
					// Pops only when the screen was opened for a provider and the fragment is
					// still attached.
					if (socialName != Socials.NONE.key && context != null) dismiss()
				}
			}
		}.launchWhenCreated(viewLifecycleOwner.lifecycleScope)
	}

	companion object {

		/**
		 * The bundle keys must match the lazy readers at the top of the class.
		 */
		fun newInstance(socialName: String, isLinking: Boolean, isBackIconEnabled: Boolean = false) =
			AuthFragment().apply {
				arguments = bundleOf(
					"socialName" to socialName,
					"isLinking" to isLinking,
					"isBackIconEnabled" to isBackIconEnabled
				)
			}

		/**
		 * Opens the screen with no provider preselected and not in linking mode.
		 */
		fun newInstanceNoSocial(isBackIconEnabled: Boolean) = newInstance(Socials.NONE.key, false, isBackIconEnabled)
	}
}
