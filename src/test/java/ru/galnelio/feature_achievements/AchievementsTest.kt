/*
 * Tests the achievements feature against the test server in two ways. One test opens the full Main
 * screen through a deep link and searches its Compose semantics tree. The other tests build the
 * list and viewer view models directly from the assisted factories of a hand-built Hilt component.
 * The private await idles the main looper between polls, so work posted to the main thread keeps
 * moving.
 */
package ru.galnelio.feature_achievements

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.galnelio.domain_achievements.model.AchievementType
import ru.galnelio.feature_achievements.model.AchievementListScreenState
import ru.galnelio.feature_achievements.model.AchievementsFragmentParam
import ru.galnelio.feature_achievements.mvvm.AchievementsFragment
import ru.galnelio.feature_achievements.mvvm.achievementList.AchievementListViewModel
import ru.galnelio.feature_achievements.mvvm.achievementViewer.AchievementViewerViewModel
import ru.galnelio.osnova.DaggerMainApplication_HiltComponents_SingletonC
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.StandInRule
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper

/** Job 44: the my-achievements link shows the signed-in user's achievements; a user's achievements are listed from the server, and one opens in the viewer on its model page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AchievementsTest : OnAppServer() {
    // Made on first use: the Main test talks to AppServer alone (a second server set as the API host while the app's
    // clients are built would split them between the two, and its requests then fail as unauthorized).
    @get:Rule val standIn = StandInRule { SharedPreferencesHelper.initialize(context) } // the auth header's device token; BaseApplication does this
    /**
     * Read through the rule's delegate; the factories below take their context from it.
     */
    private val s by standIn

    /** The assisted view-model factories of the app's own Hilt component, as hiltViewModel gets them. */
    private val factories by lazy {
        // A separate singleton component built on the rule's context, not one held by an
        // application object.
        val app = DaggerMainApplication_HiltComponents_SingletonC.builder().applicationContextModule(ApplicationContextModule(s.context)).build()
        // Each cast reaches the builder of the next scope down. That is the retained component
        // with an empty saved-state holder, then an activity component over a bare Activity, then
        // a view-model component with a fresh handle and lifecycle.
        val retained = (app as HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
            .retainedComponentBuilder().savedStateHandleHolder(SavedStateHandleHolder(null)).build()
        val activity = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint).activityComponentBuilder().activity(Activity()).build()
        val models = (activity as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint).viewModelComponentBuilder
            .savedStateHandle(SavedStateHandle()).viewModelLifecycle(RetainedLifecycleImpl()).build()
        (models as HiltViewModelFactory.ViewModelFactoriesEntryPoint).hiltViewModelAssistedMap
    }

    /**
     * Overrides the class-level plain Application, since MainScreen runs the real app. Native
     * graphics mode lets the screenshot render real pixels.
     */
    @Test
    @Config(application = MainApplication::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMyAchievementsLinkShowsTheUsersAchievements() = MainScreen(signedIn = true, link = "osnova://my-achievements").use { screen ->
        val view = screen.screen<AchievementsFragment>().requireView() as ComposeView
        screen.screenshot("achievements")
        // Yields a node, then all its descendants depth first.
        fun SemanticsNode.all(): Sequence<SemanticsNode> = sequenceOf(this) + children.asSequence().flatMap { it.all() }
        // Searching the unmerged tree finds the Text node itself, even when a parent merges its
        // semantics.
        val title = await {
            (view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.all()
                .firstOrNull { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Первый пост" } }
        }
        // The node must have a nonzero size and its top must lie above the view's bottom edge, so
        // at least part of it is in view.
        assertTrue(title.boundsInWindow.run { width > 0 && height > 0 && top < view.height })
    }

    @Test
    fun aUsersAchievementsAreListedAndOneOpensOnItsModelPage() {
        // Each assisted factory is looked up by view-model class and cast to that model's own
        // Factory.
        val list = (factories[AchievementListViewModel::class.java] as AchievementListViewModel.Factory).create(AchievementsFragmentParam.List(1))
        // A collector on the main dispatcher keeps screenState produced. It only runs as await
        // idles the main looper.
        CoroutineScope(Dispatchers.Main).launch { list.screenState.collect() }
        // Loading or error states give null, so polling goes on until the state is Data.
        val shown = await { (list.screenState.value as? AchievementListScreenState.Data)?.achievements }
        // The assertion is on a list, so the server's order must be kept.
        assertEquals(listOf("Первый пост", "Комментатор"), shown.map { it.description })

        val viewer = (factories[AchievementViewerViewModel::class.java] as AchievementViewerViewModel.Factory)
            .create(AchievementsFragmentParam.Achievement(shown[0].id, AchievementType.User))
        // The size set here reappears in the page URL's size parameter as the string "256".
        viewer.onSetModelSize(256)
        // An empty URL means the page is not built yet, and ifEmpty turns it into null so await
        // keeps polling.
        val page = Uri.parse(await { viewer.achievementUrl.value.ifEmpty { null } })
        assertEquals("Первый пост", viewer.title.value)
        assertFalse(viewer.isOwnAchievement.value)
        assertEquals("https://media-cdn.example/achievement-first-post.glb", page.getQueryParameter("glb"))
        assertEquals("256", page.getQueryParameter("size"))
    }

    @Test
    fun anAchievementNotStoredShowsTheErrorDialog() {
        val viewer = (factories[AchievementViewerViewModel::class.java] as AchievementViewerViewModel.Factory)
            .create(AchievementsFragmentParam.Achievement(999, AchievementType.General))
        // Id 999 has no stored achievement, so the viewer's action becomes the error dialog.
        assertEquals(AchievementViewerViewModel.Action.ShowErrorDialog(Unit), await { viewer.actions.value })
    }

    /**
     * Polls until value gives a non-null result and returns it.
     */
    private fun <T : Any> await(value: () -> T?): T {
        // Up to 500 rounds. That adds up to 10 s of main-looper clock time, and at least 10 s of
        // real time, before giving up.
        repeat(500) {
            // Advances the paused main looper's clock by 20 ms and runs whatever falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Checked after idling, so results posted to the main thread in this round are seen.
            value()?.let { return it }
            // A real sleep lets background threads such as network calls finish.
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
