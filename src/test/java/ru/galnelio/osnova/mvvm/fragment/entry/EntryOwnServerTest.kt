package ru.galnelio.osnova.mvvm.fragment.entry

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Shadows.shadowOf
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.util.contracter.Permissions
import ru.galnelio.feature_mediapicker_impl.MediaPickerBottomSheetDialogFragment
import ru.galnelio.feature_promo.ui.PromoListItem
import ru.galnelio.feature_promo_impl.ui.info.PromoInfoFragment
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.screenshot
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.view.listitem.comment.CommentListItem
import ru.galnelio.osnova.view.listitem.entry.screen.EntryMediaListItem
import ru.galnelio.osnova.sdk.startWith
import ru.galnelio.osnova.view.widget.media.PhotoView
import ru.galnelio.osnova.view.widget.media.SubstrateMediaView

/** Jobs 14, 15, 27, 56, 68: the jump to the first new comment; a vote in a poll; the entry's ad and its info; the comment's attach limit; a photo picked, shown in the box and sent. Entry screens opened from Main on a server of their own. */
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

    // Job 68: with a photo attached to the comment, the attach button no longer opens the picker (its permission request); the
    // photo button, as a finger taps it, tells that no more files can be attached.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        entry.binding.commentBottomView.binding.commentInputView.binding.imageAttachImageView.touch()
        val message = entry.getString(R.string.comment_file_add_error_max)
        val toast = AppGraph.await { entry.requireActivity().findViewById<View>(R.id.inAppToast).allViews.firstOrNull { (it as? TextView)?.text == message && it.isSeen() } }
        screen.screenshot("comment-attach-limit")
        // The toast's text lies on its own background, inside its padding, not straight over the screen.
        assertTrue((toast.parent as View).background != null && toast.left > 0 && toast.top > 0)
        assertSame(picker, shadowOf(entry.requireActivity()).lastRequestedPermission)
    }

    // Jobs 68, 15: the comment box's photo button, as a finger taps it (the media permissions given), opens the picker with its header
    // and photo tiles; the photo picked shows in the box; Send posts the comment with the photo, and the box is empty again, so the
    // picker opens again.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedPhotoShowsInTheBoxAndIsSentWithTheComment(): Unit = MainScreen(signedIn = true).use { screen ->
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA, *Permissions.mediaPermissions)
        Robolectric.setupContentProvider(Photos::class.java, MediaStore.AUTHORITY)
        screen.home.navController.navigate(GraphsDirections.toEntry(EntryKey(101, "")))
        val entry = screen.screen<EntryFragment>()
        AppGraph.await { entry.listAdapter.getItems().filterIsInstance<CommentListItem>().ifEmpty { null } }
        val input = entry.binding.commentBottomView.binding.commentInputView.binding
        assertTrue(input.imageAttachImageView.isSeen() && input.gifAttachImageView.isSeen() && input.attachButton.isSeen() && input.sendButton.isSeen())
        screen.screenshot("comment-box")
        fun picker() = AppGraph.await { entry.childFragmentManager.fragments.firstNotNullOfOrNull { (it as? MediaPickerBottomSheetDialogFragment)?.takeIf { p -> p.isAdded } } }

        input.imageAttachImageView.touch()
        val sheet = picker()
        val tile = AppGraph.await { sheet.binding?.list?.allViews?.firstOrNull { it.id == R.id.cardView && it.isSeen() } }
        assertTrue(sheet.binding!!.mediaPickerHeader.title.isSeen() && sheet.binding!!.mediaPickerHeader.closeCardView.isSeen())
        sheet.requireDialog().window!!.decorView.screenshot("media-picker")
        tile.touch()
        val key = entry.model.commentDraftKey()
        AppGraph.await { entry.model.fileUploader.getFiles(key).singleOrNull()?.takeIf { entry.model.fileUploader.isUploaded(key) } }
        AppGraph.await { input.attachments.takeIf { it.isSeen() && it.getChildAt(0)?.isSeen() == true } }
        screen.screenshot("comment-photo-attached")

        entry.binding.commentBottomView.binding.commentInputView.setDraft("Вот фото")
        AppGraph.await { input.sendButton.takeIf { it.isEnabled } }.touch()
        val sent = AppGraph.await { runBlocking { API.instance.methodsV2.comments(101, "date") }.result!!.items.firstOrNull { it.text == "Вот фото" && it.media.length > 2 } }
        AppGraph.await { input.attachments.takeIf { !it.isShown } }
        // The posted comment shows the photo.
        AppGraph.await { entry.row(sent.id).allViews.firstOrNull { it is SubstrateMediaView && it.isSeen() } }
        screen.screenshot("comment-photo-sent")
        input.imageAttachImageView.touch()
        AppGraph.await { entry.childFragmentManager.fragments.firstOrNull { it is MediaPickerBottomSheetDialogFragment && it !== sheet && it.isAdded } }
        Unit
    }

    // A photo posted under a spoiler shows the spoiler in its place; a tap on the spoiler's button shows the photo.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the address of this test's stand-in
    fun theSpoilersButtonShowsThePhoto() {
        AppServer.stop()
        AppServer.startWith("entries" to """{"id": 109, "authorId": 2, "subsiteId": 10, "title": "Чем всё кончилось", "date": -3600, "blocks": [
            {"type": "text", "cover": true, "data": {"text": "<p>Финал под спойлером.</p>"}},
            {"type": "media", "hidden": true, "data": {"items": [{"title": "Финал", "image": {"type": "image", "data": {"uuid": "seed-img-settings", "type": "png", "width": 1080, "height": 720, "color": "e0e0e0"}}}], "with_background": false, "with_border": false}}]}""")
        MainScreen(signedIn = false).use { screen ->
            screen.home.navController.navigate(GraphsDirections.toEntry(EntryKey(109, "")))
            val entry = screen.screen<EntryFragment>()
            val position = AppGraph.await { entry.listAdapter.getItems().indexOfFirst { it is EntryMediaListItem }.takeIf { it >= 0 } }
            entry.layoutManager!!.scrollToPositionWithOffset(position, 0)
            val media = AppGraph.await { entry.binding.list.allViews.firstOrNull { it is SubstrateMediaView && it.isSeen() } }
            assertTrue(media.allViews.none { it is PhotoView && it.isSeen() })
            AppGraph.await { media.findViewById<View>(R.id.inlineButton).takeIf { it.isSeen() } }.touch()
            AppGraph.await { media.allViews.firstOrNull { it is PhotoView && it.isSeen() } }
            screen.screenshot("entry-spoiler-opened")
        }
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
        val entry = screen.screen<EntryFragment>()
        // The poll lies under the post's text, over the comment box: the list scrolls down to it.
        val option = AppGraph.await { entry.binding.list.allViews.firstOrNull { (it as? TextView)?.text?.toString() == "Виджеты" && it.isShown } ?: null.also { entry.binding.list.scrollBy(0, 100) } }
        generateSequence(option) { it.parent as? View }.first { (it.parent as View).id == R.id.voteView }.performClick()
        screen.text("50%")
        Unit
    }
}

/** The device's photos for the media picker: one JPEG (of the test's cache) in MediaStore's Files table. */
class Photos : ContentProvider() {
    private val photo by lazy { File(context!!.cacheDir, "picked.jpg").apply { outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) } } }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        MatrixCursor(projection).apply { addRow(projection!!.map { if (it == MediaStore.Files.FileColumns.MIME_TYPE) "image/jpeg" else if (it == MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME) "Camera" else 1 }) }

    override fun getType(uri: Uri) = "image/jpeg"

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY)

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
