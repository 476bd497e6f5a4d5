/*
 * Holds a mutable list of GIF items and a non-null next value.
 */
package ru.galnelio.domain_gif.model

data class GifModel(
    val items: ArrayList<GifItemModel>,
    val next: String,
)
