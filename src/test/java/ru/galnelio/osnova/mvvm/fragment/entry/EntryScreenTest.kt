package ru.galnelio.osnova.mvvm.fragment.entry

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import org.robolectric.shadows.ShadowToast
import ru.galnelio.osnova.sdk.awaitOnScreen
import ru.galnelio.osnova.view.widget.TouchImageView
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import org.junit.Assert.assertFalse
import ru.galnelio.osnova.mvvm.fragment.userReactions.UserReactionsFragment
import androidx.core.view.children
import androidx.media3.session.MediaSessionService
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.nio.file.Path
import java.time.Duration
import java.util.Objects
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.mvvm.post.statistic.PostStatisticFragment
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.coveredBy
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.screenshot
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.service.MusicService
import ru.galnelio.osnova.view.listitem.CommentsStartListItem
import ru.galnelio.osnova.view.listitem.comment.CommentListItem
import ru.galnelio.osnova.view.activity.GalleryActivity
import ru.galnelio.osnova.view.activity.PlayerWebVideoActivity
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem
import ru.galnelio.osnova.view.listitem.entry.feed.PostFeedHeaderListItem
import ru.galnelio.osnova.view.listitem.entry.screen.EntryBottomListItem
import ru.galnelio.osnova.view.listitem.entry.screen.EntryMediaListItem
import ru.galnelio.osnova.view.widget.IconCountView
import ru.galnelio.osnova.view.widget.media.MediaView
import ru.galnelio.osnova.view.widget.media.PhotoView
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView
import stubs.server.ApiServer

/** Jobs 13, 14, 15, 16, 17, 23, 56, 66, 68: the entry screen, its comments, menus, statistics, ad and comment attachments as Main's navigation opens it, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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

    private val startedMusicService: MusicService by lazy { musicService.create().get() }

    @After
    fun stopMusic() { musicService.destroy() }

    /** Starts Main from the launcher; [signedIn]: Anna signs in through the app's component first. */
    private fun start(signedIn: Boolean = false): MainFragment {
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        if (signedIn) AppGraph(context.generatedComponent()).signIn()
        val music = ComponentName(context, MusicService::class.java)
        val service = startedMusicService
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
        return main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
    }

    private fun MainFragment.entry() = AppGraph.await { childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.lastOrNull() as? EntryFragment }

    /** Opens the entry screen from Main's navigation. */
    private fun open(directions: NavDirections, signedIn: Boolean = false): EntryFragment = start(signedIn).apply { navController.navigate(directions) }.entry()

    /** The texts a view shows, its Compose content's too. */
    private fun View.texts(): Sequence<String> = when (this) {
        is ViewRootForTest -> semanticsOwner.unmergedRootSemanticsNode.texts()
        is ViewGroup -> children.flatMap { it.texts() }
        else -> sequenceOf((this as? TextView)?.text?.toString().orEmpty())
    }

    private fun SemanticsNode.texts(): Sequence<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }.asSequence() + children.asSequence().flatMap { it.texts() }

    private fun View.lists(): Sequence<RecyclerView> = (this as? ViewGroup)?.children?.flatMap { it.lists() }.orEmpty() + listOfNotNull(this as? RecyclerView)

    /** The holder of the home feed's post [entryId] (its header, card or footer), scrolling the feed down to it. */
    private inline fun <reified T : OsnovaRecyclerView.Clickable> MainFragment.post(entryId: Int): T = AppGraph.await {
        val list = requireView().lists().firstOrNull { it.isShown && it.id == android.R.id.list }
        list?.children?.map(list::getChildViewHolder)?.filterIsInstance<T>()?.firstOrNull { it.tag == Objects.hash(entryId) }
            ?: null.also { list?.scrollBy(0, list.height / 3) }
    }

    /** A finger's tap on [view] in the list that shows it. */
    private fun touch(view: View) {
        val list = generateSequence(view.parent) { it.parent }.filterIsInstance<RecyclerView>().first()
        val at = Rect().also { view.getDrawingRect(it); list.offsetDescendantRectToMyCoords(view, it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.exactCenterX(), at.exactCenterY(), 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Jobs 12, 13: a feed card shows its text block's text, and a tap on its title opens the entry.
    @Test
    fun aCardShowsItsTextAndATapOnItOpensTheEntry() {
        val home = start()
        val card = home.post<EntryFeedContentListItem.ViewHolder>(101)
        AppGraph.await { card.itemView.texts().firstOrNull { it.contains("Полгода назад я отключала автообновления") } }
        touch(card.binding.title)
        assertEquals(101, home.entry().entryId)
    }

    /** The texts the entry [entry] shows as its list scrolls through all of its items (once the comments header is there). */
    private fun shownTexts(entry: EntryFragment): List<String> {
        val items = AppGraph.await { entry.listAdapter.getItems().takeIf { it.any { i -> i is CommentsStartListItem } } }
        return items.indices.flatMap { entry.layoutManager!!.scrollToPosition(it); shadowOf(Looper.getMainLooper()).idle(); entry.requireView().texts().toList() }
    }

    // Job 12: the feed (built from its cache) heads each card with its own author and blog.
    @Test
    fun eachCardShowsItsOwnAuthorAndBlog() {
        val shown = start().post<PostFeedHeaderListItem.ViewHolder>(101).itemView.texts().toList()
        assertTrue(shown.toString(), shown.any { "Анна Петрова" in it } && shown.any { "Технологии" in it } && shown.none { "Борис" in it })
    }

    // Jobs 27, 22, 28: the poll post (a quiz among its cover blocks, a summary, a Telegram source) shows in the feed with its options, and opens with its title and options.
    @Test
    fun thePollPostShowsInTheFeedAndOpensWithItsOptions() {
        val home = start()
        touch(home.post<EntryFeedContentListItem.ViewHolder>(103).binding.title)
        val shown = shownTexts(home.entry())
        assertTrue(shown.toString(), shown.any { it.contains("Мы выпустили версию 2.0") } && shown.any { it.contains("Офлайн-режим") })
    }

    // Job 26: an entry with a YouTube embed shows its blocks, and a tap on the video opens the web player on it; its two
    // photos fill their tiles, seen through the tile's outline.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anEntryWithAYouTubeVideoShowsItAndATapPlaysIt() {
        val entry = open(GraphsDirections.toEntry(EntryKey(102, "")))
        val shown = shownTexts(entry)
        assertTrue(shown.toString(), shown.any { it.contains("Неделя в горах без связи") } && shown.any { it.contains("Спуск с перевала") })
        entry.layoutManager!!.scrollToPosition(entry.listAdapter.getItems().indexOfFirst { it is EntryMediaListItem })
        val tiles = entry.requireActivity().awaitOnScreen("entry-photos") { entry.requireView().allViews.filterIsInstance<MediaView>().toList().takeIf { it.size == 2 && it.all { t -> t.isSeen() && t.imageView.getTag(R.id.TAG_COIL_IMAGE_IS_LOADED) == true } } }
        tiles.forEach { assertTrue(it.imageView.width == it.width && it.imageView.height == it.height && it.middlePixel() == it.imageView.middlePixel()) }
        val video = entry.listAdapter.getItems().indices.firstNotNullOf { position ->
            entry.layoutManager!!.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            generateSequence(listOf(entry.requireView())) { views -> views.flatMap { (it as? ViewGroup)?.children.orEmpty() }.ifEmpty { null } }.flatten()
                .filterIsInstance<PhotoView>().firstOrNull { it.mediaItem?.extService?.id == "seed-yt-descent" }
        }
        video.getChildAt(0).performClick()
        val started = shadowOf(entry.requireActivity()).nextStartedActivity
        assertEquals(PlayerWebVideoActivity::class.java.name to "seed-yt-descent", started?.component?.className to started?.getStringExtra("videoId"))
    }

    // Job 31: signed out, an adult entry shows its age gate.
    @Test
    fun anAdultEntryShowsTheAgeGate() {
        val entry = open(GraphsDirections.toEntry(EntryKey(107, "")))
        AppGraph.await { entry.model.entry?.takeIf { it.isBlur } }
        AppGraph.await { entry.binding.adultBody.takeIf { it.isShown } }
    }

    // Job 25: a tap on a photo of the entry (seen filling its tile) opens the gallery, which draws the photo the stand-in serves whole under its
    // toolbar; its menu's Save stores the photo in the device's pictures and its Share offers the photo to other apps.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTapOnAPhotoOpensTheGallery() {
        Robolectric.setupContentProvider(Pictures::class.java, MediaStore.AUTHORITY)
        val entry = open(GraphsDirections.toEntry(EntryKey(101, "")))
        val items = AppGraph.await { entry.listAdapter.getItems().takeIf { it.any { i -> i is CommentsStartListItem } } }
        entry.layoutManager!!.scrollToPosition(items.indexOfFirst { it is EntryMediaListItem })
        val photo = AppGraph.await { generateSequence(listOf(entry.requireView())) { views -> views.flatMap { (it as? ViewGroup)?.children.orEmpty() }.ifEmpty { null } }.flatten().filterIsInstance<PhotoView>().firstOrNull() }
        entry.requireActivity().awaitOnScreen("entry-photo") { photo.takeIf { it.isSeen() && it.imageView.getTag(R.id.TAG_COIL_IMAGE_IS_LOADED) == true } }
        assertTrue(photo.imageView.width == photo.width && photo.imageView.height == photo.height)
        // Its caption reads under it.
        val caption = generateSequence(photo as View) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.titleTextView) }
        val (photoAt, captionAt) = listOf(photo, caption).map { IntArray(2).apply { it.getLocationOnScreen(this) } }
        assertTrue(caption.isSeen() && captionAt[1] >= photoAt[1] + photo.height)
        touch(photo.getChildAt(0))
        val started = shadowOf(entry.requireActivity()).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, started?.component?.className)
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, started).setup().get()
        val image = gallery.findViewById<TouchImageView>(R.id.touchImageView)
        // The photo fills the page (once it has grown from its place in the entry) and draws its pixels; the toolbar is on top.
        gallery.awaitOnScreen("gallery") { image.takeIf { it.isSeen() && it.width == gallery.binding.viewPager.width && it.height == gallery.binding.viewPager.height && it.drawsPixels() } }
        assertTrue(gallery.binding.toolbar.isSeen() && gallery.binding.toolbarContainer.top == 0 && !gallery.binding.toolbar.title.isNullOrEmpty())

        gallery.tapMenuItem(R.string.action_save)
        assertEquals(gallery.getString(R.string.message_image_saved_to_gallery), AppGraph.await { ShadowToast.getTextOfLatestToast() })
        val saved = File(gallery.cacheDir, "saved.jpg").readBytes()
        assertTrue(saved.size > 2 && saved[0] == 0xFF.toByte() && saved[1] == 0xD8.toByte())
        gallery.tapMenuItem(R.string.action_share)
        val chooser = AppGraph.await { shadowOf(gallery).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("ru.artrobot.siliconrus.provider", shared.authority)
        assertTrue(File(gallery.getExternalFilesDir(Environment.DIRECTORY_PICTURES), shared.lastPathSegment!!).length() > 0)
    }

    /** Whether [this] draws any pixel (it has no background of its own). */
    private fun View.drawsPixels(): Boolean {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
        return (0 until height step 4).any { y -> (0 until width step 4).any { x -> Color.alpha(bitmap.getPixel(x, y)) > 0 } }
    }

    /** The colour [this] draws at its middle. */
    private fun View.middlePixel() = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }.getPixel(width / 2, height / 2)

    /** Taps the gallery toolbar's overflow button, then the item [text] of the menu it opens. */
    private fun GalleryActivity.tapMenuItem(text: Int) {
        binding.toolbar.allViews.first { it.javaClass.simpleName == "OverflowMenuButton" }.touch()
        val menu = AppGraph.await { shadowOf(application).latestPopupWindow?.takeIf { it.isShowing } }
        AppGraph.await { menu.contentView.allViews.firstOrNull { it is TextView && it.text.toString() == getString(text) && it.isSeen() } }.touch()
    }

    private fun EntryFragment.comments() = listAdapter.getItems().filterIsInstance<CommentListItem>().map { it.commentId }

    // Job 13: the entry opens with its title, and the list draws each of its blocks (text, header, list, photo, quote) as it scrolls;
    // job 9: the screen's hit and, once its blocks have been scrolled past, the read reach the server.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theEntryShowsItsTitleAndDrawsItsBlocks() {
        val api = AppGraph(ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent()).get<API>()
        fun counters() = runBlocking { api.methodsV2.content(101) }.result!!.counters!!
        val before = counters()
        val entry = open(GraphsDirections.toEntry(EntryKey(101, "")))
        val items = AppGraph.await { entry.listAdapter.getItems().takeIf { it.any { i -> i is CommentsStartListItem } } }
        assertTrue(items.any { it is EntryMediaListItem })
        entry.requireActivity().screenshot("entry")
        // The list fills the space between the toolbar and the comment input; the age gate stays hidden.
        with(entry.binding) {
            assertTrue("the list is covered by ${list.coveredBy()}", list.isSeen() && list.coveredBy() == null && toolbar.isSeen() && commentBottomView.isSeen())
            assertTrue(toolbar.bottom <= list.top && list.bottom <= commentBottomView.top && list.height > root.height / 2)
            assertFalse(ageConfirmButton.isShown)
        }
        val shown = items.indices.flatMap { entry.layoutManager!!.scrollToPosition(it); shadowOf(Looper.getMainLooper()).idle(); entry.requireView().texts().map(CharSequence::toString).toList() }
        assertTrue(shown.toString(), shown.any { it.contains("Как я перестала бояться обновлений") })
        assertTrue(shown.toString(), shown.any { it.contains("Полгода назад я отключала автообновления") })
        AppGraph.await { counters().takeIf { it.hits > before.hits && it.reads!! > before.reads!! } }
    }

    // Job 13: a missing entry (the server answers 404) shows the state view's error in place of the list.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMissingEntryShowsTheNotFoundError() {
        val entry = open(GraphsDirections.toEntry(EntryKey(999, "")))
        val error = entry.getString(R.string.error_entry_not_found)
        AppGraph.await { entry.binding.stateView.allViews.filterIsInstance<TextView>().firstOrNull { it.text == error && it.isSeen() } }
        entry.requireActivity().screenshot("entry-missing")
        assertFalse(entry.binding.list.isShown)
    }

    // Job 67: the GIF button under the comment box, shown with a size, as a finger taps it opens the GIF sheet over the entry, its
    // search field and GIFs shown with a size; a GIF tapped shows in the box and is sent with the comment.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theGifButtonOpensTheSheetWithItsGifs() {
        val entry = open(GraphsDirections.toEntry(EntryKey(101, "")), signedIn = true)
        AppGraph.await { entry.comments().takeIf { it.isNotEmpty() } }
        val button = entry.requireView().findViewById<View>(R.id.gifAttachImageView)
        assertTrue(button.isSeen())
        button.touch()
        val sheet = AppGraph.await { ShadowDialog.getLatestDialog()?.window?.decorView }
        // The sheet slides up on the frame clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val hint = entry.getString(R.string.gif_search_hint)
        // A GIF takes a click and a long click (the search field takes both too, and is editable).
        fun SemanticsNode.isGif() = config.getOrNull(SemanticsActions.OnLongClick) != null && config.getOrNull(SemanticsProperties.EditableText) == null
        val shown = runCatching { AppGraph.await { AppGraph.nodes(sheet).filter { it.boundsInWindow.height > 0 }.takeIf { nodes ->
            nodes.any { it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == hint } == true } && nodes.any { it.isGif() } } } }
        sheet.screenshot("gif-sheet")
        assertTrue(AppGraph.nodes(sheet).map { "${it.config.getOrNull(SemanticsProperties.Text)} ${it.boundsInWindow}" }.toString(), shown.isSuccess)
        // The sheet rises to half the screen: its GIFs start above the screen's last quarter.
        val grid = AppGraph.nodes(sheet).first { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
        assertTrue("the grid: ${grid.boundsInWindow}", grid.boundsInWindow.top < sheet.height * 3 / 4)
        // A finger's tap on a GIF attaches it to the comment: it shows in the box and is sent with the comment.
        val gif = AppGraph.nodes(sheet).first { it.isGif() && it.boundsInWindow.height > 0 }.boundsInWindow.center
        sheet.touch(gif.x, gif.y)
        val input = entry.binding.commentBottomView.binding.commentInputView.binding
        val key = entry.model.commentDraftKey()
        AppGraph.await { entry.model.fileUploader.getFiles(key).singleOrNull()?.takeIf { entry.model.fileUploader.isUploaded(key) } }
        AppGraph.await { input.attachments.takeIf { it.isSeen() && it.getChildAt(0)?.isSeen() == true } }
        entry.requireActivity().screenshot("comment-gif-attached")
        entry.binding.commentBottomView.binding.commentInputView.setDraft("Вот GIF")
        AppGraph.await { input.sendButton.takeIf { it.isEnabled } }.touch()
        AppGraph.await { runBlocking { API.instance.methodsV2.comments(101, "date") }.result!!.items.firstOrNull { it.text == "Вот GIF" && it.media.length > 2 } }
    }

    // Job 62: the bookmark button under the entry, as a finger taps it, bookmarks the post and (the device's notifications off) brings
    // the push offer with its text; once it is closed, a second tap takes the bookmark off.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBookmarkButtonBookmarksAndBringsThePushOffer() {
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val entry = open(GraphsDirections.toEntry(EntryKey(101, "")), signedIn = true)
        val items = AppGraph.await { entry.listAdapter.getItems().takeIf { it.any { i -> i is CommentsStartListItem } } }
        fun bookmark() = AppGraph.await {
            entry.layoutManager!!.scrollToPosition(items.indexOfFirst { it is EntryBottomListItem })
            entry.binding.list.allViews.firstOrNull { it.id == R.id.favorite_button && it.isSeen() && it.coveredBy() == null }
        }
        fun bookmarked() = runBlocking { API.instance.methodsV2.content(101) }.result!!.isFavorited
        bookmark().touch()
        val offer = AppGraph.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView
        AppGraph.await { offer.allViews.firstOrNull { (it as? TextView)?.text == context.getString(R.string.push_suggestion_summary_favorite) && it.isSeen() } }
        offer.screenshot("entry-bookmark-push-offer")
        assertTrue(bookmarked())
        offer.findViewById<View>(R.id.closeButton).touch()
        // The button shows the bookmark (its icon selected) with no reload of the entry.
        AppGraph.await { bookmark().allViews.firstOrNull { it is IconCountView && it.isSelected } }
        bookmark().touch()
        AppGraph.await { (!bookmarked()).takeIf { it } }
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

    // Vera wrote two comments on the entry (a reply and a thread of her own): each shows her name.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bothCommentsOfOneAuthorShowHerName() {
        val entry = open(GraphsDirections.toEntry(EntryKey(101, "")))
        for (id in listOf(1003L, 1004L)) AppGraph.await { entry.row(id).takeIf { it.shows("Вера Смирнова") } }.also { entry.requireActivity().screenshot("entry-comment-$id") }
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
        // Anna's earlier comment keeps her name.
        AppGraph.await { entry.row(1002).takeIf { it.shows("Анна Петрова") } }
        AppGraph.await { input.getText().takeIf { it.isEmpty() } }
    }

    // Job 15: a kept draft with a mention of Vera is sent with her mention tag, not with her bare nickname.
    @Test
    fun aDraftsMentionIsSentAsTheMention() {
        val entry = open(GraphsDirections.toEntry(EntryKey(101, "")), signedIn = true)
        AppGraph.await { entry.comments().takeIf { it.isNotEmpty() } }
        val input = entry.binding.commentBottomView.binding.commentInputView
        val text = "<mention id=\"3\" nickname=\"vera\">Вера Смирнова</mention> спасибо!"
        input.setDraft(text)
        AppGraph.await { input.binding.sendButton.takeIf { it.isEnabled } }.touch()
        AppGraph.await { runBlocking { API.instance.methodsV2.comments(101, "date") }.result!!.items.firstOrNull { it.text.contains("спасибо!") } }
            .also { assertEquals(text, it.text) }
    }

    // Job 23: the entry's views open its statistics sheet with its counters (its comments, loaded with it, store the entry without them).
    @Test
    fun theViewsOpenTheEntrysStatistics() {
        val entry = open(GraphsDirections.toEntry(EntryKey(101, "")))
        AppGraph.await { entry.comments().takeIf { it.isNotEmpty() } }
        entry.model.itemsManager.postMenuListener.onViewsClick()
        val sheet = AppGraph.await { entry.parentFragmentManager.fragments.firstNotNullOfOrNull { it as? PostStatisticFragment }?.view }
        AppGraph.await { sheet.takeIf { it.findViewById<TextView>(R.id.statViewsCountView).text.toString() == "340" } }
        // The seed's 410, and the hits of the entry's screens opened since
        assertTrue(sheet.findViewById<TextView>(R.id.statHitsCountView).text.toString().toInt() >= 410)
        assertTrue(sheet.findViewById<View>(R.id.statReadsContainer).isShown)
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    // Job 17: a reaction picked on a comment changes the count the comment shows.
    @Test
    fun aReactionOnACommentChangesItsCount() {
        val entry = open(GraphsDirections.toEntry(EntryKey(101, "")), signedIn = true)
        fun reactions() = (entry.row(1004).allViews.filterIsInstance<ComposeView>().first().getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.all()
        fun counts() = reactions().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        val before = counts()
        reactions().first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!()
        AppGraph.await { counts().takeIf { it.isNotEmpty() && it != before } }
    }

    // Job 17: the entry menu's reactions list who reacted to the post.
    @Test
    fun theEntryMenusReactionsListWhoReacted() {
        val entry = open(GraphsDirections.toEntry(EntryKey(101, "")), signedIn = true)
        entry.tapEntryMenuItem(R.string.action_reactions)
        val list = entry.opened<UserReactionsFragment>()
        AppGraph.await { list.requireView().takeIf { it.shows("Борис Иванов") && it.shows("Вера Смирнова") } }
    }
}

/** The device's pictures for a save: MediaStore's insert gives a new row, whose file (saved.jpg in the app's cache) the app writes. */
class Pictures : ContentProvider() {
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, 1)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, "saved.jpg"), ParcelFileDescriptor.parseMode(mode))
    override fun getType(uri: Uri) = "image/jpeg"
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
}
