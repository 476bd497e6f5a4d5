package ru.galnelio.osnova.mvvm.preference.notifications

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.notifications.NotificationsImpl
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.onScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.StandInRule
import ru.galnelio.osnova.view.listitem.entity.TextSwitchEntityListItem

/** Job 81: More opens the settings with their switches; a push switch turns on its notification-centre partner, and both settings reach the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationSettingsTest : OnAppServer() {
    @get:Rule val standIn = StandInRule()
    private val s by standIn

    @Test
    @Config(application = MainApplication::class)
    fun moreOpensTheNotificationSettingsWithTheirSwitches() = MainScreen(signedIn = true).use { screen ->
        screen.home.navController.navigate(R.id.profileMore)
        screen.tapRow(s.context.getString(R.string.notifications))

        assertTrue(screen.text(s.context.getString(R.string.settings_push_comment_replies_title)).onScreen())
    }

    @Test
    fun mentionPushesTurnMentionsOnToo() {
        val app = AppGraph(s).apply { signIn() }
        // The account's settings as the app's defaults (push 25, notification centre 38), synced as the app does after sign-in.
        runBlocking { s.api.methodsV2.userPushSettingsUpdate("25"); s.api.methodsV2.userNotificationsSettingsUpdate("38") }
        runBlocking { app.get<NotificationsImpl>().refresh().join() }
        val model = app.viewModel<PreferencesNotificationsModel>()
        fun switch(key: String) = model.items.value.filterIsInstance<TextSwitchEntityListItem>().first { it.data.entityKey == key }.data

        switch("MENTION_PUSH").listener.onSwitchChanged("MENTION_PUSH", true)

        await { (switch("MENTION").isSwitched && switch("MENTION_PUSH").isSwitched).takeIf { it } }
        // The defaults (push 25, notification centre 38) with the mention bits 32 and 1024 added.
        await { runBlocking { s.api.methodsV2.userPushSettingsGet().result!!.settings to
            s.api.methodsV2.userNotificationsSettingsGet().result!!.internalNotificationsBitmask }.takeIf { it == 57 to 1062 } }
    }
}
