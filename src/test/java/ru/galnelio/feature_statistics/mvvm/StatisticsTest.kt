/*
 * Checks blog statistics at the view-model level and on screen. The first test creates
 * StatisticsViewModel for subsite "1" and reads the totals of its single Overview item. The second
 * adds a Plus account with two entries to the JSON seed read from disk, starts AppServer on a
 * temporary copy and opens the stats link in the full app. It then reads the number shown just
 * before each metric title. StandInRule supplies s anew for each test.
 */
package ru.galnelio.feature_statistics.mvvm

import android.app.Application
import com.google.gson.JsonParser
import java.nio.file.Files
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import ru.galnelio.feature_statistics.mvvm.model.StatisticsItem
import ru.galnelio.feature_statistics.mvvm.model.StatisticsParam
import ru.galnelio.feature_statistics.mvvm.model.StatisticsState
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.AppGraph.Companion.nodes
import ru.galnelio.osnova.sdk.AppGraph.Companion.text
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.StandInRule

/** Job 45: my blog's statistics show the server's totals. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatisticsTest {
    @get:Rule val standIn = StandInRule()
    private val s by standIn

    @Test
    fun myBlogsTotalsAreShown() {
        val app = AppGraph(s).apply { signIn() }
        // The param is the subsite id as a string.
        val model = app.assistedFactory<StatisticsViewModel.Factory>(StatisticsViewModel::class.java).create(StatisticsParam("1"))

        // Polls until the state is Content; any other state casts to null.
        val shown = await { model.stateFlow.value as? StatisticsState.Content }
        // single() fails if there is no Overview item or more than one.
        val overview = shown.data.filterIsInstance<StatisticsItem.Overview>().single().state.metrics
        // Post 101's views and hits, reads, and its four comments (105 is a draft).
        assertEquals(listOf(750, 120, 4), overview.map { it.total })
    }

    @Test
    @Config(application = MainApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPlusUsersStatsLinkShowsHerNumbers() {
        // The seed with Ольга, a Plus user with two entries of her blog, the second not yet opened.
        val seed = JsonParser.parseString(Files.readString(Path.of("../stubs/server-seed.json"))).asJsonObject
        // Parses a literal object to append to the seed's arrays.
        fun json(text: String) = JsonParser.parseString(text).asJsonObject
        // Account id 4 has plus set to true, which the stats link needs in this test.
        seed.getAsJsonArray("subsites").add(json("""{"id": 4, "name": "Ольга Орлова", "nickname": "olga", "email": "olga@example.org", "password": "password1", "plus": true}"""))
        // Entry 108 has 30 views, 40 hits and 12 reads.
        seed.getAsJsonArray("entries").add(json("""{"id": 108, "authorId": 4, "subsiteId": 4, "title": "Первый пост", "date": -3000, "views": 30, "hits": 40, "reads": 12}"""))
        // Entry 109 sets no counters, so it adds nothing to the totals.
        seed.getAsJsonArray("entries").add(json("""{"id": 109, "authorId": 4, "subsiteId": 4, "title": "Второй пост", "date": -1000}"""))
        // The edited seed is written to a temporary file, so the seed on disk stays unchanged.
        AppServer.start(Files.createTempFile("seed", ".json").also { Files.writeString(it, seed.toString()) })

        // Opens the stats link signed in as the account added above.
        MainScreen(signedIn = true, link = "https://media.example/olga/stats", email = "olga@example.org").use { screen ->
            val view = screen.screen<StatisticsFragment>().requireView()
            // Once laid out across the row (its first pass gives the metrics no width): Ольга's totals on screen.
            await { nodes(view).firstOrNull { it.text() == "просмотры" && it.boundsInWindow.run { width > height && height > 0 && bottom < view.height } } }
            // Taken after the wait, so the metrics are laid out in the shot.
            screen.screenshot("statistics")
            // Each number is the node just before its title in the view's node order. Views come
            // to 30 + 40 = 70, reads to 12, and comments to 0.
            assertEquals(listOf("70", "12", "0"), listOf("просмотры", "дочитывания", "комментарии").map { title ->
                nodes(view).map { it.text() }.let { texts -> texts[texts.indexOf(title) - 1] }
            })
        }
    }
}
