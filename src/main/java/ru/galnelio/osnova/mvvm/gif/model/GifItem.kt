/*
 * Rows of a GIF list: either a plain-text title or a GIF with ids, pixel size and source URL.
 */
package ru.galnelio.osnova.mvvm.gif.model

import ru.galnelio.core_utils.text.Text

sealed interface GifItem {
    data class Title(val text: Text.Plain): GifItem
    data class Gif(
        val localId: String,
        val id: String,
        val width: Int,
        val height: Int,
        val src: String
    ): GifItem
}
