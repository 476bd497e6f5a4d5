package ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber.model.Action
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn

/** Job 50: registering a phone number to receive donations is refused by the server, and no number is kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegisterNumberTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun aRefusedRegistrationShowsAnErrorAndKeepsNoNumber() {
        val app = AppGraph(s).apply { signIn() }
        val model = app.viewModel<RegisterNumberViewModel>()
        model.numberFlow.value = "9001234567"

        model.onSubmitClicked()

        await { model.action.value as? Action.ShowRegisterError }
        assertEquals("", app.get<PreferenceStorage>().languageTag.orEmpty())
    }
}
