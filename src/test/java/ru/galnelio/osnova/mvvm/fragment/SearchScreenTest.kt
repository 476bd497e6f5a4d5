package ru.galnelio.osnova.mvvm.fragment

import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.isSeen

/** The search screen opened with a query: the blogs and posts the server finds for it show as its rows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchScreenTest : OnAppServer() {
    @Test
    fun queryShowsFoundBlogsAndPosts() = MainScreen(signedIn = false).use { screen ->
        // Android starts Picasso's provider (the manifest's) with the app; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // As SingleRootFragment opens it; the seed's "ова" matches two people's names and one post's text.
        val search = SearchFragment.newInstance(R.string.search, "ова")
        screen.main.supportFragmentManager.beginTransaction().hide(screen.home).add(android.R.id.content, search, SearchFragment.createTag()).commitNow()

        assertTrue(screen.text("Анна Петрова", search.requireView()).isSeen())
        assertTrue(screen.text("Вера Смирнова", search.requireView()).isSeen())
        assertTrue(screen.text("Мы выпустили версию 2.0", search.requireView()).isSeen())
        screen.screenshot("search")
    }
}
