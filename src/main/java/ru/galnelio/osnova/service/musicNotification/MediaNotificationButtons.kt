package ru.galnelio.osnova.service.musicNotification

import android.os.Bundle
import androidx.media3.session.SessionCommand
import ru.artrobot.siliconrus.R

/** The player's custom buttons; [command] is the session command that MusicService handles. */
enum class MediaNotificationButtons(val command: String, val button: Int, val icon: Int) {
    REWIND("REWIND", R.string.media_player_rewind, R.drawable.osnova_theme_ic_player_backward),
    FORWARD("FORWARD", R.string.media_player_forward, R.drawable.osnova_theme_ic_player_forward);

    companion object {
        val sessionCommands = entries.map { SessionCommand(it.command, Bundle.EMPTY) }
    }
}
