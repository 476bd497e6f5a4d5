/*
 * Covers the banned-content screen in two ways. The first test makes the view model directly
 * through its assisted factory, for a removed post and then for a removed comment. The second
 * navigates the full app to the fragment for an entry the server reports as not removed. load
 * builds the view model from a BannedContentParam and steps the main looper until the state leaves
 * Loading, so the first test can read finished content without a coroutine scope. The second test
 * instead waits for the latest shown dialog and searches its views for the server's message.
 */
package ru.galnelio.feature_notifications.bans

import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import ru.galnelio.core_model.notifications.bannedContent.BannedContentType
import ru.galnelio.feature_notifications.bans.model.BannedContentParam
import ru.galnelio.feature_notifications.bans.model.BannedContentState
import ru.galnelio.feature_post.ui.model.HeaderBlockUi
import ru.galnelio.feature_post.ui.model.TextBlockUi
import ru.galnelio.feature_post.ui.model.TitleBlockUi
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.nodes
import ru.galnelio.osnova.sdk.AppGraph.Companion.text
import ru.galnelio.osnova.sdk.AppGraph.Companion.top
import ru.galnelio.osnova.sdk.StandIn

/** Job 61: what a ban notification opens, the post or comment the moderators removed, loaded by the screen's view model. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
class BannedContentTest {
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    /** The view model as hiltViewModel makes it for the fragment's param, once it has stopped loading. */
    private fun load(type: BannedContentType, id: Long): BannedContentViewModel {
        // assistedFactory returns the Factory that hiltViewModel would use, so create receives a
        // param of the same shape the fragment passes.
        val factory = app.assistedFactory<BannedContentViewModel.Factory>(BannedContentViewModel::class.java)
        val model = factory.create(BannedContentParam("Запись нарушает правила", "Запись удалена", id, type))
        // There are up to 500 rounds of 20 ms looper time plus 20 ms real sleep, about 20 s at
        // most. Idling runs the queued main-thread work, and the sleep lets work on other threads
        // move on.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (model.contentState.value != BannedContentState.Loading) return model
            Thread.sleep(20)
        }
        // Reached only when every round still saw Loading.
        throw AssertionError("still loading")
    }

    @Test
    fun theRemovedPostShowsItsTitleAndFirstTwoBlocksAndTheRemovedCommentItsText() {
        app.signIn()
        // The cast fails the test if entry 106 ends in any other state, such as an error.
        val post = (load(BannedContentType.POST, 106).contentState.value as BannedContentState.Content.Post).post
        assertEquals(106L, post.postId)
        val blocks = post.post!!.blocks
        assertEquals("Где купить дешёвые ключи", (blocks[0] as TitleBlockUi).text.text)
        // trim() lets leading or trailing whitespace in the block's text pass.
        assertEquals("Нашла магазин, где всё втрое дешевле.", (blocks[1] as TextBlockUi).text.text.trim())
        assertEquals("Ссылки", (blocks[2] as HeaderBlockUi).text.text.trim())
        // The size is checked after the per-block checks, so a wrong block is reported before a
        // wrong count.
        assertEquals(3, blocks.size)

        // The same helper serves the comment, with a COMMENT type and comment id 1008.
        val comment = (load(BannedContentType.COMMENT, 1008).contentState.value as BannedContentState.Content.Comment).comment
        assertEquals("Пишите, скину ссылку.", comment.text.text.trim())
    }

    @Test
    fun contentNotRemovedShowsTheServersMessageInADialog() {
        // Signs in on the graph built from MainApplication's own component, the one the launched
        // app runs on.
        AppGraph((s.context as MainApplication).generatedComponent()).signIn()
        val home = AppGraph.launch()
        home.navController.navigate(GraphsDirections.toBannedContent(BannedContentParam("Запись нарушает правила", "Запись удалена", 101, BannedContentType.POST)))
        // The fragment must be the top screen before its dialog is awaited.
        home.top<BannedContentFragment>()
        // Only a dialog that is still showing counts, so one that was dismissed earlier is
        // skipped.
        val dialog = AppGraph.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // The message is matched by exact text among the dialog's own views, not the activity's.
        AppGraph.await { nodes(dialog.window!!.decorView).firstOrNull { it.text() == "Entry is not removed by moderators" } }
    }
}
