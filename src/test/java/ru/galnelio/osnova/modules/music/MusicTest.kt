/*
 * Plays a track through MusicConnection and follows it into MusicService and into
 * PreferenceStorage. Robolectric builds the service with its dependencies set by hand, and the
 * service's binder is registered so the connection's bind reaches it. The test calls play only
 * after the connection reports connected. It then waits for the player's current item, then the
 * connection's metadata, and finally checks the stored values.
 */
package ru.galnelio.osnova.modules.music

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.media3.session.MediaSessionService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.di.PlayerModule
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.service.MusicService

/** Job 7: an audio block's track plays in MusicService (through MusicConnection's controller), which keeps it in the MEDIA_* prefs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicTest {
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    @Test
    fun aPlayedTrackReachesTheServiceAndIsStored() {
        // The service as Hilt injects it; Android binds the controller to it in this process, Robolectric needs its binder.
        val service = Robolectric.buildService(MusicService::class.java).apply {
            get().apply { injected = true; exoPlayer = PlayerModule.provideExoPlayer(s.context); storage = app.get(); mediaItemProvider = app.get() }
        }.create().get()
        val name = ComponentName(s.context, MusicService::class.java)
        // Registers the binder under the service's component name, so a bind to MusicService
        // receives this binder.
        shadowOf(s.context as Application).setComponentNameAndServiceForBindService(name, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(name)))
        // initialize starts the connection, and the next line waits until isConnected turns true
        // before anything is played.
        val music = app.get<MusicConnection>().apply { initialize() }
        await { music.isConnected.value.takeIf { it } }

        // The track's media id is h1, and the last argument is null.
        music.play("a1", "https://media-cdn.example/a1.mp3", "Выпуск 1", "12", "3", "Анна", "h1", null)
        // First the player must hold item h1, then the connection's metadata must arrive with h1
        // as the current media.
        await { service.exoPlayer.currentMediaItem?.takeIf { it.mediaId == "h1" } }
        await { music.metadata.value?.takeIf { music.isCurrentMedia("h1") } }
        val prefs = app.get<PreferenceStorage>()
        // The first stored value is the media id h1. The string arguments "12" and "3" are
        // expected back as the numbers 12 and 3.
        assertEquals(listOf("h1", "https://media-cdn.example/a1.mp3", "Выпуск 1", "Анна", 12, 3),
            listOf(prefs.subscriptionPlan, prefs.avatarPath, prefs.email, prefs.refreshToken2, prefs.unreadCount, prefs.visitCount))
    }
}
