/*
 * Sends a complaint about post 102 through ComplaintViewModel with the reason INSULT and reads the
 * snackbar that follows. The collector on snackbarFlow starts before the complaint is sent, and
 * the whole test runs inside runBlocking. The only text expected is the success resource. s is
 * closed after the test.
 */
package ru.galnelio.osnova.mvvm.model.entry

import android.app.Application
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.items.SnackbarTextElement
import ru.galnelio.core_utils.text.Text
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.util.ComplaintReasons

/** Job 21: a complaint about a post is sent with the chosen reason and thanked for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComplaintTest {
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    @Test
    fun aComplaintAboutAPostIsThankedFor() = runBlocking {
        // The sign-in happens before the view model is created, so the complaint is sent from a
        // signed-in account.
        app.signIn()
        val model = app.viewModel<ComplaintViewModel>(mapOf("contentId" to 102, "complaintType" to ComplaintDialog.Type.POST))
        // UNDISPATCHED runs the collector up to its first suspension right away. It is already
        // waiting when onReadyClicked emits, even if the flow keeps no past values.
        val shown = async(start = CoroutineStart.UNDISPATCHED) { model.snackbarFlow.first() }
        model.selectedReason = ComplaintReasons.INSULT
        model.onReadyClicked()

        // Gives up after 10 seconds. Only text elements are compared, so icons or buttons in the
        // snackbar do not affect the result.
        val texts = withTimeout(10_000) { shown.await() }.elements.filterIsInstance<SnackbarTextElement>().map { it.data.text }
        assertEquals(listOf(Text.Resource(R.string.message_spam_notify_success)), texts)
    }
}
