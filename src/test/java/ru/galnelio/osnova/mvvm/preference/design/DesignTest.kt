/*
 * Tests the design settings screen. One test runs a full Main activity and waits for exactly five
 * visible icon containers before picking one. Another chooses the dark theme, follows Main's
 * recreation and then uses the new activity's icon row, back navigation and tab bar. A third
 * drives PreferencesDesignViewModel directly and collects its items and navigation flows.
 * MainApplication is used by the two tests that run Main; the default night mode is reset in a
 * finally block.
 */
package ru.galnelio.osnova.mvvm.preference.design

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.children
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.feature_app_icon.AppIconManager
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.MainApplication
import ru.galnelio.feature_subscriptions_impl.mvvm.plusmore.PlusMoreFragment
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.mvvm.fragment.ProfileMoreFragment
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.all
import ru.galnelio.osnova.sdk.MainScreen.Companion.onScreen
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.sdk.awaitOnScreen
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.service.MusicService
import ru.galnelio.osnova.view.widget.navigation.BottomNavBar
import ru.galnelio.osnova.view.listitem.AppIconRecyclerListItem

/** Job 83: the design screen's row shows all five app icons; a Plus user switches to one, a user without Plus is sent to the Plus offer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DesignTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    @Config(application = MainApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
    fun aPlusUserPicksAnotherIconFromTheRowOfAllFive() {
        // This graph is created before Main, so Main starts with the account already signed in.
        val app = AppGraph(s).apply { signIn() }
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        val music = ComponentName(context, MusicService::class.java)
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        // Makes a bindService call for MusicService's component receive this service's binder,
        // which Main needs in order to start under Robolectric.
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
        (main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment).navController.navigate(R.id.preferencesDesign)
        // Walks a view tree in pre-order: the view itself, then each child's subtree.
        fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())
        // getGlobalVisibleRect is true only for containers with a visible part, and the lambda
        // stays null until exactly five are seen.
        val icons = await { main.window.decorView.all().filter { it.id == R.id.iconContainer && it.getGlobalVisibleRect(Rect()) }.toList().takeIf { it.size == 5 } }

        // Clicking the second container should make icon id 1 current.
        icons[1].performClick()
        assertEquals(1, await { app.get<AppIconManager>().getCurrentIcon().id.takeIf { it == 1 } })
    }

    // Choosing Dark makes Main again in the dark theme at once, the design screen open with Dark marked; its navigation
    // still works: Sunset sends Boris (no Plus) to the offer, and a tab opens.
    @Test
    @Config(application = MainApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun choosingDarkTurnsTheOpenScreenDarkAndMarksIt() = try {
        // Signs Boris in through the application's own generated component, so the screen, built
        // with signedIn = false, keeps his session.
        AppGraph(ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent()).signIn("boris@example.org", "password2")
        MainScreen(signedIn = false).use { screen ->
            val dark = s.context.getString(R.string.settings_design_theme_dark)
            screen.home.navController.navigate(R.id.preferencesDesign)
            screen.text(dark).touch()
            // Choosing a theme recreates Main. The lambda waits for a resumed Main that is a
            // different instance from screen.main.
            val main = await { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<Main>().lastOrNull { it !== screen.main } }
            // Masking uiMode keeps only the night bits, which must equal UI_MODE_NIGHT_YES.
            assertEquals(Configuration.UI_MODE_NIGHT_YES, main.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            // The row is taken as the parent of the visible title whose text is the Dark label.
            val row = main.awaitOnScreen("design-dark") { main.window.decorView.all().firstOrNull { it.id == R.id.title && (it as android.widget.TextView).text == dark && it.onScreen() }?.parent as? View }
            assertTrue(row.findViewById<View>(R.id.checkBox).onScreen())

            val home = main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
            // A lambda is used because the top fragment changes as navigation happens, so each
            // call reads it again.
            val top = { home.childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.lastOrNull() }
            // The third icon container is Sunset, which for a user without Plus leads to
            // PlusMoreFragment.
            main.window.decorView.all().filter { it.id == R.id.iconContainer }.elementAt(2).touch()
            main.awaitOnScreen("design-dark-sunset") { (top() as? PlusMoreFragment)?.view?.takeIf { it.isSeen() } }
            // Back returns to the design screen, whose tab bar shows again.
            main.onBackPressedDispatcher.onBackPressed()
            await { top() as? PreferencesDesignFragment }
            // The fifth tab of the bottom bar must open ProfileMoreFragment.
            home.requireView().findViewById<BottomNavBar>(R.id.bottomNavigation).tabsView[4].view.touch()
            assertTrue(main.awaitOnScreen("design-dark-more-tab") { top() as? ProfileMoreFragment }.requireView().isSeen())
        }
    } finally {
        // The default night mode belongs to the whole process, so resetting it keeps later tests
        // from starting dark.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    @Test
    fun aPlusIconLeadsAUserWithoutPlusToTheOffer() {
        val app = AppGraph(s).apply { signIn("boris@example.org", "password2") }
        val model = app.viewModel<PreferencesDesignViewModel>()
        var items = emptyList<ListItem>()
        val screens = mutableListOf<Int>()
        // Each emission replaces items, while screens collects every navigation destination id in
        // order.
        model.preferenceItems.onEach { items = it }.launchIn(CoroutineScope(Dispatchers.Main))
        model.navigation.onEach { screens += it.id }.launchIn(CoroutineScope(Dispatchers.Main))

        val icons = await { items.filterIsInstance<AppIconRecyclerListItem>().firstOrNull() }.icons
        // The listener of the row's first icon is asked to select icon 3, a Plus icon.
        icons.first().listener.onIconSelected(3)

        // ifEmpty keeps the lambda null until the first navigation. Exactly one navigation, to the
        // Plus offer, is expected.
        assertEquals(listOf(R.id.plusMoreFragment), await { screens.ifEmpty { null } })
        // The current icon stays at id 0, so the choice was not applied.
        assertEquals(0, app.get<AppIconManager>().getCurrentIcon().id)
    }
}
