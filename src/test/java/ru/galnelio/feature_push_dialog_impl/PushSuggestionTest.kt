package ru.galnelio.feature_push_dialog_impl

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_push_dialog_impl.mvvm.PushSuggestionViewModel
import ru.galnelio.feature_push_dialog_impl.usecase.CheckNeedShowPushSuggestionUseCase
import ru.galnelio.osnova.notifications.NotificationsImpl
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn

/** Job 62: after a subscription the app offers subscription pushes once a week; turning them on sets the server's push bit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushSuggestionTest {
    private val s = StandIn()
    private val app = AppGraph(s).apply { signIn() }

    @After
    fun stop() = s.close()

    @Test
    fun theOfferIsShownOnceAWeekAndTurnsOnSubscriptionPushes() {
        // Anna has subscription pushes (bit 16) off.
        runBlocking { s.api.methodsV2.userPushSettingsUpdate("2") }
        app.get<NotificationsImpl>().refresh()
        await { app.get<NotificationsImpl>().run { hasPushFlag(2) && !hasPushFlag(16) }.takeIf { it } }
        val check = app.get<CheckNeedShowPushSuggestionUseCase>()
        assertEquals(true, runBlocking { check.execute(PushSuggestionType.SUBSCRIPTION) })
        assertEquals(false, runBlocking { check.execute(PushSuggestionType.SUBSCRIPTION) })

        app.get<PushSuggestionViewModel>().run { provideConfiguration(PushSuggestionType.SUBSCRIPTION); onSubmitButtonClicked() }
        await { runBlocking { s.api.methodsV2.userPushSettingsGet().result!!.settings }.takeIf { it == 2 + 16 } }
    }
}
