package ru.galnelio.osnova.mvvm.fragment.entry

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_promo.ui.PromoListItem
import ru.galnelio.feature_promo_impl.ui.info.PromoInfoFragment
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.view.listitem.comment.CommentListItem

/** Jobs 14, 27, 56, 68: the jump to the first new comment; a vote in a poll; the entry's ad and its info; the comment's attach limit. Entry screens opened from Main on a server of their own. */
@RunWith(RobolectricTestRunner::class)
class EntryOwnServerTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @Test
    fun theEntryShowsItsAdWhoseMenuOpensItsInfo(): Unit = MainScreen(signedIn = false).use { screen ->
        screen.home.navController.navigate(GraphsDirections.toEntry(EntryKey(101, "")))
        val entry = screen.screen<EntryFragment>()
        val position = AppGraph.await { entry.listAdapter.getItems().indexOfFirst { it is PromoListItem }.takeIf { it >= 0 } }
        entry.layoutManager!!.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        val ad = (entry.binding.list.findViewHolderForAdapterPosition(position) as PromoListItem.ViewHolder).binding
        assertTrue(ad.adTitle.isShown && ad.adTitle.height > 0 && ad.adTitle.text.toString() == "Нордвинд 2.0")

        ad.menuButton.performClick()
        val menu = AppGraph.await { shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow?.contentView as? ViewGroup }
        menu.getChildAt(1).performClick()
        val info = AppGraph.await { entry.parentFragmentManager.fragments.firstNotNullOfOrNull { it as? PromoInfoFragment }?.view }
        AppGraph.await { info.findViewById<TextView>(R.id.adCompanyTitleTextView).takeIf { it.isShown && it.text.toString() == "Нордвинд" } }
        Unit
    }

    // Job 68: with a photo attached to the comment, the attach button no longer opens the picker (its permission request).
    @Test
    fun withAPhotoAttachedTheAttachButtonOpensNoPicker(): Unit = MainScreen(signedIn = true).use { screen ->
        screen.home.navController.navigate(GraphsDirections.toEntry(EntryKey(101, "")))
        val entry = screen.screen<EntryFragment>()
        AppGraph.await { entry.listAdapter.getItems().filterIsInstance<CommentListItem>().ifEmpty { null } }
        val attach = entry.binding.commentBottomView.binding.commentInputView.binding.attachButton
        attach.performClick()
        val picker = AppGraph.await { shadowOf(entry.requireActivity()).lastRequestedPermission }

        entry.onContentResult(Uri.fromFile(File(entry.requireContext().cacheDir, "photo.jpg").apply { writeBytes(ByteArray(64)) }))
        AppGraph.await { entry.model.fileUploader.getFiles(entry.model.commentDraftKey()).ifEmpty { null } }
        attach.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(picker, shadowOf(entry.requireActivity()).lastRequestedPermission)
    }

    // Job 14: the comment button jumps to the first comment since the last visit (the stored seen count), and the visit is stored.
    @Test
    fun theCommentButtonJumpsToTheFirstNewCommentAndSeeingItIsStored(): Unit = MainScreen(signedIn = true).use { screen ->
        screen.home.navController.navigate(GraphsDirections.toEntry(EntryKey(101, "")))
        val entry = screen.screen<EntryFragment>()
        AppGraph.await { entry.listAdapter.getItems().filterIsInstance<CommentListItem>().ifEmpty { null } }
        entry.model.scrollToFirstNewComment() // the floating menu's comment button
        AppGraph.await { entry.model.itemsManager.getPosition(1004)?.takeIf { it in entry.layoutManager!!.findFirstVisibleItemPosition()..entry.layoutManager!!.findLastVisibleItemPosition() } }
        AppGraph.await { runBlocking { API.instance.methodsV2.content(101) }.result!!.commentsSeenCount?.takeIf { it.count > 3 } }
        Unit
    }

    // Job 27: a tap on an option of the poll post (103) votes: the poll then shows its results, half the votes for the chosen option.
    @Test
    fun aTapOnAPollsOptionVotesAndShowsTheResults(): Unit = MainScreen(signedIn = true).use { screen ->
        screen.home.navController.navigate(GraphsDirections.toEntry(EntryKey(103, "")))
        screen.screen<EntryFragment>()
        generateSequence(screen.text("Виджеты") as View) { it.parent as? View }.first { (it.parent as View).id == R.id.voteView }.performClick()
        screen.text("50%")
        Unit
    }
}
