/*
 * Checks two account flows, each against a fresh StandIn and an AppGraph already signed in when
 * the test object is built. The e-mail test drives PreferencesAccountEmailModel from field edit to
 * Ready and Success, hands the token from mailedToken to MainModel.confirmEmailChange, and then
 * waits for a login with the new address. The freeze test calls freezeUser, waits for Auth to
 * report signed out, and expects the old login to fail.
 */
package ru.galnelio.osnova.mvvm.preference.accountemail

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.model.MainModel
import ru.galnelio.osnova.mvvm.preference.accountdelete.PreferencesAccountDeleteModel
import ru.galnelio.osnova.mvvm.preference.accountdelete.freezeUser
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.AppGraph.Companion.mailedToken
import ru.galnelio.osnova.sdk.StandIn

/** Jobs 79, 80: changing the account's e-mail through the confirmation link, and freezing the account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountEmailTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own StandIn, which
     * stop closes afterwards.
     */
    private val s = StandIn()
    private val app = AppGraph(s).apply { signIn() }

    @After
    fun stop() = s.close()

    @Test
    fun aNewEmailTakesEffectOnceTheLinkIsFollowed() {
        // The userEmail argument seeds the model with the current address, so the edit below is a
        // change from it.
        val model = app.viewModel<PreferencesAccountEmailModel>(mapOf("userEmail" to "anna@example.org"))
        model.onEmailFieldChanged("anna.p@example.org")
        // The cast yields null until the state becomes Ready.
        await { model.state.value as? PreferencesAccountEmailModel.State.Ready }

        // The token obtained through mailedToken while onDoneClick runs is the one confirmed on
        // the next lines.
        val token = mailedToken { model.onDoneClick() }
        await { model.state.value as? PreferencesAccountEmailModel.State.Success }
        app.viewModel<MainModel>().confirmEmailChange(token)

        // runCatching turns a failed login into null, so the lambda stays null until the new
        // address and old password log in with data.
        await { runCatching { runBlocking { s.api.methodsV3.authEmailLogin("anna.p@example.org", "password1").requireData() } }.getOrNull() }
    }

    @Test
    fun aFrozenAccountIsSignedOutAndCannotSignIn() {
        runBlocking { app.viewModel<PreferencesAccountDeleteModel>().freezeUser() }

        // takeIf returns the Boolean false once signed out and null while still signed in, so the
        // wait ends on false.
        await { app.get<Auth>().isLoggedIn().takeIf { !it } }
        val refused = runCatching { runBlocking { s.api.methodsV3.authEmailLogin("anna@example.org", "password1") } }
        assertTrue(refused.isFailure)
    }
}
