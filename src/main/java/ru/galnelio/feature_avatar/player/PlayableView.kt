/*
 * Playback contract in which playIfVisible plays only when at least 60 percent is on screen.
 */
package ru.galnelio.feature_avatar.player

interface PlayableView {

    fun playIfVisible() {
        if (percentageOnScreen >= 60) play()
    }

    val percentageOnScreen: Int

    fun play()

    fun pause()

    companion object

}
