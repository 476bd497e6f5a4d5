/*
 * Walks PostHideDelegateImpl through hiding an author's posts. The menu click requests a dialog,
 * then a hide type is selected and the warning's positive button confirms it. The callback then
 * receives the hidden ids, and on the server subsite 2 becomes muted while subsite 11 does not.
 * Entry 102 is loaded before anything else. The delegate's callback and viewScope are set before
 * the click.
 */
package ru.galnelio.osnova.delegate.postHide

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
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
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.usecase.entry.EntryUseCase

/** Job 20: hiding a post's author drops the author's posts from the lists and mutes the author after the undo countdown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostHideTest {
    private val s = StandIn()
    private val app = AppGraph(s).apply { signIn() }

    @After
    fun stop() = s.close()

    @Test
    fun hidingTheAuthorsPostsHidesAndMutesTheAuthorNotTheBlog() = runBlocking {
        app.get<EntryUseCase>().execute(EntryUseCase.Params(102, true)) // in the feed where its menu is
        var hidden: PostHideDelegate.HiddenPosts? = null
        val hide = app.get<PostHideDelegateImpl>().apply {
            callback = PostHideDelegate.Callback { hidden = it }
            // An unconfined scope runs the delegate's launched work immediately on the calling
            // thread, so no dispatcher has to be advanced.
            viewScope = CoroutineScope(Dispatchers.Unconfined)
        }
        // Collection starts undispatched, before onPostHideClicked emits, so the first request is
        // not missed.
        val dialog = async(start = CoroutineStart.UNDISPATCHED) { hide.requestDialogFlow.first() }
        hide.onPostHideClicked(102)
        // The request must name post 102 with authorPosts set. The 10 s timeout stops a missing
        // emission from hanging the test.
        assertEquals(PostHideDelegate.RequestDialog(102, authorPosts = true), withTimeout(10_000) { dialog.await() })

        // The type is chosen first and the confirmation comes second, in the order the dialog
        // would deliver them.
        hide.onHideTypeSelected(PostHideDelegate.Type.HIDE_AUTHOR_POSTS)
        hide.handleDialogButton(WarningDialog.Button.POSITIVE)

        // Only the middle list holds anything: author 2. The other two lists stay empty.
        assertEquals(PostHideDelegate.HiddenPosts(emptyList(), listOf(2), emptyList()), await { hidden })
        // Muting is waited for separately, since it may land after the callback fires.
        await { runBlocking { s.api.methodsV2.subsite(2).result!!.isMuted }.takeIf { it } }
        // Subsite 11 must stay unmuted.
        assertEquals(false, s.api.methodsV2.subsite(11).result!!.isMuted)
    }
}
