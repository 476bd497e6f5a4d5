package ru.galnelio.osnova.view.widget.blocks.embeds

/**
 * Margins of a block inside an embed. top and bottom are in dp, left and right in pixels.
 */
data class EmbedMargins(val top: Int = 0, val left: Int = 0, val right: Int = 0, val bottom: Int = 0) {
    companion object {
        val DEFAULT = EmbedMargins(top = 10)
    }
}
