/*
 * Runs sign-up with e-mail confirmation, and a password reset, through their view models.
 * MainModel and Auth are checked at the end. mailedToken runs an action and yields the token from
 * the e-mail that action sends, and the test passes that token on as if the link had been opened.
 * The sign-up token goes to confirmEmailOnSignUp, and the reset token goes to
 * ChangePasswordViewModel. Each flow is judged by which subsite Auth holds afterwards.
 */
package ru.galnelio.osnova.mvvm.auth

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.auth.restorePassword.RestorePasswordViewModel
import ru.galnelio.osnova.mvvm.auth.screens.changePassword.ChangePasswordViewModel
import ru.galnelio.osnova.mvvm.auth.screens.emailSignUp.EmailSignUpViewModel
import ru.galnelio.osnova.mvvm.model.MainModel
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.AppGraph.Companion.mailedToken
import ru.galnelio.osnova.sdk.StandIn

/** Jobs 71, 74: signing up and confirming the e-mail, and setting a new password from the e-mailed link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthTest {
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    @Test
    fun aNewAccountIsSignedInOnceItsEmailIsConfirmed() {
        val signUp = app.viewModel<EmailSignUpViewModel>()
        signUp.nameInput.value = "Дина"
        signUp.emailInput.value = "dina@example.org"
        signUp.passwordInput.value = "secret12"

        var sent: EmailSignUpViewModel.Event? = null
        // Collection begins before trySignUp, so the event it emits is kept in sent.
        CoroutineScope(Dispatchers.Main).launch { signUp.events.collect { sent = it } }

        // The token comes from the confirmation mail that the sign-up sends.
        val token = mailedToken { signUp.trySignUp() }
        // The form goes on to the e-mail-sent screen.
        assertTrue(await { sent } is EmailSignUpViewModel.Event.NavigateToEmailSent)
        // Confirming with the mailed token is expected to sign the new account in.
        app.viewModel<MainModel>().confirmEmailOnSignUp(token)

        // The signed-in subsite's name must be the one entered in the form.
        assertEquals("Дина", await { app.get<Auth>().getSubsite()?.name })
    }

    @Test
    fun theEmailedResetLinkSetsANewPasswordAndSignsIn() {
        val restore = app.viewModel<RestorePasswordViewModel>()
        restore.onEmailChanged("boris@example.org")
        val token = mailedToken { restore.startRestorePassword() }
        // Waits until the state leaves Loading.
        val sent = await { restore.state.value.takeIf { it !is RestorePasswordViewModel.State.Loading } }
        // If the state is an Error, its message is compared instead, so a failure shows the reason
        // in the assertion output.
        assertEquals(RestorePasswordViewModel.State.Success, (sent as? RestorePasswordViewModel.State.Error)?.message ?: sent)

        val change = app.viewModel<ChangePasswordViewModel>()
        // The mailed token becomes the reset key, as the link would supply it.
        change.setResetKey(token)
        change.password.value = "newpass77"
        // Both fields hold the same new password.
        change.approvePassword.value = "newpass77"
        change.tryChangePassword()

        // After the change, the user is signed in as subsite 2, the account whose reset was
        // requested.
        assertEquals(2, await { app.get<Auth>().getSubsite()?.id })
        // A login with the new password must return data.
        runBlocking { s.api.methodsV3.authEmailLogin("boris@example.org", "newpass77").requireData() }
    }
}
