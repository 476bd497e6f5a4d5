/*
 * Sends a positive button from the remove warning to the post actions delegate and checks the
 * result on the server. The signed-in user's post 101 disappears. Post 102 stays, and the server's
 * refusal message reaches the callback as snackbars. The callback only records into dismissed and
 * error, which the tests wait on, and the StandIn is closed after each test.
 */
package ru.galnelio.osnova.delegate.postActions

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarTextElement
import ru.galnelio.osnova.delegate.postActions.model.RemovePostWarningData
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn

/** Job 66: removing a post after the warning; only the author's own post is removed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemovePostTest {
    private val s = StandIn()
    private val app = AppGraph(s).apply { signIn() }
    private var dismissed = false
    private var error: List<SnackbarElement<*>>? = null
    /**
     * The callback is attached at construction, so it is in place before any warning button is
     * handled.
     */
    private val actions = app.get<PostActionsDelegateImpl>().apply {
        attach(object : PostActionsDelegate.Callback {
            override fun onDone() {}
            // onDismissed is what the success test waits for; onDone is ignored.
            override fun onDismissed() { dismissed = true }
            override fun onSnackbars(snackbars: List<SnackbarElement<*>>) { error = snackbars }
        })
    }

    @After
    fun stop() = s.close()

    @Test
    fun aConfirmedRemovalTakesMyPostOffTheServer() {
        actions.onWarningButton(RemovePostWarningData(101), WarningDialog.Button.POSITIVE)
        // takeIf turns false into null, so the wait lasts until onDismissed has run.
        await { dismissed.takeIf { it } }
        // runCatching turns the content call's exception into a failure result. A post that still
        // fetched would fail the assertion.
        assertTrue(runCatching { runBlocking { s.api.methodsV2.content(101) } }.isFailure)
    }

    @Test
    fun anotherAuthorsPostStaysAndTheServersRefusalIsShown() {
        actions.onWarningButton(RemovePostWarningData(102), WarningDialog.Button.POSITIVE)
        // The snackbars' text elements are resolved to strings, and the server's own message is
        // expected to come through unchanged.
        val text = await { error }.mapNotNull { (it.data as? SnackbarTextElement.Data)?.text?.resolve(s.context.resources) }
        assertEquals(listOf("Not your entry"), text)
        // Post 102 still fetches, with its id intact.
        assertEquals(102, runBlocking { s.api.methodsV2.content(102) }.result!!.id)
    }
}
