/*
 * Opens GalleryActivity with the intent EditGalleryItemsContract builds from a two-item param,
 * over a plain test application. The first test drives GalleryViewModel directly and reads the
 * activity's result back through the same contract; the second taps the rendered toolbar and
 * dialog at the centers of their semantics nodes, finding the dialog through ShadowDialog.
 */
package ru.galnelio.feature_gallery

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_gallery.contract.EditGalleryItemsContract
import ru.galnelio.feature_gallery.mvvm.GalleryViewModel
import ru.galnelio.feature_gallery.mvvm.model.GalleryItem
import ru.galnelio.feature_gallery.mvvm.model.GalleryParam
import ru.galnelio.feature_gallery.mvvm.model.GalleryResult
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.AppGraph.Companion.nodes
import ru.galnelio.osnova.sdk.AppGraph.Companion.text
import ru.galnelio.osnova.sdk.touch

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private val contract = EditGalleryItemsContract()
    private val items = listOf(
        GalleryItem.ExternalImage("a", 1f, false, Uri.parse("https://leonardo.osnova.io/a.jpg")),
        GalleryItem.ExternalVideo("b", 1f, false, Uri.parse("https://leonardo.osnova.io/b.mp4")),
    )
    /**
     * Item "a" is the one shown first, RemoveMedia enables removal, and the "cover" key comes back
     * unchanged in the result.
     */
    private val param = GalleryParam("cover", items, "a", listOf(GalleryParam.Option.RemoveMedia))

    /** The editor's preview: a removed item comes back in the result when the gallery closes. */
    @Test
    fun removedMediaComeBackInTheResult() {
        val controller = Robolectric.buildActivity(GalleryActivity::class.java, contract.createIntent(app, param)).setup()
        // A provider on the same activity returns the model the activity already uses, not a new
        // one.
        val model = ViewModelProvider(controller.get())[GalleryViewModel::class.java]
        // Confirms removal directly, skipping the dialog step.
        model.onRemoveConfirmed("a")
        model.onBackClicked(0f)
        // Runs work the back step posted to the main looper, so the activity's result is set
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The result code is RESULT_CANCELED, yet the contract must still return the removal
        // carried in the intent.
        val result = contract.parseResult(Activity.RESULT_CANCELED, shadowOf(controller.get()).resultIntent)
        assertEquals(GalleryResult("cover", listOf(GalleryResult.ResultAction.RemoveMedia(listOf("a")))), result)
    }

    /** The toolbar's remove icon asks to remove the shown item, and asks again after "No". */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theRemoveIconAsksAgainAfterNo() {
        // The window's decor view is the root for both finding nodes and dispatching touches.
        val root = Robolectric.buildActivity(GalleryActivity::class.java, contract.createIntent(app, param)).setup().get().window.decorView
        // Two rounds: the second shows that the icon still asks after "No".
        repeat(2) {
            // As a finger comes back: the icon drops taps within 500 ms (of the wall clock) of the last one.
            Thread.sleep(600)
            // The toolbar's right-hand icon: the remove icon.
            val remove = await { nodes(root).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInWindow.bottom < root.height / 4 }.maxByOrNull { it.boundsInWindow.right } }
            // The tap goes to the root at the node's center, so it passes through normal touch
            // dispatch.
            root.touch(remove.boundsInWindow.center.x, remove.boundsInWindow.center.y)
            // Waits for a showing dialog whose tree contains the "No" label.
            val dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.takeIf { v -> nodes(v).any { it.text() == app.getString(R.string.no_label) } } }
            val no = nodes(dialog).first { it.text() == app.getString(R.string.no_label) }.boundsInWindow.center
            dialog.touch(no.x, no.y)
            // Waits until the latest dialog is no longer showing before the next round; the type
            // argument names what the lambda returns.
            await<android.app.Dialog> { ShadowDialog.getLatestDialog()?.takeIf { !it.isShowing } }
        }
    }
}
