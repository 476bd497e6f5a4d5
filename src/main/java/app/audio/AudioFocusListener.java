/*
 * Turns audio focus changes from Android's AudioManager into actions on one of three targets,
 * picked by kind: a media player, a session manager or a Media3 AudioFocusManager. The target is
 * cast on every callback, so its runtime type must match kind or a ClassCastException follows.
 * Only the AudioFocusManager branch does anything when focus is gained.
 */
package app.audio;

import android.media.AudioManager;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Player;
import androidx.media3.common.audio.AudioFocusManager;

import logging.LogHelper;

import ru.galnelio.osnova.exoplayer.OsnovaMediaPlayer;
import ru.galnelio.osnova.exoplayer.SessionManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    // 0: media player, 1: session manager, otherwise: audio focus manager
    public final int kind;
    /**
     * Held as Object and cast without a check in onAudioFocusChange, so the caller must pair it
     * with the matching kind.
     */
    public final Object target;

    public AudioFocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        switch (this.kind) {
            case 0:
                OsnovaMediaPlayer osnovaMediaPlayer = (OsnovaMediaPlayer) this.target;
                // Every value except AUDIOFOCUS_GAIN, including all three loss kinds, leads to
                // f(0.0f) when a player is set. Gain leaves the player untouched.
                if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
                    Player player = osnovaMediaPlayer.player;
                    if (player != null) {
                        player.f(0.0f);
                        break;
                    }
                }
                break;
            case 1:
                SessionManager sessionManager = (SessionManager) this.target;
                if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
                    // Only loss is recorded. Regaining focus does not set the flag back to TRUE
                    // here.
                    sessionManager.hasAudioFocus.setValue(Boolean.FALSE);
                }
                break;
            default:
                AudioFocusManager audioFocusManager = (AudioFocusManager) this.target;
                // getClass() is called only so that a null target throws NullPointerException
                // before any branch runs.
                audioFocusManager.getClass();
                // Branches by focusChange. AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK (-3) and
                // AUDIOFOCUS_LOSS_TRANSIENT (-2) go to the last block, AUDIOFOCUS_LOSS (-1) goes
                // to the middle one, AUDIOFOCUS_GAIN (1) goes to the first, and any other value is
                // only logged.
                if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK && focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (focusChange != AudioManager.AUDIOFOCUS_LOSS) {
                        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                            // On gain, b(2) runs before the PlayerControl in field c gets command
                            // 1. With no PlayerControl set, only b(2) happens.
                            audioFocusManager.b(2);
                            AudioFocusManager.PlayerControl playerControl = audioFocusManager.c;
                            if (playerControl != null) {
                                playerControl.executePlayerCommand(1);
                                break;
                            }
                        } else {
                            LogHelper.log(focusChange, "Unknown focus change type: ", "AudioFocusManager");
                            break;
                        }
                    } else {
                        // Permanent loss sends command -1 first, then calls a() and b(1) even when
                        // c is null.
                        AudioFocusManager.PlayerControl playerControl2 = audioFocusManager.c;
                        if (playerControl2 != null) {
                            playerControl2.executePlayerCommand(-1);
                        }
                        audioFocusManager.a();
                        audioFocusManager.b(1);
                        break;
                    }
                } else {
                    // A ducking loss takes the short path, b(4) alone with no player command,
                    // unless attributes d exist and their field a equals 1. In that case, and for
                    // every AUDIOFOCUS_LOSS_TRANSIENT, control falls through to command 0 and then
                    // b(3). Example: -3 with d null gives only b(4), while -2 gives command 0 then
                    // b(3).
                    if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        AudioAttributes audioAttributes = audioFocusManager.d;
                        if (audioAttributes == null || audioAttributes.a != 1) {
                            audioFocusManager.b(4);
                            break;
                        }
                    }
                    AudioFocusManager.PlayerControl playerControl3 = audioFocusManager.c;
                    if (playerControl3 != null) {
                        playerControl3.executePlayerCommand(0);
                    }
                    audioFocusManager.b(3);
                    break;
                }
                break;
        }
    }
}
