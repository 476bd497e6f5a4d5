/*
 * Two tests open GalleryActivity the way the app does. A plain activity calls
 * GalleryActivity.start with a small PNG written to the cache, and the intent it starts is used to
 * build the gallery. The first test clicks the menu items by id, in the order share, copy, save,
 * and checks what each one produces. The second drags the photo down and back up, and checks that
 * the gallery stays open.
 */
package ru.galnelio.osnova.view.activity

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.sdk.AppGraph.Companion.await

/** Job 25: a photo opened full screen is shared as an image file, copied as its link and saved to the gallery from the menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is a real PNG, which the gallery's image loader decodes
class GalleryMenuTest {
    @Test
    fun theMenuSharesCopiesAndSavesThePhoto() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // An 8 by 8 bitmap written as PNG. The quality value of 100 has no effect on lossless PNG,
        // and any size works, since only decoding matters here.
        val photo = File(context.cacheDir, "photo.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // A file URI, used for both fields of GalleryItem and later as the text the copy action
        // must put on the clipboard.
        val url = Uri.fromFile(photo).toString()
        // Opened from a screen of the app, as a tap on the photo does.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        GalleryActivity.start(screen, GalleryActivity.GalleryItem(url, url))
        // nextStartedActivity is the intent that GalleryActivity.start issued, so the gallery gets
        // the same extras the app would pass.
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val menu = shadowOf(gallery)

        menu.clickMenuItem(1)
        // Item 1 starts an activity whose EXTRA_INTENT wraps the share intent, the way a chooser
        // does.
        val share = await { menu.nextStartedActivity }.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The stream's authority shows the image is shared through the app's content provider, not
        // as the file URI.
        assertEquals("ru.artrobot.siliconrus.provider", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)
        menu.clickMenuItem(2)
        // Item 2 puts the photo's URL on the clipboard, not the image itself.
        assertEquals(url, context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        menu.clickMenuItem(0)
        // Item 0 reports the save with a toast. await allows the toast to appear some time after
        // the click.
        assertEquals(context.getString(R.string.message_image_saved_to_gallery), await { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun aPhotoDraggedDownAndBackStaysOpenOnRelease() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val photo = File(context.cacheDir, "photo.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val url = Uri.fromFile(photo).toString()
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        GalleryActivity.start(screen, GalleryActivity.GalleryItem(url, url))
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val window = gallery.window.decorView
        // Positions are given in dp and scaled to pixels, so the 100dp distance means the same on
        // any density.
        val dp = context.resources.displayMetrics.density
        // A finger pulls the photo down past the 100dp that closes the gallery, then back near its place.
        val x = window.width / 2f
        // Going from 120 to 320 is a 200dp drag, past the 100dp. Ending at 130 leaves the photo
        // 10dp from where it started.
        val ys = listOf(120, 170, 220, 270, 320, 130)
        // Every event uses time 0 and meta state 0, so only the positions vary.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, ys[0] * dp, 0))
        for (y in ys.drop(1)) window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y * dp, 0))
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, ys.last() * dp, 0))
        // Lets any delayed settle or close work run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(gallery.isFinishing)
    }
}
