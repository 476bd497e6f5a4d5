package ru.galnelio.osnova.mvvm.preference.account

import android.app.Application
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
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.devicetoken.DeviceTokenManager
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.onScreen
import ru.galnelio.osnova.sdk.StandIn

/** Jobs 76, 78: the account screen, signing out, and ending the account's sessions on other devices. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountTest {
    private val s = StandIn()
    private val app by lazy { AppGraph(s).apply { signIn() } }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = s.close()

    @Test
    @Config(application = MainApplication::class)
    fun moreOpensTheAccountScreenWithItsRows() = MainScreen(signedIn = true).use { screen ->
        screen.home.navController.navigate(R.id.profileMore)
        screen.tapRow(s.context.getString(R.string.settings_account_title))

        assertTrue(screen.text(s.context.getString(R.string.action_exit)).onScreen())
    }

    @Test
    fun signingOutForgetsTheAccountAndItsTokens() {
        runBlocking { app.viewModel<PreferencesAccountModel>().signOut() }

        AppGraph.await { app.get<Auth>().isLoggedIn().takeIf { !it } }
        assertEquals("" to "", app.get<DeviceTokenManager>().run { accessToken to refreshToken })
    }

    @Test
    fun endingOtherSessionsKeepsOnlyThisDevicesSession() {
        val other = runBlocking { s.api.methodsV3.authEmailLogin("anna@example.org", "password1").requireData() }

        runBlocking { app.viewModel<PreferencesAccountModel>().terminateAllSessions() }

        assertFalse(s.api.methodsV3.authRefresh(other.refreshToken).execute().isSuccessful)
        assertTrue(s.api.methodsV3.authRefresh(app.get<DeviceTokenManager>().refreshToken).execute().isSuccessful)
    }
}
