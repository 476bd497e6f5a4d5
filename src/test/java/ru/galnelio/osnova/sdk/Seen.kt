package ru.galnelio.osnova.sdk

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.media3.session.MediaSessionService
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.SafeClickHandler
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.service.MusicService

/**
 * The view drawn over the middle of [this]: a later sibling of it or of one of its parents that is shown and
 * paints a background there; null when nothing covers it.
 */
fun View.coveredBy(): View? {
    val box = Rect().also { getGlobalVisibleRect(it) }
    var child: View = this
    while (true) {
        val parent = child.parent as? ViewGroup ?: return null
        for (i in parent.indexOfChild(child) + 1 until parent.childCount) {
            val over = parent.getChildAt(i)
            val rect = Rect()
            if (over.isShown && over.background != null && over.getGlobalVisibleRect(rect) && rect.contains(box.centerX(), box.centerY())) return over
        }
        child = parent
    }
}

/** Whether [this] is shown to a user: shown, with a size, on the screen (what covers it: [coveredBy]). */
fun View.isSeen(): Boolean = isShown && width > 0 && height > 0 && getGlobalVisibleRect(Rect())

/** A finger's tap on the middle of [this], as the window gets it: whatever lies over it there takes the tap. */
fun View.touch() {
    val at = Rect().also { getGlobalVisibleRect(it) }
    rootView.touch(at.exactCenterX(), at.exactCenterY())
}

/** A finger's tap at [x], [y] of the window [this] is the root of (the app drops a tap within 200 ms of the last one: its clock restarts). */
fun View.touch(x: Float, y: Float) {
    SafeClickHandler.lastClickTime = 0L
    // The app's other debounced listeners (osnova.ktx's, e.g. the home screen's +) keep their own last tap.
    ru.galnelio.osnova.ktx.SafeClickHandler.lastClickTime = 0L
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** An activity that shows [screen], a screen's composable called with its Composer: test sources build without the Compose compiler, so it is composed through its compiled signature. */
fun composed(screen: (Composer) -> Unit): ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply {
    val content = { c: Composer, _: Int -> screen(c); Unit }
    setContentView(ComposeView(this).apply { javaClass.getMethod("setContent", Function2::class.java).invoke(this, content) })
}

/** Saves what the activity's window shows as target/screenshots/[name].png (with GraphicsMode NATIVE). */
fun Activity.screenshot(name: String) = window.decorView.screenshot(name)

/** Saves what [this] (e.g. a dialog's window) shows as target/screenshots/[name].png (with GraphicsMode NATIVE). */
fun View.screenshot(name: String) {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    File(System.getProperty("screenshot.dir", "target/screenshots"), "$name.png").apply { parentFile.mkdirs() }
        .outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** The player's service of the screen opened last from Main. */
@PublishedApi internal var musicService: ServiceController<MusicService>? = null

/**
 * Starts Main as the launcher does (Anna signed in first when [signedIn]), lets its navigation [go] to a screen
 * and gives that screen's fragment once it shows.
 */
inline fun <reified T : Fragment> openFromMain(signedIn: Boolean = true, go: (NavController) -> Unit): T {
    val context = ApplicationProvider.getApplicationContext<MainApplication>()
    if (signedIn) AppGraph(context.generatedComponent()).signIn()
    // Main's player binds to MusicService in this process: Robolectric needs its binder.
    val music = ComponentName(context, MusicService::class.java)
    // Its media session is registered process-wide: the service of the screen opened before ends first.
    musicService?.destroy()
    val service = Robolectric.buildService(MusicService::class.java).also { musicService = it }.create().get()
    shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
    val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
    val home = main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
    go(home.navController)
    return AppGraph.await { home.childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.lastOrNull() as? T }
}

/** Awaits [value] on the activity's screen, saved as [name] whether it comes or not. */
fun <T : Any> Activity.awaitOnScreen(name: String, value: () -> T?): T = try {
    AppGraph.await(value)
} catch (e: AssertionError) {
    println("DUMP $name\n" + window.decorView.dump())
    throw e
} finally {
    screenshot(name)
}

/** [this] and its children, one a line: class, id, visibility, place, size, background and text (for a failure's message). */
fun View.dump(depth: Int = 0): String = "  ".repeat(depth) + "${javaClass.simpleName} ${runCatching { resources.getResourceEntryName(id) }.getOrNull()} v=$visibility shown=$isShown ${left},${top} ${width}x$height bg=${background != null}" +
    (if (this is android.widget.TextView) " '$text'" else "") + "\n" + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { g.getChildAt(it).dump(depth + 1) } } ?: "")
