package ru.galnelio.osnova.mvvm.fragment

import androidx.test.core.app.ApplicationProvider
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.model.Event
import ru.galnelio.osnova.storage.EventsRepo
import ru.galnelio.osnova.storage.RepoTags

/** The events screen: the events stored under its tag (through the app's EventDao) show as its rows as it opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EventsScreenTest : OnAppServer() {
    @Test
    fun storedEventsShowAsRows() = MainScreen(signedIn = false).use { screen ->
        val db = AppGraph(ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent()).get<AppDatabase>()
        // The DAO's count runs on the calling thread, which Room keeps off the main one (the model saves on Dispatchers.IO too).
        runBlocking(Dispatchers.IO) {
            EventsRepo(db, db.eventsDao()).saveEvents(listOf(Event(1L, "Митап в Казани", cityName = "Казань"), Event(2L, "Вебинар")), RepoTags.eventsTag())
        }
        // Android starts Picasso's provider (the manifest's) with the app; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val events = EventsFragment()
        screen.main.supportFragmentManager.beginTransaction().hide(screen.home).add(android.R.id.content, events).commitNow()

        assertTrue(screen.text("Митап в Казани", events.requireView()).isSeen())
        assertTrue(screen.text("Вебинар", events.requireView()).isSeen())
        screen.screenshot("events")
    }
}
