package ru.galnelio.osnova.mvvm.fragment

import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.storage.RepoTags

/** The subscriptions list (SingleRootFragment's, over Main): Anna's subscriptions come from the server as its rows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SubsitesByTagScreenTest : OnAppServer() {
    @Test
    fun subscriptionsShowAsRows() = MainScreen(signedIn = true).use { screen ->
        // Android starts Picasso's provider (the manifest's) with the app; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val id = Auth.instance.getSubsite()!!.id
        val subs = SubsitesByTagFragment.newInstance(id, R.string.title_subs, RepoTags.subsiteSubscriptions(id), 1)
        screen.main.supportFragmentManager.beginTransaction().hide(screen.home).add(android.R.id.content, subs).commitNow()

        for (name in listOf("Борис Иванов", "Технологии", "Путешествия")) assertTrue(screen.text(name, subs.requireView()).isSeen())
        screen.screenshot("subscriptions")
    }
}
