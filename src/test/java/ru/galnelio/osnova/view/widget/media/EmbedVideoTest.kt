package ru.galnelio.osnova.view.widget.media

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.debugScreens.ListItemDebugActivity
import ru.galnelio.osnova.view.activity.PlayerWebVideoActivity

/** Job 26: a tap on a post's embedded YouTube video (a feed or entry media block) opens the web player on the video's iframe. */
@RunWith(RobolectricTestRunner::class)
class EmbedVideoTest {
    @Test
    fun aTapOnAnEmbeddedVideoOpensTheWebPlayer() {
        // Any of the app's Hilt activities hosts the view, as the entry screen does.
        val activity = Robolectric.buildActivity(ListItemDebugActivity::class.java).create().get()
        val view = OsnovaMediaView(activity, 1080, false).apply {
            setMedias(listOf(MediaItem.fromVideo(1, Embeds.DBBlockVideo(null, Embeds.DBExtService("youtube", "dQw4", null, null), null, null))))
        }
        view.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerWebVideoActivity::class.java.name, started.component?.className)
        assertEquals(listOf("dQw4", "https://www.youtube.com/embed/dQw4"), listOf(started.getStringExtra("videoId"), started.getStringExtra("iFrameLink")))
    }
}
