package ru.galnelio.osnova.mvvm.fragment

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.service.MusicService
import stubs.server.ApiServer

/** Job 58: the chat screen shows the chat's messages, and the typed text goes out with the send button. */
@RunWith(RobolectricTestRunner::class)
class MessengerChatScreenTest {
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = ApiServer.start(0, Path.of("../stubs/server-seed.json"))
            System.setProperty("osnova.api.host", "http://127.0.0.1:${server.port()}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theChatShowsItsMessagesAndSendsTheTypedOne() {
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        AppGraph(context.generatedComponent()).signIn()
        val music = ComponentName(context, MusicService::class.java)
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
        home.navController.navigate(GraphsDirections.toMessengerChat("d1_2"))
        val chat = await { home.childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.lastOrNull() as? MessengerChatFragment }
        val list = chat.requireView().findViewById<ViewGroup>(android.R.id.list)
        await { texts(list).takeIf { "Попробую так же настроить." in it } }

        chat.requireView().findViewById<EditText>(R.id.editText).setText("Удачи!")
        chat.requireView().findViewById<View>(R.id.enterIcon).performClick()
        await { texts(list).takeIf { "Удачи!" in it } }
        val sent = await { runBlocking { API.instance.methodsV2.messengerMessages("d1_2", System.currentTimeMillis() / 1000.0 + 60).result!!.items }.firstOrNull { it.text == "Удачи!" } }
        assertEquals("1", sent.author?.id)
    }
}
