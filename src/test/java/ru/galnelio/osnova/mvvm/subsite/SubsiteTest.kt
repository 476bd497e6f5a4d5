/*
 * Tests a blog's page at two levels. Some tests build view models through AppGraph; others start
 * Main with MusicService bound and open a blog by navigation or, through MainScreen, by link.
 * AppServer runs for the whole class, and one test restarts it with its own subsite record. The
 * checks cover header data, the subscribe and new-post bell states on screen and on the server,
 * the account's own page and cards, achievements, and a community's rules in the model and on
 * their screen. After each test the music service and, if it was made, the StandIn are closed.
 */
package ru.galnelio.osnova.mvvm.subsite

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.FrameLayout
import androidx.core.view.allViews
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.mvvm.fragment.subsiteRules.SubsiteRulesFragment
import ru.galnelio.osnova.mvvm.model.SubsiteEntriesModel
import ru.galnelio.osnova.mvvm.model.subsiteRules.SubsiteRulesViewModel
import ru.galnelio.feature_achievements.mvvm.AchievementsFragment
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.nodes
import ru.galnelio.osnova.sdk.AppGraph.Companion.text
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.onScreen
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.sdk.startWith
import ru.galnelio.osnova.sdk.awaitOnScreen
import ru.galnelio.osnova.sdk.coveredBy
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.service.MusicService
import ru.galnelio.osnova.view.listitem.entry.feed.PostFeedHeaderListItem
import ru.galnelio.osnova.view.listitem.InfoTextLongListItem

/** Jobs 38, 39, 41, 44: a blog's page, subscribing to it and to its new posts, its rules (their screen too), and its achievements. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubsiteTest {
    // Made on first use: the Main tests talk to AppServer alone.
    private val standIn = lazy { StandIn() }
    /**
     * Delegates to the lazy, so the StandIn is made on the first read of s, which reading app also
     * triggers.
     */
    private val s by standIn
    /**
     * Also lazy, so tests that never touch app or s make neither.
     */
    private val app by lazy { AppGraph(s) }

    // The player's media session is registered process-wide: each test's service ends its own.
    private var musicService: ServiceController<MusicService>? = null

    @After
    fun stop() {
        // Null unless the test opened a page through openBlog.
        musicService?.destroy()
        // The isInitialized check keeps this step from creating a StandIn only to close it.
        if (standIn.isInitialized()) s.close()
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @Test
    fun anotherUsersBlogShowsItsHeaderWithMessagingButNoEditing() {
        // The first use of app, which builds the graph and, through the lazies, the StandIn.
        app.signIn()
        // One model, awaited: its header data comes once the blog's achievements are read.
        val model = app.viewModel<SubsiteViewModel>(mapOf("subsiteId" to 2))
        // Waits for the first non-null header data; every assertion below reads that single value.
        val data = AppGraph.await { model.subsiteData.value }

        assertEquals("Борис Иванов", data.nameText.string)
        assertEquals(1, data.subscribersCount)
        assertNotNull(data.messageButtonState)
        assertNull(data.evlaVanButtonState)
    }

    @Test
    fun subscribingIsKeptOnTheServerAndShownOnThePage() {
        app.signIn()
        val model = app.viewModel<SubsiteViewModel>(mapOf("subsiteId" to 3))
        AppGraph.await { model.subsite.value }

        // The subscription is checked twice, first in the model's subsite flag and then in the
        // server's subscriber count for blog 3, which must be exactly 1 afterwards.
        model.changeSubscribeState(true)
        AppGraph.await { model.subsite.value?.takeIf { it.isSubscribed == true } }
        assertEquals(1, runBlocking { s.api.methodsV2.subsite(3).result!!.counters!!.subscribers })
    }

    /** Blog [id]'s page as Main's navigation opens it, signed in as Anna. */
    private fun openBlog(id: Int): SubsiteFragment {
        // Sign-in happens before Main is built. The service controller is kept in musicService so
        // that stop() can destroy it.
        app.signIn()
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        val music = ComponentName(context, MusicService::class.java)
        val service = Robolectric.buildService(MusicService::class.java).also { musicService = it }.create().get()
        // Maps MusicService's ComponentName to the binder it returns for the media-session
        // interface, so a bind to it resolves.
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
        home.navController.navigate(GraphsDirections.toSubsite(id))
        // Returns as soon as the nav host's newest child is a SubsiteFragment; its data may still
        // be loading.
        return AppGraph.await { home.childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.lastOrNull() as? SubsiteFragment }
    }

    // Job 38: the loaded header shows (the skeleton gone), the blog's nickname is the toolbar's title, and the posts tab shows its newest post.
    @Test
    @Config(application = MainApplication::class, qualifiers = "w360dp-h800dp-xhdpi")
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBlogShowsItsHeaderTitleAndPosts() {
        // Blog 10 is opened by navigation on a 360x800 dp xhdpi screen with native graphics, so
        // visibility and covering are measured on real layout sizes.
        val blog = openBlog(10)
        val binding = blog.binding!!
        // Waits first for the header's name to be seen, then for the newest post's title inside
        // the posts pager.
        blog.requireActivity().awaitOnScreen("blog") { binding.subsiteView.allViews.filterIsInstance<TextView>().firstOrNull { it.text.toString() == "Технологии" && it.isSeen() } }
        blog.requireActivity().awaitOnScreen("blog-posts") { binding.viewPager.allViews.filterIsInstance<TextView>().firstOrNull { it.text.toString() == "Новости: в городе открыли коворкинг для разработчиков" && it.isSeen() } }
        // coveredBy() returning null means nothing lies over the header. Its value goes into the
        // failure message.
        assertTrue("the header is covered by ${binding.subsiteView.coveredBy()}", binding.subsiteView.coveredBy() == null && binding.viewPager.isSeen())
        // The placeholder header must be hidden once the data has loaded.
        assertFalse(binding.blogMockView.root.isShown)
        // The nickname must appear in a shown toolbar text. contains() allows other characters
        // around it.
        assertTrue(binding.toolbar.allViews.filterIsInstance<TextView>().any { it.text.contains("tech") && it.isShown })
    }

    // Job 38: a user's page that takes donations and Plus gifts, opened by its link: below her name, the subscribe button, then the donate and gift buttons side by side, each with its words.
    @Test
    @Config(application = MainApplication::class, qualifiers = "w360dp-h800dp-xhdpi")
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPageThatTakesSupportShowsItsDonateAndGiftButtonsWithWords() {
        // The class's server is stopped and started again with one extra subsite record, id 7,
        // that has donations and Plus gifts enabled.
        AppServer.stop()
        AppServer.startWith("subsites" to """{"id": 7, "name": "Ольга Орлова", "nickname": "olga", "description": "Рисую и пишу о книгах", "donationsEnabled": true, "plusGiftEnabled": true}""")
        MainScreen(signedIn = true, link = "https://media.example/id7").use { screen ->
            val header = screen.screen<SubsiteFragment>().binding!!.subsiteView
            val name = screen.text("Ольга Орлова", header)
            // Each label is awaited in the header as seen and uncovered, in the order subscribe,
            // donations, gift.
            val words = listOf(R.string.action_subscribe, R.string.action_donations, R.string.action_gift_plus).map { word ->
                screen.main.awaitOnScreen("blog-support") { header.allViews.filterIsInstance<TextView>().firstOrNull { it.text.toString() == screen.main.getString(word) && it.isSeen() && it.coveredBy() == null } }
            }
            // Global visible rectangles, in the order name, subscribe, donate, gift.
            val boxes = (listOf(name) + words).map { view -> Rect().also { view.getGlobalVisibleRect(it) } }
            // Name above subscribe, subscribe above donate, and donate left of gift with the same
            // top. For example, a name bottom of 200 with a subscribe top of 210 passes, while any
            // overlap between these pairs fails.
            assertTrue(boxes[0].bottom <= boxes[1].top && boxes[1].bottom <= boxes[2].top && boxes[2].right <= boxes[3].left && boxes[2].top == boxes[3].top)
        }
    }

    // Job 39: the page's button subscribes, then shows the bell (drawn apart from its bar) that rings for new posts.
    @Test
    @Config(application = MainApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePagesButtonSubscribesAndThenRingsForNewPosts() {
        // Blog 3 is opened by navigation; state reads the button-state id from the model's header
        // data.
        val blog = openBlog(3)
        val button = blog.requireView().findViewById<ViewGroup>(R.id.subscribeButton)
        val state = { blog.subsiteViewModel.subsiteData.value?.subscribeButtonState?.id }
        // Waits for a state and for the button to be seen, so the first touch lands on a laid-out
        // button.
        AppGraph.await { state()?.takeIf { button.isSeen() } }

        button.touch()
        // The first touch subscribes, which moves the state to Bell.
        AppGraph.await { state()?.takeIf { it == SubsiteViewModel.SubsiteState.Bell.id } }
        // The bell is the button's first child ImageView, once it is seen.
        val bell = blog.requireActivity().awaitOnScreen("blog-subscribed") { (button.getChildAt(0) as? ImageView)?.takeIf { it.isSeen() } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the bar's colour change
        // Draws the button into a bitmap. The pixel at the button's centre must differ from the
        // one at the bell's centre, so the bell is not painted in the bar's colour.
        val drawn = Bitmap.createBitmap(button.width, button.height, Bitmap.Config.ARGB_8888).also { button.draw(Canvas(it)) }
        assertNotEquals(drawn.getPixel(button.width / 2, button.height / 2), drawn.getPixel(bell.left + bell.width / 2, bell.top + bell.height / 2))
        button.touch()
        // The second touch turns on new-post notifications, which moves the state to BellFilled.
        AppGraph.await { state()?.takeIf { it == SubsiteViewModel.SubsiteState.BellFilled.id } }
        // The server must then report blog 3 as both subscribed and subscribed to new posts.
        assertEquals(true to true, runBlocking { s.api.methodsV2.subsite(3).result!!.run { isSubscribed to isSubscribedToNewPosts } })
    }

    @Test
    @Config(application = MainApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun myOwnPageOffersNoSubscriptionToMyself() {
        // The header is loaded once evlaVanButton is shown on blog 1.
        val page = openBlog(1).requireView()
        AppGraph.await { page.findViewById<View>(R.id.evlaVanButton).takeIf { it.isShown } }
        // Read only after that wait, so a hidden subscribe button cannot simply be one that has
        // not loaded yet.
        assertFalse(page.findViewById<View>(R.id.subscribeButton).isShown)
    }

    @Test
    @Config(application = MainApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun myCardsOnMyPageOfferNoSubscriptionToMyself() {
        // The cards' avatars are Hilt views: they are drawn in Main.
        val screen = openBlog(1).requireActivity()
        // Blog 1's entries sorted by NEW, made from the graph's factory apart from the open page.
        val entries = app.get<SubsiteEntriesModel.Factory>().create(1, SubsiteEntriesModel.Sorting.NEW)
        var items = emptyList<ListItem>()
        // Keeps the latest emitted list in items.
        entries.items.observeForever { items = it }
        // My entries, posted to a topic.
        val headers = AppGraph.await { items.filterIsInstance<PostFeedHeaderListItem>().ifEmpty { null } }
        // Cards are attached to Main's decor view because isShown needs the view attached to a
        // visible window.
        val window = screen.window.decorView as ViewGroup

        val shown = headers.map { header ->
            val card = header.createViewHolder(FrameLayout(screen)).also { header.bindViewHolder(it) }.itemView
            window.addView(card)
            // Each card is removed after it is read, so every card is tested on its own.
            card.findViewById<View>(R.id.subscribeButton).isShown.also { window.removeView(card) }
        }
        // distinct() collapses the results to one value, so every card must hide the subscribe
        // button. The headers are awaited as non-empty, so there is at least one card.
        assertEquals(listOf(false), shown.distinct())
    }

    // Job 44: another user's blog, opened by its link, shows her achievements; a tap on one opens it.
    @Test
    @Config(application = MainApplication::class, qualifiers = "w360dp-h800dp-xhdpi")
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBlogsAchievementsShowAndOneOpens() = MainScreen(signedIn = true, link = "https://media.example/id2").use { screen ->
        val row = screen.screen<SubsiteFragment>().requireView().findViewById<View>(R.id.subsiteAchievementsView)
        // Takes the node from nodes(row) whose text matches and whose window bounds are non-empty
        // and end within the root view's height.
        val achievement = screen.main.awaitOnScreen("blog-achievements") {
            nodes(row).firstOrNull { it.text() == "Первый пост" && it.boundsInWindow.run { width > 0 && height > 0 && bottom <= row.rootView.height } }
        }
        // Touches the root view at the node's centre, so the tap goes through normal touch
        // dispatch.
        row.rootView.touch(achievement.boundsInWindow.center.x, achievement.boundsInWindow.center.y)
        // The tap must have opened AchievementsFragment.
        assertTrue(screen.screen<AchievementsFragment>().requireView().isShown)
    }

    @Test
    fun aCommunitysRulesAreShown() {
        // Community 10's rules are read straight through the view model, with no sign-in.
        val model = app.viewModel<SubsiteRulesViewModel>(mapOf("subsiteId" to 10))
        // The rules text is the first InfoTextLongListItem in the list.
        val rules = AppGraph.await { model.items.value.filterIsInstance<InfoTextLongListItem>().firstOrNull() }
        assertEquals("Пишите по теме и уважайте собеседников.", rules.text)
    }

    @Test
    @Config(application = MainApplication::class)
    fun theRulesScreenShowsTheRulesText() = MainScreen(signedIn = false).use { screen ->
        // The blog page's rules button (its word) opens them.
        screen.home.navController.navigate(GraphsDirections.toSubsite(10))
        // Clicks the rules title, found by its string resource on the blog's page.
        screen.text(screen.main.getString(R.string.subsite_rules_title)).performClick()
        val rules = screen.screen<SubsiteRulesFragment>().requireView()

        assertTrue(screen.text("Пишите по теме и уважайте собеседников.", rules).onScreen())
    }
}
