package ru.galnelio.osnova.mvvm.gif.model

/**
 * Request filters of the GIF sheet; enum names go to the API lowercased.
 */
data class GifSettings(
    val section: String? = null,
    val window: String? = null,
    val tags: List<String> = emptyList(),
    val type: MediaFilter = MediaFilter.GIF,
    val sort: String? = null,
    val rating: Rating = Rating.PG13
) {
    enum class MediaFilter(val value: String) {
        GIF("Gif"), STICKER("Sticker")
    }

    enum class Rating {
        G, PG, PG13, R
    }
}
