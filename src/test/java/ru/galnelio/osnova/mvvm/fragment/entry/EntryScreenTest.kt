package ru.galnelio.osnova.mvvm.fragment.entry

import android.content.ComponentName
import android.content.Intent
import android.graphics.Point
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.media3.session.MediaSessionService
import androidx.navigation.NavDirections
import androidx.test.core.app.ApplicationProvider
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.service.MusicService
import ru.galnelio.osnova.view.listitem.CommentsStartListItem
import ru.galnelio.osnova.view.listitem.comment.CommentListItem
import ru.galnelio.osnova.view.listitem.entry.screen.EntryMediaListItem
import stubs.server.ApiServer

/** Jobs 13, 14, 15: the entry screen's comments as Main's navigation opens it, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class EntryScreenTest {
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = ApiServer.start(0, Path.of("../stubs/server-seed.json"))
            System.setProperty("osnova.api.host", "http://127.0.0.1:${server.port()}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    // The player's media session is registered process-wide: each test's service ends its own.
    private val musicService = Robolectric.buildService(MusicService::class.java)

    @After
    fun stopMusic() { musicService.destroy() }

    /** Opens the entry screen; [signedIn]: Anna signs in through the app's component first. */
    private fun open(directions: NavDirections, signedIn: Boolean = false): EntryFragment {
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        if (signedIn) AppGraph(context.generatedComponent()).signIn()
        val music = ComponentName(context, MusicService::class.java)
        val service = musicService.create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
        home.navController.navigate(directions)
        return AppGraph.await { home.childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.lastOrNull() as? EntryFragment }
    }

    private fun EntryFragment.comments() = listAdapter.getItems().filterIsInstance<CommentListItem>().map { it.commentId }

    // Job 13: the entry opens with its title, and the list draws each of its blocks (text, header, list, photo, quote) as it scrolls;
    // job 9: the screen's hit and, once its blocks have been scrolled past, the read reach the server.
    @Test
    fun theEntryShowsItsTitleAndDrawsItsBlocks() {
        fun counters() = runBlocking { API.instance.methodsV2.content(101) }.result!!.counters!!
        val entry = open(GraphsDirections.toEntry(EntryKey(101, "")))
        val before = counters()
        val items = AppGraph.await { entry.listAdapter.getItems().takeIf { it.any { i -> i is CommentsStartListItem } } }
        assertTrue(items.any { it is EntryMediaListItem })
        fun View.texts(): Sequence<CharSequence> = (this as? ViewGroup)?.children?.flatMap { it.texts() } ?: sequenceOf((this as? TextView)?.text ?: "")
        val shown = items.indices.flatMap { entry.layoutManager!!.scrollToPosition(it); shadowOf(Looper.getMainLooper()).idle(); entry.requireView().texts().map(CharSequence::toString).toList() }
        assertTrue(shown.toString(), shown.any { it.contains("Как я перестала бояться обновлений") })
        AppGraph.await { counters().takeIf { it.hits > before.hits && it.reads!! > before.reads!! } }
    }

    // Job 14: a comment link scrolls to the comment; the sorting menu reorders the threads; the bell subscribes to the thread.
    @Test
    fun aCommentLinkScrollsToItAndTheHeaderSortsAndSubscribes() {
        val entry = open(GraphsDirections.toEntryComment(EntryKey(101, ""), Action.SCROLL_TO_COMMENT.ordinal, 1003), signedIn = true)
        AppGraph.await { entry.model.itemsManager.getPosition(1003)?.takeIf { it <= entry.layoutManager!!.findLastVisibleItemPosition() && entry.layoutManager!!.findFirstVisibleItemPosition() > 0 } }
        // Hot first (the stored default): Vera's comment has the most reactions.
        assertTrue(entry.comments().run { indexOf(1004L) < indexOf(1001L) })
        entry.handleOsnovaMenuAction(Menu(0L, Menu.Type.SORTING, Point(), emptyList()), 8)
        AppGraph.await { entry.comments().takeIf { it.indexOf(1001L) in 0 until it.indexOf(1004L) } }

        entry.model.itemsManager.commentsStartListener.onSubscribeToggled(true)
        AppGraph.await { entry.listAdapter.getItems().filterIsInstance<CommentsStartListItem>().singleOrNull()?.data?.takeIf { it.subscribedToThreads } }
        assertTrue(runBlocking { API.instance.methodsV2.content(101) }.result!!.subscribedToThreads)
    }

    // Job 15: a reply typed in the input and sent is posted under its comment and shown there; the input empties.
    @Test
    fun aReplyIsPostedAndShownUnderItsComment() {
        val entry = open(GraphsDirections.toEntry(EntryKey(101, "")), signedIn = true)
        AppGraph.await { entry.comments().takeIf { it.isNotEmpty() } }
        entry.model.itemsManager.commentsListener.onReplyClick(1004)
        val input = entry.binding.commentBottomView.binding.commentInputView
        input.setDraft("Бояться нечего!")
        AppGraph.await { input.binding.sendButton.takeIf { it.isEnabled } }.performClick()

        val reply = AppGraph.await { runBlocking { API.instance.methodsV2.comments(101, "date") }.result!!.items.firstOrNull { it.text == "Бояться нечего!" } }
        assertEquals(1004L, reply.replyTo)
        AppGraph.await { entry.comments().takeIf { it.indexOf(reply.id) == it.indexOf(1004L) + 1 } }
        AppGraph.await { input.getText().takeIf { it.isEmpty() } }
    }
}
