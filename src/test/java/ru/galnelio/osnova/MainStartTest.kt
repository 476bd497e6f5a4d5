package ru.galnelio.osnova

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import java.io.File
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Path
import java.time.Duration
import java.util.concurrent.RunnableScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.onScreen
import ru.galnelio.osnova.service.MusicService
import stubs.server.ApiServer

/**
 * The start: the stand-in API server, then Main as the launcher starts it (or with the link in the system
 * property start.link); prints the screen's texts, saves a screenshot and checks the seeded feed is shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class MainStartTest {
    // The popular feed's first card: the seed's most read entry of the last day, with its text
    private val titles = listOf("Неделя в горах без связи", "Семь дней, два перевала и ни одной полоски сигнала")

    companion object {
        private lateinit var server: ApiServer

        // Before the application starts, as the app's API client reads the address once.
        @BeforeClass @JvmStatic
        fun startServer() {
            server = ApiServer.start(0, Path.of("../stubs/server-seed.json"))
            System.setProperty("osnova.api.host", "http://127.0.0.1:${server.port()}")
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty("osnova.api.host")
        }
    }

    @Test
    fun startShowsTheSeededFeed() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Android binds the player's MediaController to MusicService in this process; Robolectric needs its binder.
        val music = ComponentName(context, MusicService::class.java)
        val musicService = Robolectric.buildService(MusicService::class.java).create()
        val service = musicService.get()
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val link = System.getProperty("start.link").orEmpty()
        val intent = if (link.isEmpty()) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val controller = Robolectric.buildActivity(Main::class.java, intent.setClass(context, Main::class.java)).setup()
        val root = controller.get().window.decorView
        // The feed comes over the network on background threads: idle the main looper until it shows.
        var texts = emptyList<String>()
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            texts = texts(root)
            if (link.isNotEmpty() && i >= 30 || titles.all { t -> texts.any { t in it } }) break
            Thread.sleep(100)
        }
        texts.forEach { println("text: $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot.dir", "target/screenshots"), "main-start.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
        if (link.isEmpty()) assertTrue("texts: $texts", titles.all { t -> texts.any { t in it } })
        controller.pause().stop().destroy()
        musicService.destroy()
    }

    // The five tabs have icons that tell them apart; the messenger tab shows the count of Anna's chats with unread messages
    // (MessengerService.getCounter, v2 m/counter); the notifications tab the count of her unread one, raised by the minute's poll.
    @Test
    fun theTabsDifferAndShowTheirCounts(): Unit = MainScreen(signedIn = true).use { screen ->
        val tabs = screen.main.findViewById<ViewGroup>(R.id.tabsContainer).children.toList()
        val icons = tabs.map { it.findViewById<ImageView>(R.id.tabIcon).drawable.toBitmap(48, 48) }
        screen.screenshot("main-tabs")
        assertEquals(5, icons.indices.count { i -> icons.indices.none { j -> j < i && icons[j].sameAs(icons[i]) } })

        val chats = tabs[2].findViewById<TextView>(R.id.tabBadge)
        AppGraph.await { chats.takeIf { it.onScreen() && it.text == "1" } }

        val badge = tabs[3].findViewById<TextView>(R.id.tabBadge)
        AppGraph.await { badge.takeIf { it.onScreen() && it.text == "1" } }

        // Job 63: the minute's poll asks again, so a notification come since raises the count.
        val vera = JsonParser.parseString(post("v3.0/auth/email/login", "email=vera%40example.org&password=password3", null))
            .asJsonObject["data"].asJsonObject["accessToken"].asString
        post("v2.11/subsite/subscription", "id=1", vera)
        // The poll's next run, brought forward from a minute on.
        val poll = ViewModelProvider(screen.main)[BasicMainModel::class.java].executor as ScheduledThreadPoolExecutor
        val next = poll.queue.single() as RunnableScheduledFuture<*>
        poll.remove(next)
        next.run()
        AppGraph.await { badge.takeIf { it.onScreen() && it.text == "2" } }
        Unit
    }

    private fun post(path: String, form: String, token: String?): String {
        val request = HttpRequest.newBuilder(URI("http://127.0.0.1:${server.port()}/$path")).POST(HttpRequest.BodyPublishers.ofString(form))
            .header("Content-Type", "application/x-www-form-urlencoded")
        token?.let { request.header("JWTAuthorization", "Bearer $it") }
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is ComposeView && view.childCount > 0 -> composeTexts((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { composeTexts(it) }
}
