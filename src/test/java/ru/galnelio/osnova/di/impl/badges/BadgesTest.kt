/*
 * Tests profile badges at two levels. Through the real Main activity and MainScreen, the More
 * tab's badge either navigates to the Plus offer or opens a popup of badges, and the tapped badge
 * is saved on the server. Through the repository and use cases directly, updated badges are read
 * back filtered by type. The UI tests start the application lazily so the server is running first.
 * The second UI test starts AppServer from its own seed and must stop it afterwards. Sign-in and
 * the API come from the app's generated component wrapped in AppGraph.
 */
package ru.galnelio.osnova.di.impl.badges

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import java.nio.file.Files
import java.nio.file.Path
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_badges.model.BadgeModel
import ru.galnelio.feature_badges_impl.usecase.GetBadgesUseCase
import ru.galnelio.feature_badges_impl.usecase.UpdateBadgesUseCase
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.mapper.BadgeDbMapper
import ru.galnelio.osnova.mapper.BadgeModelMapper
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.screenshot
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.StandInRule
import ru.galnelio.osnova.service.MusicService
import ru.galnelio.osnova.valueOrNull

/** Job 46: the server's profile badges are stored and offered by their type; the More tab's badge leads to its offer, or offers a Plus user the badges to change it to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BadgesTest {
    @get:Rule val standIn = StandInRule()
    private val s by standIn

    @Test
    @Config(application = MainApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
    fun theMoreTabsBadgeLeadsToItsPlusOffer() {
        s.server // the stand-in's address, before the app starts
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        // Signs in through the real application's component, so Main opens as a signed-in user.
        AppGraph(context.generatedComponent()).signIn()
        val music = ComponentName(context, MusicService::class.java)
        // The service is built, and its binder is registered under MusicService's component name,
        // so a bind to that name receives this binder.
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        // setup() takes the activity through create, start and resume, so its fragments exist
        // before the lookup below.
        val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
        // MainFragment is found by the key_fragment_main tag. A missing fragment makes the cast
        // throw.
        val nav = (main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment).navController
        nav.navigate(R.id.profileMore)
        // Waits until the badge is shown with a nonzero size, that is, once the profile has loaded
        // and been laid out.
        val badge = await { main.findViewById<View>(R.id.subsite_badge)?.takeIf { it.isShown && it.width > 0 && it.height > 0 } }

        // Anna's star is a Plus badge; she is verified, so she may not change it.
        badge.performClick()
        // The test passes once plusMoreFragment becomes the current destination.
        await { nav.currentDestination?.id?.takeIf { it == R.id.plusMoreFragment } }
    }

    @Test
    @Config(application = MainApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPlusUsersBadgeOffersTheBadgesAndTheTappedOneIsKept() {
        // The seed with Ольга, a Plus user (not verified) who wears the star.
        val seed = JsonParser.parseString(Files.readString(Path.of("../stubs/server-seed.json"))).asJsonObject
        // Ольга is added as subsite 4 to the parsed copy of the seed, as a Plus user wearing star,
        // while the seed file on disk stays as it is.
        seed.getAsJsonArray("subsites").add(JsonParser.parseString("""{"id": 4, "name": "Ольга Орлова", "nickname": "olga", "email": "olga@example.org", "password": "password1", "plus": true, "badgeId": "star"}"""))
        // The edited seed goes to a temp file, and AppServer starts from that file.
        AppServer.start(Files.createTempFile("seed", ".json").also { Files.writeString(it, seed.toString()) })
        // try/finally stops the server even when an assertion fails, since this test started the
        // server itself.
        try {
            MainScreen(signedIn = true, email = "olga@example.org").use { screen ->
                screen.main.findViewById<ViewGroup>(R.id.tabsContainer).getChildAt(4).touch()
                await { screen.main.findViewById<View>(R.id.subsite_badge)?.takeIf { it.isSeen() } }.touch()
                // The badge tap opens a PopupWindow. Robolectric's shadow exposes the latest one,
                // which the test waits on until it is showing.
                val popup = await { shadowOf(screen.main.application).latestPopupWindow?.takeIf { it.isShowing } }.contentView
                // Waits until exactly two rows are visible, matching the two Plus badges, star and
                // rocket, that the last test reads back. rows[1] is then the second row.
                val rows = await { popup.findViewById<RecyclerView>(android.R.id.list).children.filter { it.isSeen() }.toList().takeIf { it.size == 2 } }
                popup.screenshot("badges-popup")
                rows[1].touch()
                // The API is taken from the running app's component, which talks to the AppServer
                // this test started.
                val api = AppGraph((screen.main.application as MainApplication).generatedComponent()).get<API>()
                // The test ends once subsite 4's badgeId on the server turns to rocket.
                await { runBlocking { api.methodsV2.subsite(4).result?.badgeId }?.takeIf { it == "rocket" } }
            }
        } finally {
            AppServer.stop()
        }
    }

    @Test
    fun updatedBadgesAreReadBackByType() = runBlocking {
        // The repository is wired by hand, with a fresh database and the StandIn's API, instead of
        // coming from the graph.
        val repo = BadgeRepositoryImpl(BadgeDbMapper(), BadgeModelMapper(), AppDatabase.create(s.context, s.gson).badgesDao(), s.api.methodsV2)

        // The update runs first, so the get calls below have stored badges to read.
        UpdateBadgesUseCase(Dispatchers.Unconfined, repo).executeCatching(Unit)

        // Default Params must return the Plus badges: star without an animated asset, and rocket
        // with one.
        val plus = GetBadgesUseCase(Dispatchers.Unconfined, repo).executeCatching(GetBadgesUseCase.Params()).valueOrNull()!!
        assertEquals(listOf(BadgeModel("star", BadgeModel.Type.PLUS, "badge-star", null),
            BadgeModel("rocket", BadgeModel.Type.PLUS, "badge-rocket", "badge-rocket-animated")), plus)
        // Filtering by PRO gives an empty list, not null.
        assertEquals(emptyList<BadgeModel>(), GetBadgesUseCase(Dispatchers.Unconfined, repo).executeCatching(GetBadgesUseCase.Params(BadgeModel.Type.PRO)).valueOrNull())
    }
}
