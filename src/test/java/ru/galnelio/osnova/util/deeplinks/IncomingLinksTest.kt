/*
 * Checks in two ways how incoming intents reach their screens. open gives an intent straight to a
 * NavigationResolverImpl built with the app's handlers and a recording navigator, and returns the
 * navigation calls it made as strings. start launches Main with the intent, and shown waits until
 * the expected fragment is on top and shows a given text. The list opened is shared by the
 * navigator and open, which empties it after each intent. texts and composeTexts gather the
 * visible text of both views and Compose semantics.
 */
package ru.galnelio.osnova.util.deeplinks

import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.media3.session.MediaSessionService
import androidx.navigation.NavDirections
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.mvvm.auth.screens.changePassword.ChangePasswordFragment
import ru.galnelio.osnova.mvvm.discovery.DiscoveryFragment
import ru.galnelio.osnova.mvvm.fragment.HomeFragment
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.mvvm.auth.screens.startAuth.SignInSignUpFragment
import ru.galnelio.osnova.mvvm.fragment.MainFragmentNavigator
import ru.galnelio.osnova.mvvm.fragment.MessengerChannelsFragment
import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment
import ru.galnelio.osnova.mvvm.fragment.NotificationsFragment
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment
import ru.galnelio.osnova.mvvm.subsiteSubscribers.SubsiteSubscribersFragment
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.service.MusicService

/** Jobs 2-5, 32, 40, 57, 58, 74, 79: links, launcher shortcuts, shared text and tabs reach their screens from Main. */
@RunWith(RobolectricTestRunner::class)
class IncomingLinksTest : OnAppServer() {
    /**
     * Lazy, so the application is looked up on first use inside a test, not while the class is
     * being constructed.
     */
    private val context by lazy { ApplicationProvider.getApplicationContext<MainApplication>() }
    /**
     * Wraps the running application's generatedComponent(), so signIn and get act on the graph of
     * the application that Main runs in.
     */
    private val app by lazy { AppGraph(context.generatedComponent()) }
    /**
     * Each navigator call adds one line here. open copies the list and clears it, so each result
     * holds only the calls made for one intent.
     */
    private val opened = mutableListOf<String>()
    private val navigator = object : MainFragmentNavigator {
        override fun openUrl(url: String) { opened += "url $url" }
        // Arguments are sorted by key before printing, so the strings the tests match do not
        // depend on bundle order. The subsite action, for example, prints as its action id
        // followed by {subsiteId=2}.
        override fun navigate(directions: NavDirections) { opened += "${directions.actionId} ${directions.arguments.keySet().sorted().associateWith { directions.arguments.get(it) }}" }
        override fun navigateToUser(userId: Int?) { opened += "user $userId" }
        override fun navigateToDestination(id: Int) { opened += "destination $id" }
        override fun navigateToFragment(id: Int) { opened += "fragment $id" }
        override fun navigateToDestinationWithArgs(id: Int, args: Bundle?) { opened += "destination $id" }
        override fun navigateToAuthAction(authAction: NavigationCallback.AuthAction) { opened += "auth $authAction" }
    }

    // The player's media session is registered process-wide: each test's service ends its own.
    private val musicService = Robolectric.buildService(MusicService::class.java)

    /**
     * Set on the first start. It makes sure the service is created and bound only once, and that
     * stopMusic only destroys a service that was created.
     */
    private var musicStarted = false

    @After
    fun stopMusic() { if (musicStarted) musicService.destroy() }

    /**
     * Returns the navigation calls the resolver made for intent, in the order they were made.
     */
    private fun open(intent: Intent): List<String> {
        // A new resolver for each intent: the deep link handler from the graph plus the intent and
        // shortcut handlers, all reporting to navigator.
        val resolver = app.get<NavigationResolverImpl.Factory>().create(listOf(app.get<AppDeepLinkHandler>()), listOf(AppIntentHandler(), AppShortcutHandler()), navigator)
        // handleIntent runs in a coroutine on the main dispatcher while the test thread polls for
        // it with await.
        val handled = GlobalScope.async(Dispatchers.Main) { resolver.handleIntent(intent) }
        // getCompleted is reached only once the deferred has completed, and the Boolean that
        // handleIntent returned must be true.
        assertTrue(await { handled.takeIf { it.isCompleted } }.getCompleted())
        return opened.toList().also { opened.clear() }
    }

    /**
     * A plain VIEW intent. It lacks the browsable category that the first test adds for its
     * activity lookup.
     */
    private fun link(url: String) = open(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /** Main as the launcher, a link or a push starts it with [intent]; Anna signed in first when [signedIn]. */
    private fun start(intent: Intent, signedIn: Boolean = true): ActivityController<Main> {
        // Signs in before the activity is built, so Main starts with an account already in place.
        if (signedIn) app.signIn()
        if (!musicStarted) {
            val music = ComponentName(context, MusicService::class.java)
            // Routes bindService calls for MusicService to the binder that the created service
            // returns for the media session interface, so Main's player reaches a real service.
            shadowOf(context).setComponentNameAndServiceForBindService(music, musicService.create().get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
            musicStarted = true
        }
        // The intent is pointed at Main whatever component it carried. setup then takes the
        // activity through create, start, resume and visible.
        return Robolectric.buildActivity(Main::class.java, intent.setClass(context, Main::class.java)).setup()
    }

    /** The screen of type [T] once it is on top of Main's navigation and shows [text]. */
    private inline fun <reified T : Fragment> shown(main: Main, text: String): T {
        // Declared outside await so the failure message can name the last top fragment that was
        // seen.
        var top: Any? = null
        // runCatching turns a failing await into an AssertionError. The message names the wanted
        // type and text, plus the type and texts of what was on top instead.
        return runCatching {
            await {
                // The cast throws when the tag finds no fragment.
                val home = main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
                // The last fragment in the nav host's child manager is taken as the top screen.
                top = home.childFragmentManager.findFragmentById(R.id.nav_host_container)?.childFragmentManager?.fragments?.lastOrNull()
                (top as? T)?.takeIf { it.view?.let { v -> texts(v).any { text in it } } == true }
            }
        }.getOrElse { throw AssertionError("\"$text\" on ${T::class.simpleName}, shown: ${top?.javaClass?.simpleName} ${(top as? Fragment)?.view?.let(::texts)}", it) }
    }

    /**
     * Gathers the visible text under view, depth first. Hidden or off-screen views give nothing, a
     * ComposeView is read through its semantics tree, and a TextView gives its own text. A
     * ViewGroup gathers its children's texts in index order.
     */
    private fun texts(view: View): List<String> = when {
        // getGlobalVisibleRect returns false when no part of the view is on screen, so text
        // scrolled out of sight is not counted.
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        // childCount > 0 skips a ComposeView that has no content yet. Its first child is the root
        // that exposes the semantics owner.
        view is ComposeView && view.childCount > 0 -> composeTexts((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Takes a node's Text entries, then its children's, depth first. It reads the unmerged tree,
     * so the texts of nested nodes stay separate.
     */
    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { composeTexts(it) }

    @Test
    fun webLinksOpenTheirPostOrBlogInTheAppAndOtherLinksOutside() {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://media.example/102")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Checks the manifest: a browsable VIEW intent for a post link must resolve to exactly one
        // activity, Main.
        assertEquals("ru.galnelio.osnova.Main", context.packageManager.queryIntentActivities(view, 0).single().activityInfo.name)
        // A post link with a slug. Only the entry id is checked, the 102 that begins the last path
        // segment.
        val post = link("https://media.example/travel/102-nedelya-v-gorah").single()
        // The recorded line is passed as the assert's message, so a failure shows what was
        // actually opened.
        assertTrue(post, post.startsWith("${R.id.action_global_entry} ") && "entryKey=EntryKey(id=102, type=)" in post)
        // A user link becomes the subsite action carrying id 2.
        assertEquals(listOf("${R.id.action_global_subsite} {subsiteId=2}"), link("https://media.example/u/2-boris"))
        // A link to another host goes to openUrl unchanged.
        assertEquals(listOf("url https://example.org/page"), link("https://example.org/page"))
    }

    @Test
    fun theBookmarksShortcutOpensBookmarks() {
        // An intent that carries only this action is handled as the bookmarks shortcut.
        assertEquals(listOf("fragment ${R.id.bookmarks}"), open(Intent("ru.galnelio.osnova.appshortcuts.FAVORITES")))
    }

    @Test
    fun sharedTextOpensTheMessengerShareWithIt() {
        // A text/plain SEND whose text contains a link still goes to the messenger share, not to
        // the linked post.
        val shared = open(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Смотри: https://media.example/102"))
        // The closing brace in the expected piece pins shareMessageText as the last key in the
        // sorted dump, holding the whole shared text.
        assertTrue(shared.single(), shared.single().startsWith("${R.id.action_global_messenger_share} ") && "shareMessageText=Смотри: https://media.example/102}" in shared.single())
    }

    // Job 57: the messenger tab lists the chats.
    @Test
    fun theMessengerTabListsTheChats() {
        val main = start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get()
        // Clicks the third tab by index in tabsContainer, through its parentLayout.
        main.findViewById<ViewGroup>(R.id.tabsContainer).getChildAt(2).findViewById<View>(R.id.parentLayout).performClick()
        shown<MessengerChannelsFragment>(main, "Борис Иванов")
    }

    // Jobs 32, 4: the discovery link and the notifications shortcut open their tabs, the latter with its notifications.
    @Test
    fun theDiscoveryLinkAndTheNotificationsShortcutOpenTheirTabs() {
        // The discovery link is the launch intent. The shortcut that follows goes to the same
        // running Main through newIntent.
        val controller = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://media.example/discovery")))
        shown<DiscoveryFragment>(controller.get(), "Борис Иванов")
        controller.newIntent(Intent("ru.galnelio.osnova.appshortcuts.NOTIFICATIONS").setClass(context, Main::class.java))
        shown<NotificationsFragment>(controller.get(), "Вера Смирнова")
    }

    // Job 58: a chat's web link opens the chat (its osnova:// link opens from a push, in PushOpenTest).
    @Test
    fun aChatLinkOpensTheChat() {
        val main = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://media.example/m/d1x2"))).get()
        shown<MessengerChatFragment>(main, "Попробую так же настроить.")
    }

    // Job 74: the mailed restore-password link opens the new-password screen, in a running app and at start.
    @Test
    fun theRestorePasswordLinkOpensTheNewPasswordScreen() {
        // The same link is used twice: first delivered to a running Main, then as the intent that
        // starts a fresh one.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://media.example/auth/email/password/confirm?token=abc"))
        val controller = start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), signedIn = false)
        // Waits for the main fragment's view, so the link arrives at an app that is fully set up.
        await { controller.get().supportFragmentManager.findFragmentByTag("key_fragment_main")?.view }
        controller.newIntent(Intent(link).setClass(context, Main::class.java))
        val running = shown<ChangePasswordFragment>(controller.get(), "")
        // The token from the link's query reaches the screen as its resetKey argument.
        assertEquals("abc", running.requireArguments().getString("resetKey"))
        // The first activity is shut down before the second launch, so the second check sees a
        // cold start.
        controller.pause().stop().destroy()
        shown<ChangePasswordFragment>(start(link, signedIn = false).get(), "")
    }

    // Job 74: the reset link's screen can take Home's place before Home's posted tab setup has run; that setup then leaves the app running.
    @Test
    fun homesTabSetupRunAfterALinksScreenReplacedHomeLeavesTheAppRunning() {
        val home = start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), signedIn = false).get()
            .supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
        // The nav host's child manager, where screens are placed. Its pending transactions are run
        // by hand below.
        val screens = home.childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager
        // Home's view made again (its tab setup posted), then replaced before the main thread runs on.
        home.navController.navigate(R.id.auth)
        screens.executePendingTransactions()
        home.navController.popBackStack()
        screens.executePendingTransactions()
        home.navController.navigate(R.id.auth)
        screens.executePendingTransactions()
        // Only now does the posted tab setup run, after Home's view has already been replaced. An
        // exception it throws would come out of this call.
        shadowOf(Looper.getMainLooper()).idle()
        // The sign-in screen must end up on top.
        await { screens.fragments.lastOrNull() as? SignInSignUpFragment }
    }

    // Job 40: the own subscribers link lists the subscribers; the blog page's subscriptions count lists the subscriptions.
    @Test
    fun subscribersLinkAndSubscriptionsCountOpenTheirLists() {
        val controller = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://media.example/anna/subscribers")))
        shown<SubsiteSubscribersFragment>(controller.get(), "Борис Иванов")
        // A blog link by id, delivered to the running Main.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://media.example/id1")).setClass(context, Main::class.java))
        val blog = shown<SubsiteFragment>(controller.get(), "Пишу о технологиях и дальних поездках")
        // The subscriptions count opens the same list screen type, so the text passed to shown is
        // what tells the two lists apart.
        blog.requireView().findViewById<View>(R.id.subscriptionsCountTextView).performClick()
        shown<SubsiteSubscribersFragment>(controller.get(), "Путешествия")
    }

    // Job 79: following an e-mail-change link the server no longer knows (a used one) shows the server's reason.
    @Test
    fun aUsedEmailChangeLinkShowsWhyItFailed() {
        // A token the server refuses. The server's message must appear in a toast, word for word.
        start(Intent(Intent.ACTION_VIEW, Uri.parse("https://media.example/user/email/confirm?token=used")))
        assertEquals("Ссылка недействительна", await { ShadowToast.getTextOfLatestToast() })
    }

    // A blog's link that only the server's lookup resolves opens the blog, and Back then leaves it (no loading is left blocking it).
    @Test
    fun aLinkTheServerResolvesOpensItsScreenAndBackLeavesIt() {
        val controller = start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        // A blog path with no id in it, so only the server's lookup can resolve it.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://media.example/boris")).setClass(context, Main::class.java))
        shown<SubsiteFragment>(controller.get(), "Инженер, иногда фотограф")
        // A second of main looper time lets delayed work finish after the blog has loaded, before
        // Back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller.get().onBackPressedDispatcher.onBackPressed()
        // Back must land on Home, recognised by a post title in its feed.
        shown<HomeFragment>(controller.get(), "Неделя в горах без связи")
    }
}
