package ru.galnelio.osnova.mvvm.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.view.widget.AttachButton

/** The older post-writing screen, signed in: its form shows the title, the blog choice, the text field with its hint, the publish button and the three attach buttons. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EntryNewScreenTest : OnAppServer() {
    @Test
    fun writingFormShows() = MainScreen(signedIn = true).use { screen ->
        val entryNew = EntryNewFragment.newInstance()
        // Its host, the older root container, kept screens above a 46 dp bottom bar, which this screen covers (its insets code sets a -46 dp bottom margin).
        val host = FrameLayout(screen.main).apply { id = View.generateViewId(); clipToPadding = false; setPadding(0, 0, 0, (46 * resources.displayMetrics.density).toInt()) }
        screen.main.findViewById<ViewGroup>(android.R.id.content).addView(host, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        screen.main.supportFragmentManager.beginTransaction().hide(screen.home).add(host.id, entryNew).commitNow()
        val root = entryNew.requireView()

        assertTrue(screen.text("New entry", root).isSeen())
        assertTrue(screen.text("Choose a blog", root).isSeen())
        assertTrue(screen.text("Publish", root).isSeen())
        val text = root.findViewById<TextView>(R.id.text)
        assertTrue(text.isSeen() && text.hint.toString() == "What's new?")
        screen.screenshot("entry_new")
        with(MainScreen) { assertTrue(root.all().filterIsInstance<AttachButton>().count { it.isSeen() } == 3) }
    }
}
