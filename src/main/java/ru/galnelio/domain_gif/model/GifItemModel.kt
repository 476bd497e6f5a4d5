/*
 * A GIF list item is either a Leonardo or a Tenor entry.
 */
package ru.galnelio.domain_gif.model

sealed interface GifItemModel {
    /**
     * Height precedes width here but follows it in Tenor, so positional constructor calls differ
     * between the two.
     */
    data class Leonardo(
        val leonardoUuid: String,
        val height: Int,
        val width: Int,
        val andropov: String,
    ) : GifItemModel

    data class Tenor(
        val tenorId: String,
        val width: Int,
        val height: Int,
        val sourceUrl: String,
        val previewUrl: String
    ) : GifItemModel
}
