package ru.galnelio.feature_editor_ui.mvvm

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.AppGraph.Companion.nodes
import ru.galnelio.osnova.sdk.AppGraph.Companion.text
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.screenshot

/** Job 64: the editor opened from Main says why it can't open a post. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorScreenTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    private val context get() = ApplicationProvider.getApplicationContext<MainApplication>()

    /** The shown dialog's window once it says [text]. */
    private fun error(text: Int): View = await {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.takeIf { v -> nodes(v).any { it.text() == context.getString(text) } }
    }

    // Another user's post opened for editing: the server refuses it, and the editor says it can't get the post.
    @Test
    fun anotherUsersPostShowsTheError(): Unit = MainScreen(signedIn = true).use { screen ->
        screen.home.navController.navigate(GraphsDirections.toEditor(EditorFragment.Data(102, 0, 0)))
        error(R.string.editor_dialog_error_summary_get_post).screenshot("editor-not-yours")
    }
}
