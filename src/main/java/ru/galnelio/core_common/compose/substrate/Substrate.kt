package ru.galnelio.core_common.compose.substrate

/**
 * What stands in for media until it loads; Sizable keeps the media's size, so its aspect ratio.
 */
sealed interface Substrate {
    data class Sizable(val width: Int, val height: Int) : Substrate

    /** Sizable, filled with the media's average [color] until it loads. */
    data class SizableColorful(val width: Int, val height: Int, val color: Int) : Substrate
}
