package ru.galnelio.osnova.mvvm.preference.account

import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.devicetoken.DeviceTokenManager
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.fragment.ProfileMoreFragment
import ru.galnelio.osnova.mvvm.preference.accountdelete.PreferencesAccountDeleteFragment
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.all
import ru.galnelio.osnova.sdk.MainScreen.Companion.onScreen
import ru.galnelio.osnova.sdk.StandIn

/** Jobs 76, 78, 80: the account screen, signing out, ending the account's sessions on other devices, and deleting (freezing) the account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountTest {
    // Made on first use: the Main tests talk to AppServer alone.
    private val standIn = lazy { StandIn() }
    private val s by standIn
    private val app by lazy { AppGraph(s).apply { signIn() } }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() {
        if (standIn.isInitialized()) s.close()
    }

    @Test
    @Config(application = MainApplication::class)
    fun moreOpensTheAccountScreenWithItsRows() = MainScreen(signedIn = true).use { screen ->
        screen.home.navController.navigate(R.id.profileMore)
        screen.tapRow(s.context.getString(R.string.settings_account_title))

        assertTrue(screen.text(s.context.getString(R.string.action_exit)).onScreen())
    }

    @Test
    @Config(application = MainApplication::class)
    fun theExitRowSignsOutAndTheMoreTabShowsNoAccount() = MainScreen(signedIn = true).use { screen ->
        screen.home.navController.navigate(R.id.profileMore)
        screen.tapRow(s.context.getString(R.string.settings_account_title))
        screen.tapRow(s.context.getString(R.string.action_exit))

        // Back on the More tab: no account header, no account row, and no tokens kept.
        val more = screen.screen<ProfileMoreFragment>().requireView()
        AppGraph.await { more.findViewById<View>(R.id.accountInfo).takeIf { !it.isShown } }
        screen.text(s.context.getString(R.string.settings_design_title), more)
        assertFalse(more.all().any { it is TextView && it.isShown && it.text == s.context.getString(R.string.settings_account_title) })
        assertEquals("" to "", s.tokens.run { accessToken to refreshToken })
    }

    @Test
    @Config(application = MainApplication::class)
    fun theDeleteRowOpensTheScreenWhoseButtonFreezesTheAccount() {
        val running = AppGraph(ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent()).apply { signIn("vera@example.org", "password3") }
        MainScreen(signedIn = false).use { screen ->
            screen.home.navController.navigate(R.id.preferencesAccount)
            screen.tapRow(s.context.getString(R.string.settings_account_delete_title))
            val approve = screen.screen<PreferencesAccountDeleteFragment>().requireView().findViewById<View>(R.id.approveButton)
            assertTrue(approve.onScreen())

            approve.performClick()
            (AppGraph.await { ShadowDialog.getLatestDialog() } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppGraph.await { running.get<Auth>().isLoggedIn().takeIf { !it } }
            assertTrue(runCatching { runBlocking { running.get<API>().methodsV3.authEmailLogin("vera@example.org", "password3").requireData() } }.isFailure)
        }
    }

    @Test
    fun endingOtherSessionsKeepsOnlyThisDevicesSession() {
        val other = runBlocking { s.api.methodsV3.authEmailLogin("anna@example.org", "password1").requireData() }

        runBlocking { app.viewModel<PreferencesAccountModel>().terminateAllSessions() }

        assertFalse(s.api.methodsV3.authRefresh(other.refreshToken).execute().isSuccessful)
        assertTrue(s.api.methodsV3.authRefresh(app.get<DeviceTokenManager>().refreshToken).execute().isSuccessful)
    }
}
