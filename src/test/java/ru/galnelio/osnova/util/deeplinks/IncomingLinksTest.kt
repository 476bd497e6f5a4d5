package ru.galnelio.osnova.util.deeplinks

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.fragment.MainFragmentNavigator
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn

/** Jobs 2, 4 and 5: links, launcher shortcuts and shared text reach the main screen's resolver as MainFragment builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IncomingLinksTest {
    private val s = StandIn()
    private val app = AppGraph(s)
    private val opened = mutableListOf<String>()
    private val navigator = object : MainFragmentNavigator {
        override fun openUrl(url: String) { opened += "url $url" }
        override fun navigate(directions: NavDirections) { opened += "${directions.actionId} ${directions.arguments.keySet().sorted().associateWith { directions.arguments.get(it) }}" }
        override fun navigateToUser(userId: Int?) { opened += "user $userId" }
        override fun navigateToDestination(id: Int) { opened += "destination $id" }
        override fun navigateToFragment(id: Int) { opened += "fragment $id" }
        override fun navigateToDestinationWithArgs(id: Int, args: Bundle?) { opened += "destination $id" }
        override fun navigateToAuthAction(authAction: NavigationCallback.AuthAction) { opened += "auth $authAction" }
    }

    @After
    fun stop() = s.close()

    private fun open(intent: Intent): List<String> {
        val resolver = app.get<NavigationResolverImpl.Factory>().create(listOf(app.get<AppDeepLinkHandler>()), listOf(AppIntentHandler(), AppShortcutHandler()), navigator)
        val handled = GlobalScope.async(Dispatchers.Main) { resolver.handleIntent(intent) }
        assertTrue(await { handled.takeIf { it.isCompleted } }.getCompleted())
        return opened.toList().also { opened.clear() }
    }

    private fun link(url: String) = open(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    @Test
    fun webLinksOpenTheirPostOrBlogInTheAppAndOtherLinksOutside() {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://media.example/102")).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals("ru.galnelio.osnova.Main", s.context.packageManager.queryIntentActivities(view, 0).single().activityInfo.name)
        val post = link("https://media.example/travel/102-nedelya-v-gorah").single()
        assertTrue(post, post.startsWith("${R.id.action_global_entry} ") && "entryKey=EntryKey(id=102, type=)" in post)
        assertEquals(listOf("${R.id.action_global_subsite} {subsiteId=2}"), link("https://media.example/u/2-boris"))
        assertEquals(listOf("url https://example.org/page"), link("https://example.org/page"))
    }

    @Test
    fun theBookmarksShortcutOpensBookmarks() {
        assertEquals(listOf("fragment ${R.id.bookmarks}"), open(Intent("ru.galnelio.osnova.appshortcuts.FAVORITES")))
    }

    @Test
    fun sharedTextOpensTheMessengerShareWithIt() {
        val shared = open(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Смотри: https://media.example/102"))
        assertTrue(shared.single(), shared.single().startsWith("${R.id.action_global_messenger_share} ") && "shareMessageText=Смотри: https://media.example/102}" in shared.single())
    }
}
