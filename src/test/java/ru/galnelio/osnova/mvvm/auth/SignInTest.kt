package ru.galnelio.osnova.mvvm.auth

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.auth.Socials
import ru.galnelio.osnova.mvvm.auth.screens.emailSignIn.EmailSignInViewModel
import ru.galnelio.osnova.mvvm.auth.screens.startAuth.SignInSignUpFragment
import ru.galnelio.osnova.mvvm.auth.screens.startAuth.SignInSignUpViewModel
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.service.MusicService

/** Jobs 70, 72, 75: signing in by e-mail, by a Google account linked to the account of its e-mail, unfreezing; a frozen account's session ends; the Google card without Play services. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {
    private val s = StandIn()
    private val app = AppGraph(s)
    private val auth get() = app.get<Auth>()

    @After
    fun stop() = s.close()

    private fun EmailSignInViewModel.signIn(email: String, password: String) {
        this.email.value = email
        this.password.value = password
        signInClicked()
    }

    private fun freeze(email: String, password: String) = runBlocking {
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
        app.viewModel<SignInSignUpViewModel>().socialAuth(Socials.GOOGLE, "google-token-boris")
        assertEquals(2, await { auth.getSubsite()?.id })
    }

    @Test
    @Config(application = MainApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
    fun theGoogleCardOffersPlayServicesWhereTheyAreMissing() {
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        val music = ComponentName(context, MusicService::class.java)
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
        home.navController.navigate(R.id.auth)
        val screen = await { home.childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.lastOrNull() as? SignInSignUpFragment }

        screen.requireView().findViewById<View>(R.id.authGoogleCardView).performClick()
        // Robolectric has no Play services: the app offers to get them instead of signing in.
        assertTrue(await { ShadowDialog.getLatestDialog() }.isShowing)
    }

    @Test
    fun aFrozenAccountIsUnfrozenFromTheSignInForm() {
        freeze("vera@example.org", "password3")
        val signIn = app.viewModel<EmailSignInViewModel>()
        var frozen = false
        CoroutineScope(Dispatchers.Main).launch { signIn.eventsFlow.collect { frozen = frozen || it is EmailSignInViewModel.Event.ShowAccountFrozenDialog } }
        signIn.signIn("vera@example.org", "password3")
        await { frozen.takeIf { it } }
        signIn.unfreezeAccountClicked()
        assertEquals(3, await { auth.getSubsite()?.id })
    }

    @Test
    fun aSessionEndedByFreezingSignsOutAndStopsRefreshing() {
        app.signIn()
        freeze("anna@example.org", "password1")
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(out, true))
        try {
            auth.updateUserInfo()
            await { auth.isLoggedIn().takeIf { !it } }
            val refreshes = { repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }; out.toString().split("auth/refresh").size }
            assertEquals(refreshes(), refreshes())
        } finally {
            System.setOut(console)
        }
    }
}
