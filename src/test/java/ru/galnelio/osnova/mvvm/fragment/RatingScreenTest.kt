package ru.galnelio.osnova.mvvm.fragment

import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.isSeen

/** The rating screen: its first tab lists the ranked authors from the server's rating. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RatingScreenTest : OnAppServer() {
    @Test
    fun theFirstTabShowsTheRankedAuthors() = MainScreen(signedIn = false).use { screen ->
        // Android creates the manifest's providers as the app starts; Robolectric leaves them out. The rows' avatars load through Picasso.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val rating = RatingTabsFragment()
        screen.main.supportFragmentManager.beginTransaction().add(android.R.id.content, rating).commitNow()

        val author = screen.text("Борис Иванов", rating.requireView())
        screen.screenshot("rating")
        assertTrue(author.isSeen())
    }
}
