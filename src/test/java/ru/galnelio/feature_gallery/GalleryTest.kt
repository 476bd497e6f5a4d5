package ru.galnelio.feature_gallery

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.galnelio.feature_gallery.contract.EditGalleryItemsContract
import ru.galnelio.feature_gallery.mvvm.GalleryViewModel
import ru.galnelio.feature_gallery.mvvm.model.GalleryItem
import ru.galnelio.feature_gallery.mvvm.model.GalleryParam
import ru.galnelio.feature_gallery.mvvm.model.GalleryResult

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The editor's preview: a removed item comes back in the result when the gallery closes. */
    @Test
    fun removedMediaComeBackInTheResult() {
        val contract = EditGalleryItemsContract()
        val items = listOf(
            GalleryItem.ExternalImage("a", 1f, false, Uri.parse("https://leonardo.osnova.io/a.jpg")),
            GalleryItem.ExternalVideo("b", 1f, false, Uri.parse("https://leonardo.osnova.io/b.mp4")),
        )
        val param = GalleryParam("cover", items, "a", listOf(GalleryParam.Option.RemoveMedia))
        val controller = Robolectric.buildActivity(GalleryActivity::class.java, contract.createIntent(app, param)).setup()
        val model = ViewModelProvider(controller.get())[GalleryViewModel::class.java]
        model.onRemoveConfirmed("a")
        model.onBackClicked(0f)
        shadowOf(Looper.getMainLooper()).idle()
        val result = contract.parseResult(Activity.RESULT_CANCELED, shadowOf(controller.get()).resultIntent)
        assertEquals(GalleryResult("cover", listOf(GalleryResult.ResultAction.RemoveMedia(listOf("a")))), result)
    }
}
