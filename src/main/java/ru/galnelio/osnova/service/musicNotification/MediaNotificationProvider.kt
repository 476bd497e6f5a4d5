/*
 * Customizes media3's default media notification so that, when the session offers a play/pause
 * button, the notification gets exactly three actions: seek back, play/pause and seek forward,
 * with the app's own icons. If there is no play/pause button, the session's buttons pass through
 * unchanged. The default channel id and name, the layout and the posting are all left to
 * DefaultMediaNotificationProvider.
 */
package ru.galnelio.osnova.service.musicNotification

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.media3.common.Player
import androidx.media3.session.CommandButton
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import com.google.common.collect.ImmutableList
import ru.artrobot.siliconrus.R

class MediaNotificationProvider(
	context: Context,
	notificationIdProvider: DefaultMediaNotificationProvider.NotificationIdProvider
) : DefaultMediaNotificationProvider(
	context,
	notificationIdProvider,
	DEFAULT_CHANNEL_ID,
	DEFAULT_CHANNEL_NAME_RESOURCE_ID
) {

	override fun addNotificationActions(
		mediaSession: MediaSession,
		mediaButtons: ImmutableList<CommandButton>,
		builder: NotificationCompat.Builder,
		actionFactory: MediaNotification.ActionFactory
	): IntArray {
		// Only the first button with COMMAND_PLAY_PAUSE is kept. In this branch every other
		// session button, custom ones included, is dropped.
		val playPauseButton = mediaButtons.find { it.playerCommand == Player.COMMAND_PLAY_PAUSE }
		// Surround the play/pause button with seek back and seek forward buttons
		val notificationButtons =
			if (playPauseButton != null) {
				val backwardButton = CommandButton.Builder()
					.setPlayerCommand(Player.COMMAND_SEEK_BACK)
					.setEnabled(true)
					.setIconResId(R.drawable.osnova_theme_ic_player_backward)
					.build()
				val forwardButton = CommandButton.Builder()
					.setPlayerCommand(Player.COMMAND_SEEK_FORWARD)
					.setEnabled(true)
					.setIconResId(R.drawable.osnova_theme_ic_player_forward)
					.build()
				// The buttons are listed in the order back, play/pause, forward, and the base
				// class builds the actions from the list in that order.
				ImmutableList.Builder<CommandButton>().apply {
					add(backwardButton)
					add(playPauseButton)
					add(forwardButton)
				}.build()
			} else {
				mediaButtons
			}

		// The base class turns the buttons into notification actions, and the array it returns
		// picks which of them show in the compact view.
		return super.addNotificationActions(
			mediaSession,
			notificationButtons,
			builder,
			actionFactory
		)
	}
}
