/*
 * Drives the sign-in and sign-up flows in two ways. The UI tests open a signed-out MainScreen
 * under MainApplication, click or touch views found by id, wait for the next fragment and check
 * where views sit. The view-model tests build an AppGraph over the rule's s and wait on Auth for
 * the resulting subsite. freeze logs in through the API and saves those tokens before asking for
 * the freeze, and the last two tests call it before the step they check.
 */
package ru.galnelio.osnova.mvvm.auth

import android.app.Application
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.auth.Socials
import ru.galnelio.osnova.mvvm.auth.dialogs.authRequest.AuthRequestDialog
import ru.galnelio.osnova.mvvm.auth.screens.emailSignIn.EmailSignInFragment
import ru.galnelio.osnova.mvvm.auth.screens.emailSent.EmailSentFragment
import ru.galnelio.osnova.mvvm.auth.screens.emailSignIn.EmailSignInViewModel
import ru.galnelio.osnova.mvvm.auth.screens.emailSignUp.EmailSignUpFragment
import ru.galnelio.osnova.mvvm.auth.screens.startAuth.SignInSignUpFragment
import ru.galnelio.osnova.mvvm.auth.screens.startAuth.SignInSignUpViewModel
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.all
import ru.galnelio.osnova.sdk.MainScreen.Companion.onScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.StandInRule
import ru.galnelio.osnova.sdk.awaitOnScreen
import ru.galnelio.osnova.sdk.touch

/** Jobs 70-75: the sign-in screens as the notifications tab opens them; signing in by e-mail, by a Google account linked to the account of its e-mail, unfreezing; a frozen account's session ends; the Google card without Play services. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest : OnAppServer() {
    @get:Rule val standIn = StandInRule()
    private val s by standIn
    /**
     * lazy, so the graph is built on first use inside a test body and then kept for the rest of
     * that test.
     */
    private val app by lazy { AppGraph(s) }
    /**
     * A getter, so each read asks the graph for Auth again rather than holding one.
     */
    private val auth get() = app.get<Auth>()

    // Signed out, the notifications tab opens sign-in: its ways in and texts, the e-mail form's labelled fields under its
    // toolbar, and the restore-password dialog's two buttons.
    @Test
    @Config(application = MainApplication::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theNotificationsTabOpensTheSignInScreensWithTheirTextsAndButtons() = MainScreen(signedIn = false).use { screen ->
        screen.main.findViewById<View>(R.id.tabsContainer).run { (this as android.view.ViewGroup).getChildAt(3) }.performClick()
        val start = screen.screen<SignInSignUpFragment>().requireView()
        screen.screenshot("sign-in")
        assertTrue(start.findViewById<View>(R.id.loginTitle).onScreen())
        assertTrue(listOf(R.id.authEmailCardView, R.id.authGoogleCardView, R.id.authAppleCardView).all { start.findViewById<View>(it).onScreen() })

        // The tab opens the sign-up form; its switch leads to sign-in, whose e-mail card opens the form.
        start.findViewById<View>(R.id.actionTextViewPart2).performClick()
        // takeIf gives null until the start fragment's authType has become SignIn after the switch
        // click, so await holds off until then before the e-mail card is clicked.
        AppGraph.await { screen.screen<SignInSignUpFragment>().takeIf { it.authType == SignInSignUpFragment.AuthType.SignIn } }
            .requireView().findViewById<View>(R.id.authEmailCardView).performClick()
        val form = screen.screen<EmailSignInFragment>().requireView()
        screen.screenshot("sign-in-email")
        val email = form.findViewById<EditText>(R.id.emailEditText)
        assertTrue(email.onScreen() && !email.hint.isNullOrBlank())
        // Both rects are global visible ones: the toolbar's bottom at or above the field's top
        // means the field is not under it.
        assertTrue(form.findViewById<View>(R.id.toolbar).box().bottom <= email.box().top)

        form.findViewById<View>(R.id.forgotPasswordTextView).performClick()
        // The dialog's views are searched through its window's decorView, since a dialog shows in
        // its own window.
        val dialog = screen.screen<AuthRequestDialog>().requireDialog().window!!.decorView
        screen.screenshot("sign-in-restore", dialog)
        val (confirm, cancel) = listOf(R.id.confirmButton, R.id.cancelButton).map { dialog.findViewById<View>(it) }
        // Both buttons must be on screen, with confirm's bottom at or above cancel's top, so
        // confirm sits over cancel.
        assertTrue(confirm.onScreen() && cancel.onScreen() && confirm.box().bottom <= cancel.box().top)
    }

    /**
     * Fills a new Rect with the view's visible part in global coordinates; the Boolean that
     * getGlobalVisibleRect returns is dropped.
     */
    private fun View.box() = Rect().also { getGlobalVisibleRect(it) }

    @Test
    @Config(application = MainApplication::class)
    fun theGoogleCardOffersPlayServicesWhereTheyAreMissing() = MainScreen(signedIn = false).use { screen ->
        screen.home.navController.navigate(R.id.auth)
        screen.screen<SignInSignUpFragment>().requireView().findViewById<View>(R.id.authGoogleCardView).performClick()
        // Robolectric has no Play services: the app offers to get them instead of signing in.
        assertTrue(await { ShadowDialog.getLatestDialog() }.isShowing)
    }

    // Job 72: a finger on the Apple card starts Apple's sign-in; the stand-in refuses it, and the screen says so.
    @Test
    @Config(application = MainApplication::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAppleCardStartsAppleSignInAndSaysWhenItIsRefused() = MainScreen(signedIn = false).use { screen ->
        screen.home.navController.navigate(R.id.auth)
        screen.screen<SignInSignUpFragment>().requireView().findViewById<View>(R.id.authAppleCardView).touch()
        screen.main.awaitOnScreen("sign-in-apple") { screen.text(screen.main.getString(R.string.error_while_auth)).takeIf { it.onScreen() } }
        // The use block's last value becomes the test's return value; Unit keeps the test method
        // returning void, as JUnit needs.
        Unit
    }

    // Job 71: a too short password shows the server's reason; a good one leads to the e-mail-sent screen: its title, the
    // address and the mail app's button, under its toolbar.
    @Test
    @Config(application = MainApplication::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun signingUpShowsTheServersReasonThenTheEmailSentScreen() = MainScreen(signedIn = false).use { screen ->
        screen.home.navController.navigate(R.id.auth)
        screen.screen<SignInSignUpFragment>().requireView().findViewById<View>(R.id.authEmailCardView).touch()
        val form = screen.screen<EmailSignUpFragment>().requireView()
        form.findViewById<EditText>(R.id.nameEditText).setText("Дина")
        form.findViewById<EditText>(R.id.emailEditText).setText("dina@example.org")
        val password = form.findViewById<EditText>(R.id.passwordEditText).apply { setText("abc") }
        // The submit control is taken as the toolbar's second child (index 1) and reused for both
        // attempts.
        val submit = form.findViewById<ViewGroup>(R.id.toolbar).getChildAt(1)
        submit.touch()
        // "abc" has 3 characters, fewer than the 6 the message names, so this reason must appear.
        screen.main.awaitOnScreen("sign-up-short-password") { screen.text("Пароль должен быть не короче 6 символов").takeIf { it.onScreen() } }

        // "secret12" has 8 characters; the name and e-mail typed before stay in the form.
        password.setText("secret12")
        submit.touch()
        val sent = screen.screen<EmailSentFragment>().requireView()
        val title = sent.findViewById<TextView>(R.id.titleTextView)
        screen.main.awaitOnScreen("sign-up-email-sent") { title.takeIf { it.onScreen() && it.text.isNotBlank() } }
        assertTrue(sent.findViewById<TextView>(R.id.descriptionTextView).run { onScreen() && "dina@example.org" in text })
        // Any TextView among what all() gives for the button counts, as long as it is on screen
        // with text.
        assertTrue(sent.findViewById<View>(R.id.openMailAppButton).all().any { it is TextView && it.onScreen() && it.text.isNotBlank() })
        assertTrue(sent.findViewById<View>(R.id.toolbar).box().bottom <= title.box().top)
    }

    /**
     * this. is needed because the parameters shadow the view model's email and password; both are
     * set before signInClicked is called.
     */
    private fun EmailSignInViewModel.signIn(email: String, password: String) {
        this.email.value = email
        this.password.value = password
        signInClicked()
    }

    private fun freeze(email: String, password: String) = runBlocking {
        // The login's tokens are saved first, so the userFreeze call that follows runs with that
        // account's auth data stored.
        s.tokens.saveAuthData(s.api.methodsV3.authEmailLogin(email, password).requireData())
        s.api.methodsV3.userFreeze("")
    }

    @Test
    fun theEmailFormSignsIn() {
        app.viewModel<EmailSignInViewModel>().signIn("anna@example.org", "password1")
        assertEquals("Анна Петрова", await { auth.getSubsite()?.name })
    }

    @Test
    fun aGoogleAccountWhoseEmailHasAnAccountIsLinkedToItAndSignsIn() {
        // Only a provider and a token are passed; signing in must end on subsite 2, the account
        // already holding that e-mail.
        app.viewModel<SignInSignUpViewModel>().socialAuth(Socials.GOOGLE, "google-token-boris")
        assertEquals(2, await { auth.getSubsite()?.id })
    }

    @Test
    fun aFrozenAccountIsUnfrozenFromTheSignInForm() {
        freeze("vera@example.org", "password3")
        val signIn = app.viewModel<EmailSignInViewModel>()
        var frozen = false
        // Collection starts before the sign-in so the event is not missed; frozen || keeps the
        // flag true once set, whatever events follow.
        CoroutineScope(Dispatchers.Main).launch { signIn.eventsFlow.collect { frozen = frozen || it is EmailSignInViewModel.Event.ShowAccountFrozenDialog } }
        signIn.signIn("vera@example.org", "password3")
        await { frozen.takeIf { it } }
        // Unfreezing is asked only after the frozen event; subsite 3 must then be signed in.
        signIn.unfreezeAccountClicked()
        assertEquals(3, await { auth.getSubsite()?.id })
    }

    @Test
    fun aSessionEndedByFreezingSignsOutAndStopsRefreshing() {
        app.signIn()
        // Freezing comes after the app has signed in, so the next user-info update meets an ended
        // session.
        freeze("anna@example.org", "password1")
        val out = ByteArrayOutputStream()
        val console = System.out
        // Console output goes into out, flushed on each println, so logged refresh requests can be
        // counted.
        System.setOut(PrintStream(out, true))
        try {
            auth.updateUserInfo()
            await { auth.isLoggedIn().takeIf { !it } }
            // Each call runs the main looper 50 times for 20 ms with a real 20 ms sleep each time,
            // about one second, then counts "auth/refresh" in all output so far: split gives one
            // more part than matches, so 2 matches give 3.
            val refreshes = { repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }; out.toString().split("auth/refresh").size }
            // The first count covers everything so far, the second one more second; equal counts
            // such as 3 and 3 mean no refresh after sign-out, while 3 and 4 fails.
            assertEquals(refreshes(), refreshes())
        } finally {
            // Restored in finally so later tests print to the real console even when an assert
            // fails.
            System.setOut(console)
        }
    }
}
