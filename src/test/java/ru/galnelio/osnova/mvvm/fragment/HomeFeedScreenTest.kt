package ru.galnelio.osnova.mvvm.fragment

import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import android.graphics.Rect
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import ru.galnelio.feature_promo.databinding.ListitemPromoBinding
import androidx.media3.session.MediaSessionService
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.nio.file.Path
import java.util.Objects
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.SafeClickHandler
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.mvvm.post.PostHideDialog
import ru.galnelio.osnova.mvvm.post.statistic.PostStatisticFragment
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.text
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.awaitOnScreen
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem
import ru.galnelio.osnova.sdk.screenshot
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.service.MusicService
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedFooterListItem
import ru.galnelio.osnova.view.listitem.entry.feed.PostFeedHeaderListItem
import ru.galnelio.osnova.view.widget.menu.MenuItemView
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView
import stubs.server.ApiServer

/**
 * Jobs 19, 20, 22, 23, 28: a home feed card's share button, menu, summary button, views count and Telegram icon; jobs 1, 12: the feed on each start
 * and the signed-out Subscriptions tab; job 31: a card's age gate. In Main as the launcher starts it, on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedScreenTest {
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

    private val musicService = Robolectric.buildService(MusicService::class.java)
    private val context = ApplicationProvider.getApplicationContext<MainApplication>()
    private val title = "Неделя в горах без связи"

    // Only open() starts this class's service; MainScreen starts and ends its own.
    private var musicStarted = false

    @After
    fun stopMusic() { if (musicStarted) musicService.destroy() }

    /** Main from the launcher, signed in unless not [signedIn]; gives its popular feed once the card of post 102 shows. */
    private fun open(signedIn: Boolean = true): Pair<Main, HomeChildFragment> {
        if (signedIn) AppGraph(context.generatedComponent()).signIn()
        val music = ComponentName(context, MusicService::class.java)
        val service = musicService.create().get()
        musicStarted = true
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
        val feed = AppGraph.await {
            home.childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<HomeChildFragment>()?.firstOrNull { it.isMenuVisible && it.view != null }
        }
        AppGraph.await { feed.showsPost().takeIf { it } }
        return main to feed
    }

    /** Whether the feed shows post 102 (the first one: its header, content and footer are the first rows). */
    private fun HomeChildFragment.showsPost() = binding!!.recyclerView.allViews.any { (it as? TextView)?.text?.toString() == title }

    /** The first view with [id] in the feed's rows (the first post's), scrolling down to it. */
    private fun HomeChildFragment.first(id: Int): View = AppGraph.await {
        binding!!.recyclerView.allViews.firstOrNull { it.id == id && it.isShown } ?: null.also { binding!!.recyclerView.scrollBy(0, 300) }
    }

    /** A user's tap (the app drops a tap within 200 ms of the last one; its clock restarts with each test). */
    private fun View.tap() {
        SafeClickHandler.lastClickTime = 0L
        performClick()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    // Job 19: the card's share button opens the share sheet; its copy-link item copies the post's link.
    @Test
    fun theShareButtonOpensTheShareSheetWhoseItemsWork() {
        val (_, feed) = open()
        feed.first(R.id.share_button).tap()
        val sheet = AppGraph.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val copyLink = AppGraph.await {
            sheet.window!!.decorView.allViews.filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
                .firstOrNull { it.config.contains(SemanticsActions.OnClick) && context.getString(R.string.action_copy_link) in texts(it) }
        }
        copyLink.config[SemanticsActions.OnClick].action!!()
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        AppGraph.await { clipboard.primaryClip?.getItemAt(0)?.text?.toString()?.takeIf { it == "https://media.example/102" } }
    }

    /** Taps the first card's menu and its hide (the menu closes); gives the hide dialog's view. */
    private fun HomeChildFragment.openHideDialog(main: Main): View {
        val context = this@HomeFeedScreenTest.context
        first(R.id.menuButton).tap()
        val menu = AppGraph.await { shadowOf(context).latestPopupWindow?.takeIf { it.isShowing } }
        menu.contentView.allViews.filterIsInstance<MenuItemView>()
            .first { item -> item.allViews.any { (it as? TextView)?.text == context.getString(R.string.action_hide) } }.tap()
        assertFalse(menu.isShowing)
        return AppGraph.await { main.host().childFragmentManager.fragments.filterIsInstance<PostHideDialog>().firstOrNull()?.view }
    }

    // Job 20: the card menu's hide opens the hide dialog, whose confirm takes the post off the feed; the menu closes.
    @Test
    fun hideInTheCardMenuTakesThePostOffTheFeed() {
        val (main, feed) = open()
        feed.openHideDialog(main).findViewById<View>(R.id.confirmButton).tap()
        AppGraph.await { Unit.takeIf { !feed.showsPost() } }
    }

    // Job 20: the author chosen in the hide dialog with a finger and confirmed brings the block warning on screen; its Block mutes the
    // post's author (Boris) once the undo countdown ends.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun hidingTheAuthorAsksFirstAndBlocksTheAuthor() {
        val (main, feed) = open()
        val dialog = feed.openHideDialog(main)
        dialog.findViewById<View>(R.id.hidePostByAuthor).touch()
        dialog.findViewById<View>(R.id.confirmButton).touch()
        val warning = AppGraph.await { main.host().childFragmentManager.fragments.filterIsInstance<WarningDialog>().singleOrNull()?.takeIf { it.view?.isSeen() == true } }
        warning.requireDialog().window!!.decorView.screenshot("feed-hide-author-warning")
        warning.requireView().findViewById<View>(R.id.positive_text_button).touch()
        AppGraph.await { runBlocking { API.instance.methodsV2.subsite(2).result!!.isMuted }.takeIf { it } }
        runBlocking { API.instance.methodsV2.muteSubsite(2, "unmute") } // the other tests' feed shows Boris's post first
    }

    /** The holder of the feed's post [entryId] (its header, content or footer), scrolling the feed until the whole of it shows. */
    private inline fun <reified T : OsnovaRecyclerView.Clickable> HomeChildFragment.post(entryId: Int): T = AppGraph.await {
        val list = binding!!.recyclerView
        val holder = list.children.map(list::getChildViewHolder).filterIsInstance<T>().firstOrNull { it.tag == Objects.hash(entryId) }
        val row = (holder as RecyclerView.ViewHolder?)?.itemView
        holder.takeIf { row != null && row.top >= 0 && row.bottom <= list.height } ?: null.also { list.scrollBy(0, row?.top ?: (list.height / 3)) }
    }

    private fun Main.host() = (supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment).childFragmentManager.findFragmentById(R.id.nav_host_container)!!

    // Job 23: the card footer's views count, as a finger taps it, opens the post's statistics.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCardFootersViewsOpenThePostsStatistics() {
        val (main, feed) = open()
        feed.post<EntryFeedFooterListItem.ViewHolder>(101).binding.footer.binding.viewsButton.touch()
        val sheet = AppGraph.await { main.host().childFragmentManager.fragments.filterIsInstance<PostStatisticFragment>().firstOrNull()?.view }
        AppGraph.await { sheet.findViewById<TextView>(R.id.statViewsCountView).takeIf { it.isShown && it.text.toString() == "340" } }
        main.screenshot("feed-footer-views")
    }

    // Job 56: the feed's ad row (shown to a signed-out reader) shows its title, under it its description, and under that its
    // button with the button's word.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theFeedsAdShowsItsTitleDescriptionAndButtonInOrder() {
        val (main, feed) = open(signedIn = false)
        val list = feed.binding!!.recyclerView
        // The ad's row (its title's parent), scrolling the feed down (from the top again at its end: the ad comes in after
        // the posts) until its title and button's word show.
        val ad = ListitemPromoBinding.bind(main.awaitOnScreen("feed-ad") {
            val title = list.allViews.firstOrNull { it.id == R.id.adTitle }
            title?.takeIf { it.isSeen() && (it.parent as View).findViewById<View>(R.id.adButtonText).isSeen() }?.parent as View?
                ?: null.also { if (list.canScrollVertically(1)) list.scrollBy(0, list.height / 4) else list.scrollToPosition(0) }
        })
        fun View.box() = Rect().also { getGlobalVisibleRect(it) }
        assertEquals(listOf("Нордвинд 2.0", "Подробнее"), listOf(ad.adTitle.text.toString(), ad.adButtonText.text.toString()))
        assertTrue(ad.adTitle.box().bottom <= ad.adDescription.box().top && ad.adDescription.text.isNotBlank())
        assertTrue(ad.adDescription.box().bottom <= ad.adButtonContainer.box().top && ad.adButtonContainer.box().contains(ad.adButtonText.box()))
    }

    /** The Compose nodes of the dialog on top (a sheet), once it shows. */
    private fun sheet() = AppGraph.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }

    // Job 22: the summary button in a card's header, as a finger taps it, opens the summary sheet with the post's points.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCardsSummaryButtonOpensTheSummarySheet() {
        val (_, feed) = open()
        feed.post<PostFeedHeaderListItem.ViewHolder>(101).itemView.findViewById<View>(R.id.summaryButton).touch()
        val sheet = sheet()
        AppGraph.await { AppGraph.nodes(sheet).firstOrNull { it.text() == "Автор рассказывает, почему включила автообновления" && it.boundsInWindow.height > 0 } }
        sheet.screenshot("feed-summary")
    }

    // Job 28: the Telegram icon in the header of a channel's post (its first clickable) opens the source sheet naming the channel,
    // whose button opens the channel.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTelegramIconOpensTheChannelsSheet() {
        val (main, feed) = open()
        val subtitle = feed.post<PostFeedHeaderListItem.ViewHolder>(103).itemView.findViewById<View>(R.id.subsiteInfoContainer)
        // The sheet's button shimmers without end, while Robolectric moves its clock on at each frame asked for: frames come only as the test's clock moves.
        ShadowChoreographer.setPaused(true)
        AppGraph.nodes(subtitle).first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!()
        val sheet = sheet()
        AppGraph.await { AppGraph.nodes(sheet).firstOrNull { it.text() == "northwind_app" && it.boundsInWindow.height > 0 } }
        // The button, once the sheet has risen so that the whole of it shows.
        val button = AppGraph.await { AppGraph.nodes(sheet).firstOrNull { it.text() == "Telegram" && it.positionInWindow.y + it.size.height in 1f..sheet.height.toFloat() } }
        sheet.screenshot("feed-telegram")
        generateSequence(button) { it.parent }.first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!()
        AppGraph.await { shadowOf(main).nextStartedActivity?.data?.toString()?.takeIf { it == "http://t.me/northwind_app" } }
    }

    /**
     * The shown text view of Main's window that reads [text], once there is one (saved as [name]); the window is drawn at each try,
     * as its frames would be: a page the tabs switch to scrolls in as it is drawn.
     */
    private fun Main.shownText(name: String, text: String): View = awaitOnScreen(name) {
        window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
        window.decorView.allViews.firstOrNull { it is TextView && it.text.toString() == text && it.isSeen() }
    }

    // Jobs 1, 12: the app closed and started again in its process (its feed cached) shows the feed on each start.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theFeedShowsOnEveryStart() = repeat(3) { start ->
        MainScreen(signedIn = false).use { screen ->
            screen.main.shownText("feed-start-${start + 1}", title)
            screen.main.finish()
        }
    }

    // Job 12: signed out, the Subscriptions tab says why it has no feed; its Retry, once the reader has signed in, shows the feed.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSignedOutSubscriptionsTabSaysWhyAndItsRetryWorks() = MainScreen(signedIn = false).use { screen ->
        screen.text(context.getString(R.string.SubscriptionsFeedHeaderTitle)).touch()
        screen.main.shownText("feed-subscriptions-error", context.getString(R.string.error_loading_data))
        AppGraph(context.generatedComponent()).signIn()
        screen.main.shownText("feed-subscriptions-retry", context.getString(R.string.action_retry)).touch()
        screen.main.shownText("feed-subscriptions-retried", title)
        Unit
    }

    // Job 31: signed in, "I am 18 or older" on an adult post's card, as a finger taps it, confirms the age with the server and lifts the card's gate.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anAdultsConfirmationLiftsTheCardsAgeGate() {
        val (main, feed) = open()
        val card = feed.post<EntryFeedContentListItem.ViewHolder>(107)
        main.awaitOnScreen("feed-age-gate") { card.binding.adultView.findViewById<View>(R.id.ageConfirmButton).takeIf { it.isSeen() } }.touch()
        main.awaitOnScreen("feed-age-confirmed") { card.binding.adultView.takeIf { !it.isShown } }
    }
}
