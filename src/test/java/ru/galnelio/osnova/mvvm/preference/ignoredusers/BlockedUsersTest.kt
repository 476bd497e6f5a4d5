package ru.galnelio.osnova.mvvm.preference.ignoredusers

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Point
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.media3.session.MediaSessionService
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.mvvm.fragment.BlackListFragment
import ru.galnelio.osnova.mvvm.fragment.BlackListSearchFragment
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.onScreen
import ru.galnelio.osnova.sdk.awaitOnScreen
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.service.MusicService
import ru.galnelio.osnova.usecase.subsite.SubsiteMuteUseCase
import ru.galnelio.osnova.view.listitem.UserWithMenuListItem

/** Job 85: settings' blocked users screen lists the muted blogs; a row's menu unblocks one; block and hide opens the blacklist of hidden words and hashtags, whose search finds hashtags to hide. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
class BlockedUsersTest {
    private val s = StandIn()
    private val app = AppGraph(s).apply { signIn() }

    @After
    fun stop() = s.close()

    @Test
    fun unblockingFromTheRowMenuDropsTheUser() {
        runBlocking { app.get<SubsiteMuteUseCase>()(SubsiteMuteUseCase.Params(2, true)) }
        val context = ApplicationProvider.getApplicationContext<Application>()
        val music = ComponentName(context, MusicService::class.java)
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
        home.navController.navigate(R.id.preferencesBlockedUsers)
        val screen = AppGraph.await { home.childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.lastOrNull() as? PreferencesBlockedUsersFragment }
        val adapter = screen.requireView().findViewById<RecyclerView>(R.id.list).adapter as ListAdapter
        val user = AppGraph.await { adapter.getItems().filterIsInstance<UserWithMenuListItem>().singleOrNull() }
        assertEquals(2, user.data.subsiteId)

        user.data.listener.onMenuOpen(2, Point())
        screen.viewModel.unmuteSubsite()
        AppGraph.await { adapter.getItems().takeIf { it.isNotEmpty() && it.none { item -> item is UserWithMenuListItem } } }
        assertEquals(emptyList<Any>(), runBlocking { app.get<API>().methodsV2.ignoresSubsites().result })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun blockAndHideOpensTheBlacklistOfHiddenWordsAndHashtags() {
        MainScreen(signedIn = true).use { screen ->
            screen.home.navController.navigate(R.id.profileMore)
            screen.tapRow(s.context.getString(R.string.settings_block_and_hide))
            screen.tapRow(s.context.getString(R.string.blacklist))

            // Anna's hidden word and hashtag, as the server keeps them.
            val list = screen.screen<BlackListFragment>().requireView()
            screen.main.awaitOnScreen("blacklist") { listOf("ключи", "#реклама").map { screen.text(it, list) }.takeIf { rows -> rows.all { it.onScreen() } } }
        }
    }

    // The list's "add word" opens the word search over the blacklist, in the navigation host; a finger on a typed
    // word's mute icon hides the word, and a word under three letters only says it is too short.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun addWordOpensTheWordSearch() {
        MainScreen(signedIn = true).use { screen ->
            val search = screen.openSearch(R.string.title_word_add)
            screen.main.awaitOnScreen("blacklist-add-word") { screen.text(s.context.getString(R.string.title_word_add), search).takeIf { it.onScreen() } }
            val field = search.findViewById<EditText>(R.id.toolbarSearchEditText)
            field.setText("ab")
            screen.muteIcon(search, "ab").touch()
            assertEquals(s.context.getString(R.string.error_short_word), AppGraph.await { ShadowToast.getTextOfLatestToast() })

            field.setText("спойлеры")
            screen.muteIcon(search, "спойлеры").touch()
            AppGraph.await { runBlocking { app.get<API>().methods.ignoresKeywords() }.result?.keywords?.takeIf { "спойлеры" in it } }
            screen.screenshot("blacklist-word-muted")
        }
    }

    // The search key looks the typed part up among the hashtags of the server's posts: a found hashtag's row mutes it,
    // and a word that no post carries says nothing was found.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSearchKeyFindsHashtagsToHide() {
        MainScreen(signedIn = true).use { screen ->
            val search = screen.openSearch(R.string.title_word_add)
            val list = search.findViewById<View>(android.R.id.list)

            search.submit("гор")
            screen.main.awaitOnScreen("blacklist-hashtag-found") { screen.text("#горы", list).takeIf { it.onScreen() } }
            screen.muteIcon(search, "#горы").touch()
            AppGraph.await { runBlocking { app.get<API>().methods.ignoresHashtags() }.result?.takeIf { tags -> tags.any { it.text == "горы" } } }

            search.submit("велосипед")
            screen.main.awaitOnScreen("blacklist-hashtag-none") { screen.text(s.context.getString(R.string.message_nothing_found), list).takeIf { it.onScreen() } }
        }
    }

    // "Add user" searches blogs by name; a found blog's mute icon blocks it.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theUserSearchBlocksAFoundBlog() {
        MainScreen(signedIn = true).use { screen ->
            // Android starts Picasso's provider (the manifest's) with the app; Robolectric only on demand.
            Robolectric.setupContentProvider(PicassoProvider::class.java)
            val search = screen.openSearch(R.string.title_user_add)
            search.submit("Бор")
            screen.main.awaitOnScreen("blacklist-user-found") { screen.text("Борис Иванов", search.findViewById(android.R.id.list)).takeIf { it.onScreen() } }
            screen.muteIcon(search, "Борис Иванов").touch()
            AppGraph.await { runBlocking { app.get<API>().methodsV2.ignoresSubsites() }.result?.takeIf { blogs -> blogs.any { it.id == 2 } } }
        }
    }

    /** Block and hide → Blacklist → the list's [link] ("add word" or "add user"): the search it opens. */
    private fun MainScreen.openSearch(link: Int): View {
        home.navController.navigate(R.id.preferencesBlockAndHide)
        tapRow(s.context.getString(R.string.blacklist))
        text(s.context.getString(link), screen<BlackListFragment>().requireView()).touch()
        return screen<BlackListSearchFragment>().requireView()
    }

    /** Types [query] into the search's field and presses the keyboard's search key. */
    private fun View.submit(query: String) = findViewById<EditText>(R.id.toolbarSearchEditText).run {
        setText(query)
        onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** The mute icon of the search's row that shows [text], once it is seen. */
    private fun MainScreen.muteIcon(search: View, text: String): View =
        AppGraph.await { (text(text, search.findViewById(android.R.id.list)).parent as View).findViewById<View>(R.id.muteIcon).takeIf { it.isSeen() } }
}
