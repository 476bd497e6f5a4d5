package ru.galnelio.osnova.mvvm.model

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.core_common.view.snackbar.items.SnackbarTextElement
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn

/** Job 89: a raw API query of the developer screen goes through DebugService and the server's answer is shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DevToolsTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun aRawQueryShowsTheServersAnswer() {
        val model = AppGraph(s).viewModel<DevModel>()
        var shown: String? = null
        model.snackbarList.onEach { shown = (it.first() as SnackbarTextElement).data.text.toString() }.launchIn(CoroutineScope(Dispatchers.Main.immediate))
        model.getV2("subsite?id=2")
        val answer = await { shown }
        assertTrue(answer, "Борис Иванов" in answer)
    }
}
