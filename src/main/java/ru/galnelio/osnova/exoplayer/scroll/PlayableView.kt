package ru.galnelio.osnova.exoplayer.scroll

/**
 * A view with a player; the scroll calculator plays the one most visible on screen.
 */
interface PlayableView {
    /** Percent of the player's height that is on screen, or null when it is not laid out. */
    val percentHeightOnScreen: Int?

    /** Y of the player's centre on screen, or null when it is not laid out. */
    val playerCenterY: Int?
}
