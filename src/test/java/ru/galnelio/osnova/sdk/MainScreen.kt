package ru.galnelio.osnova.sdk

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.media3.session.MediaSessionService
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.io.Closeable
import java.nio.file.Path
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.SafeClickHandler
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.service.MusicService
import stubs.server.ApiServer

/** The stand-in server of a test class whose tests start the app (@BeforeClass): the app's API client reads the address as the app starts, before a test's own fields. */
object AppServer {
    private var server: ApiServer? = null

    fun start(seed: Path = Path.of("../stubs/server-seed.json")) {
        server = ApiServer.start(0, seed).also { System.setProperty("osnova.api.host", "http://127.0.0.1:${it.port()}") }
    }

    fun stop() {
        server?.stop()
        System.clearProperty("osnova.api.host")
    }
}

/** Main as the launcher starts it (or with [link]), Anna (or the user of [email]) signed in first when [signedIn]; [close] ends its player service. */
class MainScreen(signedIn: Boolean, link: String? = null, email: String = "anna@example.org") : Closeable {
    private val music = Robolectric.buildService(MusicService::class.java)
    val main: Main
    val home: MainFragment

    init {
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        // The time of the last tap is kept process-wide to drop quick repeats, while Robolectric's clock starts again each test.
        SafeClickHandler.lastClickTime = 0L
        if (signedIn) AppGraph(context.generatedComponent()).signIn(email)
        // Main's player binds to MusicService in this process: Robolectric needs its binder.
        val component = ComponentName(context, MusicService::class.java)
        shadowOf(context).setComponentNameAndServiceForBindService(component, music.create().get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)))
        val intent = if (link == null) Intent(Intent.ACTION_MAIN) else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        main = Robolectric.buildActivity(Main::class.java, intent.setClass(context, Main::class.java)).setup().get()
        home = main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
    }

    /** The screen on top of Main's navigation once it is a [T]. */
    inline fun <reified T : Fragment> screen(): T =
        AppGraph.await { home.childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.lastOrNull() as? T }

    /** The shown view under [root] whose text is [text], once there is one. */
    fun text(text: String, root: View = main.window.decorView): TextView = AppGraph.await { root.all().filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text } }

    /** Taps the list row that shows [text] (the row is the list's child) and lets the screen it opens come up. */
    fun tapRow(text: String) {
        generateSequence(text(text) as View) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Saves what [root] (the window by default) shows as target/screenshots/[name].png (with GraphicsMode NATIVE). */
    fun screenshot(name: String, root: View = main.window.decorView) = root.screenshot(name)

    override fun close() {
        music.destroy()
    }

    companion object {
        fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())

        /** Whether a user sees [this]: shown, with a size, and within the screen. */
        fun View.onScreen(): Boolean = isSeen()
    }
}
