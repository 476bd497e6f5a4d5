/*
 * Drives a blog's contextual menu in Robolectric against an ApiServer started on a free port from
 * a seed file. The tests block a blog through the popup and the WarningDialog, check that another
 * user's menu has no statistics, and share, copy and open the blog's link. The server's address
 * goes into the osnova.api.host system property in BeforeClass, before any test builds the app.
 * Results are checked on screen (button state, popup rows, started intents, clipboard) and on the
 * server through methodsV2.
 */
package ru.galnelio.osnova.mvvm.subsite

import android.app.Application
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.mvvm.subsite.contextualMenu.ContextualMenuId
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.awaitOnScreen
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.all
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.screenshot
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.service.MusicService
import stubs.server.ApiServer

/** Jobs 45, 47, 85: a blog's menu shares its link, copies it, opens it in the browser, and blocks the blog; another's offers no statistics. */
@RunWith(RobolectricTestRunner::class)
class SubsiteMenuTest {
    /**
     * One server for the whole class, started once before the first test and stopped after the
     * last.
     */
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 asks for any free port, and the seed path is resolved against the working
            // directory.
            server = ApiServer.start(0, Path.of("../stubs/server-seed.json"))
            // Points the osnova.api.host property at the port the server actually bound.
            System.setProperty("osnova.api.host", "http://127.0.0.1:${server.port()}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    // The player's media session is registered process-wide: each test's service ends its own.
    private val musicService = Robolectric.buildService(MusicService::class.java)

    /**
     * Runs after every test and destroys this test's service controller, which ends the media
     * session its service registered.
     */
    @After
    fun stopMusic() { musicService.destroy() }

    @Test
    fun theMenuBlocksTheBlogAndItsButtonThenOffersToUnblock() {
        // Uses the real MainApplication's generated component, so signIn here and the API read at
        // the end go through the app's own graph.
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        val app = AppGraph(context.generatedComponent()).apply { signIn() }
        val music = ComponentName(context, MusicService::class.java)
        val service = musicService.create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
        // The fragment for blog 3 appears only after the nested NavHost commits, which is why the
        // next steps await the newest child fragment.
        home.navController.navigate(GraphsDirections.toSubsite(3))
        val screens = home.childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager
        val blog = AppGraph.await { screens.fragments.lastOrNull() as? SubsiteFragment }
        val model = blog.subsiteViewModel
        AppGraph.await { model.subsite.value }
        // The toolbar's menu button, the last of back, title and menu.
        val toolbar = blog.requireView().findViewById<ViewGroup>(R.id.toolbar)
        toolbar.getChildAt(toolbar.childCount - 1).performClick()
        // The popup is taken from the shadow application's latest PopupWindow, and only once it is
        // showing. Its content view holds one child per menu row.
        val menu = AppGraph.await { shadowOf(context).latestPopupWindow?.takeIf { it.isShowing } }.contentView as ViewGroup
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the app takes one tap in 200 ms
        fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())
        // Picks the row whose subtree contains the block label, so the click lands on the row
        // rather than on its inner TextView.
        menu.children.first { row -> row.all().any { (it as? TextView)?.text == context.getString(R.string.action_block) } }.performClick()
        // Confirms the WarningDialog, awaited as the newest fragment in the nav host's manager.
        AppGraph.await { screens.fragments.lastOrNull() as? WarningDialog }.requireView().findViewById<View>(R.id.positive_text_button).performClick()
        // The button state switching to Unblock is the screen's sign that the block went through.
        // The server is read only after that.
        AppGraph.await { model.subsiteData.value?.subscribeButtonState?.takeIf { it.id == SubsiteViewModel.SubsiteState.Unblock.id } }
        // The server's ignore list must hold exactly blog 3. Any other blocked blog, or a second
        // entry, fails the list comparison.
        assertEquals(listOf(3), runBlocking { app.get<API>().methodsV2.ignoresSubsites().result }?.map { it.id })
    }

    // Job 45: another user's blog, opened by its link, offers no statistics in its menu (only its owner may see them).
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anotherUsersBlogsMenuOffersNoStatistics() = MainScreen(signedIn = true, link = "https://media.example/id2").use { screen ->
        val blog = screen.screen<SubsiteFragment>()
        // The toolbar exists before the blog's data arrives, so this waits until the subsite has
        // loaded.
        AppGraph.await { blog.subsiteViewModel.subsite.value }
        // The toolbar's menu button, the last of back, title and menu.
        val toolbar = blog.requireView().findViewById<ViewGroup>(R.id.toolbar)
        // Tapped again until its menu shows: the header's data (and the menu it builds) comes after the blog itself.
        val menu = screen.main.awaitOnScreen("blog-toolbar") {
            toolbar.getChildAt(toolbar.childCount - 1).touch()
            shadowOf(screen.main.application).latestPopupWindow?.takeIf { it.isShowing }
        }.contentView
        // Collects the texts of the rows that are seen, and waits until Share is among them.
        // Testing for an absence needs a filled menu: without this wait, an empty list would pass
        // the check below.
        val shown = AppGraph.await { menu.all().filterIsInstance<TextView>().filter { it.isSeen() }.map { it.text.toString() }.toList().takeIf { screen.main.getString(R.string.action_share) in it } }
        menu.screenshot("blog-menu")
        // The collected labels serve as the failure message, so a failing run shows what the menu
        // offered.
        assertFalse(shown.toString(), screen.main.getString(R.string.statistics_title) in shown)
    }

    @Test
    fun theMenuSharesCopiesAndOpensTheBlogsLink() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val music = ComponentName(context, MusicService::class.java)
        val service = musicService.create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
        home.navController.navigate(GraphsDirections.toSubsite(2))
        // Blog 2 is opened with no sign-in, and its page is awaited the same way as in the
        // blocking test.
        val blog = AppGraph.await { home.childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.lastOrNull() as? SubsiteFragment }
        // The link is read from the view model once it has loaded. Every action below is compared
        // with this value.
        val link = AppGraph.await { blog.subsiteViewModel.link }
        val started = shadowOf(context)
        // Drains the queue of started activities, so nextStartedActivity later returns only what
        // the menu actions launch. count() forces the lazy sequence to run.
        generateSequence { started.nextStartedActivity }.count() // what the start itself launched

        // Menu items are passed by the ordinal of their ContextualMenuId constant.
        blog.onContextualMenuItemClick(ContextualMenuId.Share.ordinal)
        val share = AppGraph.await { started.nextStartedActivity }
        // The started intent is a chooser that wraps the real intent in EXTRA_INTENT, and the link
        // must be that inner intent's EXTRA_TEXT.
        assertEquals(link, share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
        blog.onContextualMenuItemClick(ContextualMenuId.CopyUrl.ordinal)
        // Copying must put the link in the clipboard's first item. If there is no clip, the
        // non-null assertion fails.
        assertEquals(link, context.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // The app takes its own site's links, so it looks for a browser to hand them to.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser"; exported = true } }
        // Registers one exported activity for a plain http VIEW intent, so a lookup for browsers
        // finds one.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://browser.example")), browser)
        blog.onContextualMenuItemClick(ContextualMenuId.OpenBrowser.ordinal)
        // The opened intent must be a VIEW of the blog's own link, not of the address used to
        // register the browser.
        assertEquals(Intent.ACTION_VIEW to link, started.nextStartedActivity.let { it.action to it.dataString })
    }
}
