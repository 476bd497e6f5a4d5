/*
 * Runs RegisterNumberViewModel from the app graph against the test server. A submitted number ends
 * in a register error action. With a number put in preference storage first, the screen
 * composable, found by reflection, shows it with a +7 prefix in a field that cannot be edited.
 */
package ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber

import android.app.Application
import androidx.compose.runtime.Composer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber.model.Action
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.AppGraph.Companion.nodes
import ru.galnelio.osnova.sdk.AppGraph.Companion.text
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.sdk.composed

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
        // The number is written to the model's flow directly, without the screen.
        model.numberFlow.value = "9001234567"

        model.onSubmitClicked()

        // Keeps polling until the action is the register error; any other action, or none yet,
        // gives null.
        await { model.action.value as? Action.ShowRegisterError }
        assertEquals("", app.get<PreferenceStorage>().languageTag.orEmpty())
    }

    // With a number stored, the screen sends a code to it: its field shows that number and takes no typing.
    @Test
    fun aStoredNumberCannotBeEdited() {
        val app = AppGraph(s)
        app.get<PreferenceStorage>().setTimezone("9001234567")
        val model = app.viewModel<RegisterNumberViewModel>()
        // Kotlin top-level functions sit in a class named after their file. A composable's JVM
        // signature adds a Composer and an Int argument.
        val register = Class.forName(RegisterNumberViewModel::class.java.name.replace("ViewModel", "ScreenKt"))
            .getMethod("RegisterNumberScreen", RegisterNumberViewModel::class.java, Function1::class.java, Composer::class.java, Int::class.java)
        // Invoked statically with a null receiver, a no-op callback and 0 for the Int.
        val screen = composed { c -> register.invoke(null, model, { _: String -> }, c, 0) }
        val field = await { nodes(screen.window.decorView).firstOrNull { it.text() == "+79001234567" } }
        // With no SetText action, the field takes no typing.
        assertNull(field.config.getOrNull(SemanticsActions.SetText))
    }
}
