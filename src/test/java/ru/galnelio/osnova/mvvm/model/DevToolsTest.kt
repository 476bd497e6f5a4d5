/*
 * Checks the developer preferences screen and DevModel's raw v2 query. The first test runs the
 * whole app under MainApplication, navigates to PreferencesDevFragment, clicks the query row and
 * reads which of the dialog's GET and POST buttons are on screen. The second test calls
 * DevModel.getV2 directly and reads the answer from the first element of the snackbar list. s is
 * supplied by the StandInRule through property delegation.
 */
package ru.galnelio.osnova.mvvm.model

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import android.view.View
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.MainApplication
import ru.galnelio.core_common.view.snackbar.items.SnackbarTextElement
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.onScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.StandInRule
import ru.galnelio.osnova.view.fragment.PreferencesDevFragment

/** Job 89: the developer screen and its raw-query dialog; a raw API query of the developer screen goes through DebugService and the server's answer is shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DevToolsTest : OnAppServer() {
    @get:Rule val standIn = StandInRule()
    private val s by standIn

    @Test
    @Config(application = MainApplication::class)
    fun theDeveloperScreenOpensItsQueryDialogWithGetAndPost() = MainScreen(signedIn = false).use { screen ->
        screen.home.navController.navigate(R.id.preferencesDev)
        screen.screen<PreferencesDevFragment>()
        // The matched text view may have no click listener itself. The code walks up its parent
        // chain to the first view that has one and clicks that view. first() throws if no ancestor
        // is clickable.
        generateSequence(screen.text("Выполнить запрос к API v2.0") as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        // Waits until the newest dialog's decor view has been laid out with a non-zero height, so
        // the on-screen checks below see real bounds.
        val dialog = await { ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { it.height > 0 } }
        val buttons = listOf(R.id.buttonGet, R.id.buttonPost).map { dialog.findViewById<MaterialButton>(it) }
        // Only visible buttons survive the filter, so the expected list checks both that both
        // buttons show and that GET comes before POST.
        assertEquals(listOf("GET", "POST"), buttons.filter { it.onScreen() }.map { it.text.toString() })
    }

    @Test
    fun aRawQueryShowsTheServersAnswer() {
        // No signIn is done here, so the query runs without an account.
        val model = AppGraph(s).viewModel<DevModel>()
        var shown: String? = null
        // The immediate main dispatcher runs the handler as soon as the list is emitted. The cast
        // fails if the first element is not a text element.
        model.snackbarList.onEach { shown = (it.first() as SnackbarTextElement).data.text.toString() }.launchIn(CoroutineScope(Dispatchers.Main.immediate))
        model.getV2("subsite?id=2")
        val answer = await { shown }
        // The answer itself is the assertion's message, so a failure prints the full server text.
        // The check looks for the expected subsite's name.
        assertTrue(answer, "Борис Иванов" in answer)
    }
}
