package ru.galnelio.osnova.mvvm.fragment

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** Job 58: the chat screen shows the chat's messages, and the typed text goes out with the send button; job 10: the other's answer comes over the live socket. */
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

        // Boris answers through the API; the open chat shows it without a reload.
        val boris = JsonParser.parseString(post("v3.0/auth/email/login", "email=boris%40example.org&password=password2", null))
            .asJsonObject["data"].asJsonObject["accessToken"].asString
        post("v2.11/m/send", "channelId=d1_2&text=" + URLEncoder.encode("Уже в пути", "UTF-8"), boris)
        val answer = await { list.findViewWithText("Уже в пути") }
        assertTrue(answer.isShown && answer.width > 0)
    }

    private fun View.findViewWithText(text: String): View? = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()

    private fun post(path: String, form: String, token: String?): String {
        val request = HttpRequest.newBuilder(URI("http://127.0.0.1:${server.port()}/$path")).POST(HttpRequest.BodyPublishers.ofString(form))
            .header("Content-Type", "application/x-www-form-urlencoded")
        token?.let { request.header("JWTAuthorization", "Bearer $it") }
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body()
    }
}
