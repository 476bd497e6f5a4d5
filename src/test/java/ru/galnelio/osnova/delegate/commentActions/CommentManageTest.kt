/*
 * Pins, edits and removes comments on entry 101 through the app's object graph, then checks two
 * places: what the StandIn API serves and what CommentsRepo's commentsDao has cached. The graph is
 * signed in when the test instance is built, and the StandIn is closed after each test. Each test
 * calls load first, so the entry's comments are cached before the actions run. The later dao reads
 * then compare cached rows with the served ones.
 */
package ru.galnelio.osnova.delegate.commentActions

import android.app.Application
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.comments.CommentsUseCaseImpl
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.usecase.comment.CommentEditUseCase

/** Job 16: the comment menu's pin, edit and remove reach the server and the entry's cached comments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommentManageTest {
    private val s = StandIn()
    private val app = AppGraph(s).apply { signIn() }
    private val comments by lazy { app.get<CommentsUseCaseImpl>() }

    @After
    fun stop() = s.close()

    /**
     * The result is cast to Either.Success, so a failed load surfaces as a ClassCastException
     * instead of as a value.
     */
    private fun load() = runBlocking { (comments.execute(CommentsUseCaseImpl.Params(101, CommentsSorting.DATE)) as Either.Success).value }

    /**
     * Reads entry 101's date-sorted comments straight from the API, bypassing the cache, to
     * compare the served copy with the cached one.
     */
    private fun served() = runBlocking { s.api.methodsV2.comments(101, "date").result!!.items }

    @Test
    fun theEntryAuthorPinsACommentToTheTopAndEditsHerOwn() = runBlocking {
        load()

        comments.pin(1004, true)
        // After the pin, a fresh load must list 1004 first, and its cached row must carry
        // isPinned.
        assertEquals(1004L, load().first().commentId)
        assertTrue(app.get<CommentsRepo>().commentsDao.getCommentById(1004)!!.isPinned == true)

        // The edit targets comment 1002 of entry 101, with no attachments. It uses the same
        // date-sorted repo tag that load caches under, so the cached row it updates is the one
        // read below.
        val edit = CommentEditUseCase.Params(1002, 101, RepoTags.comments(101, CommentsSorting.DATE), "Снимки системы, пост скоро.", arrayListOf<Any>())
        app.get<CommentEditUseCase>()(edit)
        // The new text must reach both the served list and the cached row.
        assertEquals("Снимки системы, пост скоро.", served().first { it.id == 1002L }.text)
        assertEquals("Снимки системы, пост скоро.", app.get<CommentsRepo>().commentsDao.getCommentById(1002)!!.text)
    }

    @Test
    fun theWarningsRemoveButtonRemovesTheCommentAndARepliedOneStaysAsAPlaceholder() = runBlocking {
        load()
        val actions = app.get<CommentActionsDelegateImpl>()
        // The collector starts undispatched, so it is already waiting on warningDialogEvents
        // before the emit below runs. filterNotNull skips null values, so the first dialog data
        // that arrives is the one taken.
        val warning = async(start = CoroutineStart.UNDISPATCHED) { actions.warningDialogEvents.filterNotNull().first() }
        actions.emitRemoveCommentWarningDialogData(1002, false, 0, R.string.dialog_comment_remove_single_text)
        val data = warning.await()

        // Picks whichever button carries the remove label, so the test does not depend on which
        // side of the dialog that label sits.
        val remove = if (data.warningDialogData.positiveButton == R.string.action_remove) WarningDialog.Button.POSITIVE else WarningDialog.Button.NEGATIVE
        actions.onRemoveComment(data, remove)

        val placeholder = s.context.getString(R.string.comment_is_deleted)
        // The removal completes asynchronously. The wait ends when cached comment 1002's text
        // equals the localized deleted-comment placeholder. runBlocking is needed because the dao
        // read suspends, while await's block does not.
        await { app.get<CommentsRepo>().let { runBlocking { it.commentsDao.getCommentById(1002) } }?.takeIf { it.text == placeholder } }
        assertTrue(served().first { it.id == 1002L }.isRemoved)
        // Comment 1003's text is unchanged by removing 1002.
        assertEquals("Ждём пост!", served().first { it.id == 1003L }.text)
    }
}
