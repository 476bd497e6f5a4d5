/*
 * Checks the push-suggestion offer in two settings. The first test runs the whole MainApplication
 * with native graphics, taps the first visible subscribe button in the feed and checks the layout
 * of the dialog that opens. The second drives NotificationsImpl,
 * CheckNeedShowPushSuggestionUseCase and PushSuggestionViewModel directly. Both first write push
 * settings "2" to the server and refresh NotificationsImpl, waiting until its flags match before
 * going on.
 */
package ru.galnelio.feature_push_dialog_impl

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_push_dialog_impl.mvvm.PushSuggestionViewModel
import ru.galnelio.feature_push_dialog_impl.usecase.CheckNeedShowPushSuggestionUseCase
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.notifications.NotificationsImpl
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.all
import ru.galnelio.osnova.sdk.MainScreen.Companion.onScreen
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.sdk.screenshot

/** Job 62: after a subscription the app offers subscription pushes once a week (a feed card's subscription brings the offer on screen); turning them on sets the server's push bit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushSuggestionTest {
    private val s = StandIn()
    /**
     * Lazy, so the graph is only built and signed in when a test reads app. The first test never
     * does, because it signs in on the app's own component.
     */
    private val app by lazy { AppGraph(s).apply { signIn() } }

    @After
    fun stop() = s.close()

    @Test
    @Config(application = MainApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun subscribingFromAFeedCardBringsTheOfferOnScreen() {
        // Signs in a second account on the running MainApplication's graph, so the feed opened
        // below belongs to that account.
        val running = AppGraph(ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent()).apply { signIn("vera@example.org", "password3") }
        // Vera has subscription pushes (bit 16) off.
        runBlocking { running.get<API>().methodsV2.userPushSettingsUpdate("2") }
        // takeIf { it } turns false into null, so await keeps polling until bit 2 is on and bit 16
        // off.
        running.get<NotificationsImpl>().run { refresh(); await { (hasPushFlag(2) && !hasPushFlag(16)).takeIf { it } } }
        // The screen is opened only after the sign-in and the flag wait above.
        MainScreen(signedIn = false).use { screen ->
            // The feed's first card, Boris's post, offers Vera to subscribe to him.
            await { screen.main.window.decorView.all().firstOrNull { it.id == R.id.subscribeButton && it.onScreen() } }.performClick()

            // The offer is the latest dialog still showing, and its decor view holds every view
            // checked below.
            val offer = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView
            // The offer's image and text above its buttons.
            val summary = screen.text(s.context.getString(R.string.push_suggestion_summary_subscription), offer)
            // The screenshot comes before the layout assertions, so it is saved even when they
            // fail.
            offer.screenshot("push-suggestion")
            val submit = offer.findViewById<View>(R.id.submitButton)
            // Both the summary and the OK text must be on screen.
            assertTrue(summary.onScreen() && screen.text(s.context.getString(R.string.action_ok), offer).onScreen())
            // Checks the top-to-bottom order: the image ends at or above the summary's top, and
            // the summary ends at or above the submit button's top.
            assertTrue(offer.findViewById<View>(R.id.suggestionImage).bottom <= summary.top && summary.bottom <= submit.top)
        }
    }

    @Test
    fun theOfferIsShownOnceAWeekAndTurnsOnSubscriptionPushes() {
        val notifications = app.get<NotificationsImpl>()
        // Anna has subscription pushes (bit 16) off.
        runBlocking { s.api.methodsV2.userPushSettingsUpdate("2") }
        // The server change is only seen after a refresh, which the wait below confirms.
        notifications.refresh()
        await { notifications.run { hasPushFlag(2) && !hasPushFlag(16) }.takeIf { it } }
        val check = app.get<CheckNeedShowPushSuggestionUseCase>()
        // The first check, with bit 16 off, says to show the offer.
        assertEquals(true, runBlocking { check.execute(PushSuggestionType.SUBSCRIPTION) })
        // A second check straight afterwards says not to, because the first one has already used
        // up this week's showing.
        assertEquals(false, runBlocking { check.execute(PushSuggestionType.SUBSCRIPTION) })

        // The type is set before the submit, so the submit targets subscription pushes.
        app.get<PushSuggestionViewModel>().run { provideConfiguration(PushSuggestionType.SUBSCRIPTION); onSubmitButtonClicked() }
        // The settings go from 2 to 2 + 16 = 18: bit 16 is added and bit 2 is kept.
        await { runBlocking { s.api.methodsV2.userPushSettingsGet().result!!.settings }.takeIf { it == 2 + 16 } }
    }
}
