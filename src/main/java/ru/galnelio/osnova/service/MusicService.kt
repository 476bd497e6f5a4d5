/*
 * Runs audio playback as a Media3 session service built around one injected ExoPlayer. onCreate
 * wraps the player in a MediaSession with a custom callback, attaches a listener that saves the
 * position to preferences whenever playback stops, and installs the notification provider. The
 * callback plays only the last item a controller adds and copies its metadata into
 * PreferenceStorage. It points the session activity at the entry screen or the app launcher, gives
 * the notification controller custom buttons, and rebuilds an item from stored values for playback
 * resumption. onDestroy releases the player and the session and clears the session field.
 */
package ru.galnelio.osnova.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.annotation.OptIn
import androidx.core.os.bundleOf
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.CommandButton
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.navigation.NavDeepLinkBuilder
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_utils.mediacontroller.ktx.titleOrEmpty
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.music.MediaItemProvider
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.service.musicNotification.MediaNotificationButtons
import ru.galnelio.osnova.service.musicNotification.MediaNotificationProvider
import javax.inject.Inject

class MusicService : Hilt_MusicService() {
    /**
     * The session wraps this same instance, so session.player inside the callback and exoPlayer
     * refer to one player.
     */
    @Inject
    lateinit var exoPlayer: ExoPlayer

    @Inject
    lateinit var storage: PreferenceStorage

    @Inject
    lateinit var mediaItemProvider: MediaItemProvider

    /**
     * Null before onCreate and after onDestroy; onGetSession then returns null, which rejects
     * connecting controllers.
     */
    private var mediaSession: MediaSession? = null

    /**
     * Set by onAddMediaItems; an empty item list sets it back to null.
     */
    private var currentItem: MediaItem? = null

    private val playerListener: Player.Listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // isPlaying turns false on pause, end of media, errors and buffering, so the position
            // is saved in each of those cases.
            if (!isPlaying) {
                storage.setLastUpdateTime(exoPlayer.currentPosition)
            }
        }
    }

    /**
     * Connecting with media source
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    /**
     * Passes true regardless of the requested value, so every notification update keeps the
     * service in the foreground, even while paused.
     */
    override fun onUpdateNotification(session: MediaSession, startInForegroundRequired: Boolean) {
        super.onUpdateNotification(session, true)
    }

    override fun onCreate() {
        super.onCreate()

        mediaSession = MediaSession.Builder(this, exoPlayer).apply {
            setCallback(MediaSessionCallback())
        }.build()

        exoPlayer.addListener(playerListener)

        // The lambda always returns DEFAULT_NOTIFICATION_ID, so every update replaces one
        // notification instead of posting new ones.
        val mediaNotificationProvider = MediaNotificationProvider(this) { DefaultMediaNotificationProvider.DEFAULT_NOTIFICATION_ID }.apply {
            setSmallIcon(R.drawable.ic_notification)
        }
        setMediaNotificationProvider(mediaNotificationProvider)
    }

    /**
     * Destroy Music service
     */
    override fun onDestroy() {
        // Runs only if onCreate built a session; the player released here is the injected
        // exoPlayer, and nulling the field makes later onGetSession calls return null.
        mediaSession?.run {
            player.release()
            player.removeListener(playerListener)
            release()
            mediaSession = null
        }
        super.onDestroy()
    }

    /**
     * Called when the user swipes the app away
     */
    override fun onTaskRemoved(intent: Intent?) {
        // Pauses the players of all sessions and stops the service, so playback ends when the task
        // is swiped away.
        pauseAllPlayersAndStopSelf()
    }


    private inner class MediaSessionCallback : MediaSession.Callback {
        /**
         * Controls Manage
         */
        override fun onCustomCommand(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
            customCommand: SessionCommand,
            args: Bundle
        ): ListenableFuture<SessionResult> {
            // REWIND and FORWARD use the player's configured seek-back and seek-forward
            // increments; any other action goes to super, whose result is returned unchanged.
            when (customCommand.customAction) {
                "REWIND" -> {
                    session.player.seekBack()
                }
                "FORWARD" -> {
                    session.player.seekForward()
                }
                else -> return super.onCustomCommand(session, controller, customCommand, args)
            }
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
        }

        override fun onAddMediaItems(
            mediaSession: MediaSession,
            controller: MediaSession.ControllerInfo,
            mediaItems: MutableList<MediaItem>
        ): ListenableFuture<MutableList<MediaItem>> {
            // Only the last item is played: adding [A, B, C] calls setMediaItem(C), replacing
            // whatever was loaded before. An empty list leaves the player untouched.
            val audio = mediaItems.lastOrNull()
            currentItem = audio?.also {
                exoPlayer.setMediaItem(it)
                exoPlayer.prepare()
                exoPlayer.setPlayWhenReady(true)
            }

            currentItem?.run {
                val mediaId = mediaId
                val mediaInfo = mediaMetadata
                storage.setReferrer(mediaId)
                storage.setDeviceToken(localConfiguration?.uri?.toString() ?: "")
                // intOrZero turns a missing extras bundle into 0, and getInt also gives 0 for an
                // absent key, so an item without POST_ID stores 0 here.
                storage.setPriority(mediaInfo?.extras?.getInt("ru.galnelio.POST_ID").intOrZero())
                storage.setUploadPath(mediaInfo.titleOrEmpty())
                storage.setEndpoint(mediaInfo?.artist?.toString() ?: "")
                storage.setTabPosition(mediaInfo?.extras?.getInt("ru.galnelio.AUTHOR_ID").intOrZero())
                storage.setUserAvatarUrl(mediaInfo?.extras?.getString("ru.galnelio.DISPLAY_ICON_URI") ?: "")
                // Resets the saved position for the newly loaded item; the listener overwrites it
                // the next time playback stops.
                storage.setLastUpdateTime(C.TIME_UNSET)
            }

            // Add an intent to open the main activity
            val activityIntent = packageManager?.getLaunchIntentForPackage(packageName)
            // The launch intent can be null. Android 12 (API S) and later require an explicit
            // mutability flag, hence FLAG_IMMUTABLE there and no flags below it.
            val pendingIntent = if (activityIntent == null) null
            else PendingIntent.getActivity(
                this@MusicService,
                0,
                activityIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
            )

            // Add an intent to open the music entry screen
            val postId = currentItem?.mediaMetadata?.extras?.takeIf { it.containsKey("ru.galnelio.POST_ID") }?.getInt("ru.galnelio.POST_ID")
            // Unlike the storage write above, containsKey tells an absent POST_ID from a stored 0:
            // without the key postId is null and no deep link is built.
            val entryPendingIntent = if (postId == null) null
            else NavDeepLinkBuilder(this@MusicService).run {
                setGraph(R.navigation.main)
                setDestination(R.id.entry)
                val entry = EntryKey(postId, "")
                // The entry destination gets the post id wrapped in an EntryKey with an empty
                // second value, no action, autoplay off, no reload and comment id 0.
                setArguments(bundleOf("entryKey" to entry, "actionType" to Action.NONE.ordinal, "isAutoPlayAudioEnabled" to false, "restartLoading" to false, "commentId" to 0L))
                createPendingIntent()
            }
            // The entry deep link takes priority over the launcher intent; if both are null the
            // session activity is left as it was.
            if (entryPendingIntent != null) mediaSession.setSessionActivity(entryPendingIntent) else if (pendingIntent != null) mediaSession.setSessionActivity(pendingIntent)

            return super.onAddMediaItems(mediaSession, controller, mediaItems)
        }

        /**
         * Manage media commands
         */
        @OptIn(UnstableApi::class)
        override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult {

            // Only the system notification controller gets the restricted command set and custom
            // buttons; every other controller gets the defaults from super.
            if (session.isMediaNotificationController(controller)) {
                // Set available player commands.
                val playerCommands = MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS.buildUpon()
                    .remove(Player.COMMAND_SEEK_TO_PREVIOUS)
                    .remove(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM)
                    .remove(Player.COMMAND_SEEK_TO_NEXT)
                    .remove(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM)
                    .build()

                // One button per MediaNotificationButtons entry; a tap sends
                // SessionCommand(it.command) with empty args to onCustomCommand, which acts only
                // on REWIND and FORWARD.
                val buttons = MediaNotificationButtons.entries.map {
                    CommandButton.Builder()
                        .setDisplayName(getString(it.button))
                        .setSessionCommand(
                            SessionCommand(it.command, Bundle.EMPTY)
                        )
                        .setIconResId(it.icon)
                        .build()
                }

                // A custom command must be listed among the available session commands, or the
                // session rejects it before onCustomCommand is ever called.
                val sessionCommands = MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS.buildUpon()
                    .apply { MediaNotificationButtons.sessionCommands.forEach { add(it) } }
                    .build()

                // Set available custom commands.
                return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                    .setMediaButtonPreferences(ImmutableList.copyOf(buttons))
                    .setAvailablePlayerCommands(playerCommands)
                    .setAvailableSessionCommands(sessionCommands)
                    .build()
            }

            return super.onConnect(session, controller)
        }

        /**
         * Rebuilds a single item from stored preference values through mediaItemProvider and
         * returns an already completed future. Playback starts at index 0 from the position in
         * storage.lastRefreshTime.
         */
        override fun onPlaybackResumption(mediaSession: MediaSession, controller: MediaSession.ControllerInfo): ListenableFuture<MediaSession.MediaItemsWithStartPosition> =
            SettableFuture.create<MediaSession.MediaItemsWithStartPosition>().apply {
                set(
                    MediaSession.MediaItemsWithStartPosition(
                        listOf(mediaItemProvider.buildMediaItem(storage.unreadCount, storage.visitCount, storage.subscriptionPlan.orEmpty(), storage.email, storage.refreshToken2, storage.avatarPath.orEmpty(), storage.displayName)),
                        0,
                        storage.lastRefreshTime
                    )
                )
            }
    }

    companion object
}
