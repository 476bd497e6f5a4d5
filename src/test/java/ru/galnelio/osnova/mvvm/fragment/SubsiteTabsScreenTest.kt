package ru.galnelio.osnova.mvvm.fragment

import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.nodes
import ru.galnelio.osnova.sdk.AppGraph.Companion.text
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.all
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.sdk.model.Company
import ru.galnelio.osnova.sdk.model.Event
import ru.galnelio.osnova.sdk.model.Vacancy
import ru.galnelio.osnova.storage.EventsRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.storage.VacanciesRepo
import ru.galnelio.osnova.view.listitem.comment.view.CommentFooterView

/**
 * The events and jobs tabs of the older blog screen (nothing opens them; added over Main) for the seed's company blog
 * Нордвинд (id 20): the events and vacancies stored under the blog's tag show as their rows (the stand-in serves no
 * events or vacancies, so the first page's request fails and leaves them); and a user's comments tab on the blog screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SubsiteTabsScreenTest {
    companion object {
        private const val BLOG = 20

        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    private fun MainScreen.show(tab: Fragment, store: suspend (AppDatabase) -> Unit) {
        val db = AppGraph(ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent()).get<AppDatabase>()
        // Room keeps its queries off the main thread, as the models' Dispatchers.IO do.
        runBlocking(Dispatchers.IO) { store(db) }
        // Android starts Picasso's provider (the manifest's) with the app; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        main.supportFragmentManager.beginTransaction().hide(home).add(android.R.id.content, tab).commitNow()
    }

    @Test
    fun eventsTabShowsTheBlogsStoredEvents() = MainScreen(signedIn = false).use { screen ->
        val tab = SubsiteEventsFragment.newInstance(BLOG)
        screen.show(tab) { db ->
            EventsRepo(db, db.eventsDao()).saveEvents(listOf(Event(1L, "Митап Нордвинда", cityName = "Казань")), RepoTags.subsiteTag(BLOG))
        }
        assertTrue(screen.text("Митап Нордвинда", tab.requireView()).isSeen())
        screen.screenshot("subsite_events")
    }

    @Test
    fun jobsTabShowsTheBlogsStoredVacancies() = MainScreen(signedIn = false).use { screen ->
        val tab = SubsiteJobsFragment.newInstance(BLOG)
        screen.show(tab) { db ->
            VacanciesRepo(db, db.vacanciesDao()).insertVacancies(
                listOf(Vacancy(1, "Android-разработчик", salaryText = "от 200 000 ₽", company = Company(20L, "Нордвинд"))), RepoTags.subsiteTag(BLOG)
            )
        }
        assertTrue(screen.text("Android-разработчик", tab.requireView()).isSeen())
        assertTrue(screen.text("Нордвинд", tab.requireView()).isSeen())
        screen.screenshot("subsite_jobs")
    }

    // Find 78: a reaction tapped under a comment on a user's comments tab is the one the server records.
    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    fun aReactionTappedOnTheCommentsTabIsRecorded() = MainScreen(signedIn = true).use { screen ->
        screen.home.navController.navigate(GraphsDirections.toSubsite(3))
        val blog = screen.screen<SubsiteFragment>()
        screen.text(blog.getString(R.string.comments), blog.binding!!.tabLayout).touch()
        // Vera's newest comment (1004) comes first, its reactions 2 and 3 chosen once each (2 by Vera, 3 by Boris).
        val footer = AppGraph.await { blog.requireView().all().filterIsInstance<CommentFooterView>().firstOrNull { it.isSeen() } }
        val chip = AppGraph.await { nodes(footer).firstOrNull { it.config.contains(SemanticsActions.OnClick) && it.children.any { c -> c.text() == "1" } } }
        footer.rootView.touch(chip.boundsInWindow.center.x, chip.boundsInWindow.center.y)
        val annas = AppGraph.await { runBlocking { API.instance.methodsV2.getUserCommentReactions(1004, 0, "all", 20, null).result!!.reactions }.firstOrNull { it.user.id == 1L } }
        assertEquals(2, annas.reactionId)
    }
}
