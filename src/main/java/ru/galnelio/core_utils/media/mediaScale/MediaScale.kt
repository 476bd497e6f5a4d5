/*
 * Holds two scale factors and a vertical pivot as plain data.
 */
package ru.galnelio.core_utils.media.mediaScale

data class MediaScale(
    val scaleX: Float,
    val scaleY: Float,
    val pivotY: Float
)
