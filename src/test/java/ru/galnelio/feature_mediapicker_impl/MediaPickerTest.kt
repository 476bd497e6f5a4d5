/*
 * Checks the media picker sheet against a ContentProvider registered under the MediaStore
 * authority, which answers every query with the same three rows. The test registers the provider,
 * starts an AppCompatActivity and shows the sheet through MediaPickerModule with a listener that
 * records the chosen Uri. It then waits for the sheet fragment and its folder list, lays out the
 * list by hand and clicks the first card. The provider must be registered before the sheet is
 * shown, because the sheet's query goes to whatever answers the authority at that moment.
 */
package ru.galnelio.feature_mediapicker_impl

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_mediapicker.MediaPickerListener
import ru.galnelio.osnova.di.features.MediaPickerModule
import ru.galnelio.osnova.sdk.AppGraph.Companion.await

/** Job 68: the attach sheet lists the device's photos and videos by folder; a tapped one goes to the listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPickerTest {
    /** The device's media store (Robolectric has none), newest first: a photo, a video and a document. */
    class DeviceMedia : ContentProvider() {
        override fun onCreate() = true
        /**
         * Projection, selection, args and sort are ignored, so every query gets these columns and
         * rows in this order. The PDF row's absence from the folders therefore shows that the
         * picker drops it itself.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf(FileColumns._ID, FileColumns.MIME_TYPE, FileColumns.BUCKET_ID, FileColumns.BUCKET_DISPLAY_NAME, FileColumns.DURATION)).apply {
                addRow(arrayOf<Any?>(7L, "image/jpeg", 1L, "Camera", null))
                // MediaStore durations are in milliseconds, so 125500 is 2 min 5.5 s.
                addRow(arrayOf<Any?>(8L, "video/mp4", 2L, "Telegram", 125500L))
                // Its bucket "Download" must not show up, since the folder check below expects
                // only Camera and Telegram.
                addRow(arrayOf<Any?>(9L, "application/pdf", 3L, "Download", null))
            }
        /**
         * The test only reads, so these abstract ContentProvider methods give empty answers.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun aTappedPhotoGoesToTheListener() {
        // Bound to MediaStore.AUTHORITY so queries on MediaStore URIs reach DeviceMedia rather
        // than Robolectric's empty resolver.
        Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // commit the sheet.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var picked: Uri? = null
        val listener = object : MediaPickerListener {
            override fun onMediaSelected(uri: Uri) { picked = uri }
            override fun onGalleryOpen() {}
            override fun onCameraClick() {}
        }
        // The provider is built from the activity's Application and Dispatchers.Main, and the
        // resulting API shows the sheet in the activity's fragment manager.
        MediaPickerModule().run { provideMediaPickerApi(provideMediaPickerProvider(activity.application, Dispatchers.Main)) }
            .show(activity.supportFragmentManager, listener)
        // The sheet is added asynchronously, so the first fragment is polled until it casts, and
        // await hands back a non-null sheet.
        val sheet = await { activity.supportFragmentManager.fragments.firstOrNull() as? MediaPickerBottomSheetDialogFragment }
        // ifEmpty { null } turns an empty folder list into null, so await keeps polling until the
        // query has been loaded.
        await { sheet.folders.ifEmpty { null } }
        // Camera (the photo, bucket 1) and Telegram (the video, bucket 2) appear in the provider's
        // order.
        assertEquals(listOf("Camera", "Telegram"), sheet.folders.map { it.folderName })
        // A height spec of 0 is UNSPECIFIED with size 0. The measure and layout at 1080×1920 make
        // the RecyclerView bind holders; without them findViewHolderForAdapterPosition returns
        // null.
        val list = sheet.binding!!.list.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); layout(0, 0, 1080, 1920) }
        // Position 0 is the first row, the photo with _ID 7, and the click goes to its card view.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cardView).performClick()
        // The expected Uri is the images content URI with 7 appended, not a files URI. So the
        // picker builds the Uri from the row's MIME type and id.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7), picked)
    }
}
