/*
 * Exercises the account settings and the More tab's account rows, mostly through the whole app
 * under MainApplication with MainScreen. Each outcome is checked on the server through the API, or
 * through Auth and the token store. Several tests build a further AppGraph from MainApplication's
 * generated component rather than from s, and read API, Auth and DeviceTokenManager from it. The
 * last test uses the lazy app graph built on s. touchMoreRows and touchRow move through rows by
 * their titles, and screenshot records screens after the checks.
 */
package ru.galnelio.osnova.mvvm.preference.account

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.galnelio.core_common.view.toolbar.SimpleToolbar
import ru.galnelio.feature_nickname.mvvm.NicknameEditorFragment
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.common.dialogs.MessageDialog
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.devicetoken.DeviceTokenManager
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.fragment.ProfileMoreFragment
import ru.galnelio.osnova.mvvm.preference.accountdelete.PreferencesAccountDeleteFragment
import ru.galnelio.osnova.mvvm.preference.accountemail.PreferencesAccountEmailFragment
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.all
import ru.galnelio.osnova.sdk.MainScreen.Companion.onScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.StandInRule
import ru.galnelio.osnova.sdk.awaitOnScreen
import ru.galnelio.osnova.sdk.coveredBy
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.screenshot
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.sdk.touchMoreRows
import ru.galnelio.osnova.sdk.touchRow

/**
 * Jobs 76, 78, 80, 79, 43, 50: the account screen, signing out, ending the account's sessions on other devices, deleting
 * (freezing) the account, changing its e-mail and nickname; the More tab's exit and donation registration rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountTest : OnAppServer() {
    @get:Rule val standIn = StandInRule()
    private val s by standIn
    /**
     * Lazy and signed in with the default account. Only the last test uses it.
     */
    private val app by lazy { AppGraph(s).apply { signIn() } }

    @Test
    @Config(application = MainApplication::class)
    fun theExitRowSignsOutAndTheMoreTabShowsNoAccount() = MainScreen(signedIn = true).use { screen ->
        screen.touchMoreRows(R.string.settings_account_title, R.string.action_exit)
        // Confirms the exit in the dialog's first positive button.
        screen.screen<MessageDialog>().requireView().findViewById<View>(R.id.firstPositiveTextButton).touch()

        // Back on the More tab: no account header, no account row, and no tokens kept.
        val more = screen.screen<ProfileMoreFragment>().requireView()
        // Waits until the account header has been hidden, which marks that the sign-out has
        // reached the screen.
        AppGraph.await { more.findViewById<View>(R.id.accountInfo).takeIf { !it.isShown } }
        // Looks up the design row to show that the More tab still lists it.
        screen.text(s.context.getString(R.string.settings_design_title), more)
        assertFalse(more.all().any { it is TextView && it.isShown && it.text == s.context.getString(R.string.settings_account_title) })
        // Both the access and refresh tokens must have been cleared to empty strings.
        assertEquals("" to "", s.tokens.run { accessToken to refreshToken })
    }

    @Test
    @Config(application = MainApplication::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theDeleteRowOpensTheScreenWhoseButtonFreezesTheAccount() {
        // The screen starts signed out. The sign-in then happens in the graph of the running
        // application, with a second account.
        val running = AppGraph(ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent()).apply { signIn("vera@example.org", "password3") }
        MainScreen(signedIn = false).use { screen ->
            screen.home.navController.navigate(R.id.preferencesAccount)
            screen.touchRow(s.context.getString(R.string.settings_account_delete_title))
            val delete = screen.screen<PreferencesAccountDeleteFragment>().requireView()
            val approve = delete.findViewById<View>(R.id.approveButton)
            assertTrue(approve.onScreen())
            // The close icon above the title and summary, which have words.
            val toolbar = delete.findViewById<SimpleToolbar>(R.id.toolbar)
            // The toolbar's first child must be visible and not covered by any other view.
            assertTrue(toolbar.getChildAt(0).isSeen() && toolbar.getChildAt(0).coveredBy() == null)
            assertTrue(screen.text(s.context.getString(R.string.settings_account_delete_title), delete).onScreen())
            assertTrue(screen.text(s.context.getString(R.string.settings_account_delete_dialog_text), delete).onScreen())
            screen.screenshot("account-delete")

            approve.performClick()
            (AppGraph.await { ShadowDialog.getLatestDialog() } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Waits until Auth reports the account as signed out.
            AppGraph.await { running.get<Auth>().isLoggedIn().takeIf { !it } }
            // Logging in again with the same credentials must throw, so runCatching reports a
            // failure.
            assertTrue(runCatching { runBlocking { running.get<API>().methodsV3.authEmailLogin("vera@example.org", "password3").requireData() } }.isFailure)
        }
    }

    @Test
    @Config(application = MainApplication::class, qualifiers = "w360dp-h800dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSessionsRowEndsTheOtherSessionsOnceItsWarningIsApproved() = MainScreen(signedIn = true).use { screen ->
        val api = AppGraph(ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent()).get<API>()
        // A second session for the same account, opened outside the app, whose refresh token is
        // checked afterwards.
        val other = runBlocking { api.methodsV3.authEmailLogin("anna@example.org", "password1").requireData() }
        screen.touchMoreRows(R.string.settings_account_title)

        // Anna's rows: her nickname, e-mail and password, the accounts to link, Plus, sessions, delete and exit.
        for (row in listOf(R.string.nickname_title, R.string.settings_account_change_email_title, R.string.settings_account_change_password_title,
                R.string.auth_google, R.string.settings_profile_apple_connect, R.string.app_plus)) assertTrue(screen.text(screen.main.getString(row)).onScreen())
        screen.screenshot("account-rows")
        screen.touchRow(screen.main.getString(R.string.settings_account_sessions_title))
        // Approves the warning before the sessions are ended.
        screen.screen<WarningDialog>().requireView().findViewById<View>(R.id.positive_text_button).touch()

        // Polls until the other session's refresh token is refused.
        AppGraph.await { api.methodsV3.authRefresh(other.refreshToken).execute().takeIf { !it.isSuccessful } }
        // The refresh token held by the running app must still refresh.
        assertTrue(api.methodsV3.authRefresh(AppGraph(ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent()).get<DeviceTokenManager>().refreshToken).execute().isSuccessful)
    }

    @Test
    @Config(application = MainApplication::class, qualifiers = "w360dp-h800dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theEmailRowOpensTheFieldUnderItsToolbarAndSendsTheTypedAddress() = MainScreen(signedIn = true).use { screen ->
        screen.touchMoreRows(R.string.settings_account_title, R.string.settings_account_change_email_title)

        val email = screen.screen<PreferencesAccountEmailFragment>().requireView()
        val toolbar = email.findViewById<SimpleToolbar>(R.id.toolbar)
        val field = email.findViewById<EditText>(R.id.text)
        // The field must sit fully below the toolbar.
        assertTrue(field.onScreen() && toolbar.onScreen() && toolbar.bottom <= field.top)
        // The field starts with the account's current e-mail.
        assertEquals("anna@example.org", field.text.toString())
        field.setText("anna.new@example.org")
        screen.screenshot("account-email")
        // The stand-in server prints the letter it "mails" to confirm the new address.
        val mail = ByteArrayOutputStream()
        // The console stream is kept, so it can be put back after the capture.
        val console = System.out
        // Autoflush is on, so each printed line reaches the buffer at once.
        System.setOut(PrintStream(mail, true))
        try {
            // The toolbar's last child is touched as the send action.
            toolbar.getChildAt(toolbar.childCount - 1).touch()
            assertTrue(screen.text(screen.main.getString(R.string.change_email_success_dialog_title), screen.screen<MessageDialog>().requireView()).onScreen())
        } finally {
            // Restored in finally, so a failed check does not leave output captured.
            System.setOut(console)
        }
        // The captured output must name the new address as the letter's recipient.
        assertTrue(mail.toString().contains("[mail] to anna.new@example.org"))
    }

    @Test
    @Config(application = MainApplication::class, qualifiers = "w360dp-h800dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theNicknameRowOpensTheEditorAndShowsTheSavedNickname() = MainScreen(signedIn = true).use { screen ->
        screen.home.navController.navigate(R.id.profileMore)
        screen.touchRow(screen.main.getString(R.string.settings_account_title))
        // Builds the expected row description from its format resource, with the profile link and
        // the nickname.
        val description = { nickname: String -> screen.main.getString(R.string.settings_account_nickname_description, "site.example/$nickname", nickname) }
        assertTrue(screen.text(description("anna")).onScreen())
        screen.touchRow(screen.main.getString(R.string.nickname_title))

        val editor = screen.screen<NicknameEditorFragment>().requireView()
        assertTrue(editor.onScreen())
        // The editor takes the nickname its field holds once typing pauses (500 ms) as the current one.
        AppGraph.await { AppGraph.nodes(editor).firstOrNull { with(AppGraph) { it.text() } == "anna" } }
        // Advances the main looper 1 s, past the 500 ms typing pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Replaces the text "anna" in the editor with the new nickname.
        AppGraph.type(editor, "anna", "anna_writes")
        // Waits for the text saying the nickname is available before saving.
        AppGraph.await { AppGraph.nodes(editor).firstOrNull { with(AppGraph) { it.text() } == screen.main.getString(R.string.nickname_input_success_available) } }
        screen.screenshot("account-nickname")
        // Taps the save action by its upper-case label.
        AppGraph.tap(editor, screen.main.getString(R.string.nickname_toolbar_save).uppercase())

        // Waits for the account screen to return after the save.
        screen.screen<PreferencesAccountFragment>()
        // The account row's description must now show the new nickname.
        assertTrue(screen.text(description("anna_writes")).onScreen())
    }

    @Test
    @Config(application = MainApplication::class, qualifiers = "w360dp-h800dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePasswordRowSaysTheMailWasSent() {
        MainScreen(signedIn = true).use { screen ->
            screen.touchMoreRows(R.string.settings_account_title, R.string.settings_account_change_password_title)
            // Waits until the success text is on screen and records the screen under the given
            // name.
            screen.main.awaitOnScreen("account-password") { screen.text(screen.main.getString(R.string.auth_change_password_toast_success)).takeIf { it.onScreen() } }
        }
    }

    @Test
    @Config(application = MainApplication::class, qualifiers = "w360dp-h800dp-xhdpi")
    fun theMoreTabsExitRowSignsOut() = MainScreen(signedIn = true).use { screen ->
        val graph = AppGraph(ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent())
        // The refresh token is read before the exit, so it can be tried after the sign-out.
        val refreshToken = graph.get<DeviceTokenManager>().refreshToken
        screen.touchMoreRows(R.string.action_exit)

        val more = screen.screen<ProfileMoreFragment>().requireView()
        AppGraph.await { more.findViewById<View>(R.id.accountInfo).takeIf { !it.isShown } }
        // The exit row must be gone from the More tab.
        assertFalse(more.all().any { it is TextView && it.isShown && it.text == screen.main.getString(R.string.action_exit) })
        // The stand-in ended the session the app told it of (auth/logout).
        AppGraph.await { graph.get<API>().methodsV3.authRefresh(refreshToken).execute().takeIf { !it.isSuccessful } }
        // Auth must report the account as signed out.
        assertFalse(graph.get<Auth>().isLoggedIn())
    }

    @Test
    @Config(application = MainApplication::class, qualifiers = "w360dp-h800dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMoreTabsDonationRowSaysWhyAnnaCannotRegisterYet() = MainScreen(signedIn = true).use { screen ->
        screen.touchMoreRows(R.string.donation_registration_title)

        // Anna's blog has no rating yet (the stand-in's 0), which the registration needs.
        val dialog = screen.screen<MessageDialog>().requireView()
        // The dialog must show the validation error title for the registration.
        assertTrue(screen.text(screen.main.getString(R.string.donation_registration_validation_error_title), dialog).onScreen())
        // Records the dialog's view, not the whole screen.
        dialog.screenshot("more-donation-registration")
    }

    @Test
    fun endingOtherSessionsKeepsOnlyThisDevicesSession() {
        // Opens a second session for the default account through s.api.
        val other = runBlocking { s.api.methodsV3.authEmailLogin("anna@example.org", "password1").requireData() }

        // terminateAllSessions suspends, so it is run to completion before the checks.
        runBlocking { app.viewModel<PreferencesAccountModel>().terminateAllSessions() }

        // The other session's refresh token must now be refused.
        assertFalse(s.api.methodsV3.authRefresh(other.refreshToken).execute().isSuccessful)
        // This device's refresh token must still work.
        assertTrue(s.api.methodsV3.authRefresh(app.get<DeviceTokenManager>().refreshToken).execute().isSuccessful)
    }
}
