/*
 * Avatar content: a still image URL for Default, and a video URL as well for Animated.
 */
package ru.galnelio.feature_avatar.view

sealed class Avatar {
    abstract val imageUrl: String
    data class Default(
        override val imageUrl: String
    ): Avatar()

    data class Animated(
        val videoUrl: String,
        override val imageUrl: String
    ): Avatar()
}
