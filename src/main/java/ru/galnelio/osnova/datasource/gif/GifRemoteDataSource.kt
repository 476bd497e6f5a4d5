package ru.galnelio.osnova.datasource.gif

import ru.galnelio.osnova.sdk.model.gif.GifItemDto
import ru.galnelio.osnova.sdk.model.gif.TenorGifResponseDto

/** The user's favourite GIFs on the platform, and the GIF search (Tenor). */
interface GifRemoteDataSource {
    suspend fun getFavorites(): List<GifItemDto>

    suspend fun addFavorite(type: String, id: String, data: String): GifItemDto?

    suspend fun removeFavorite(uuid: String)

    /** One page from [pos] (null for the first) of the GIFs for [query]. */
    suspend fun search(query: String, pos: String?, limit: Int, mediaFilter: String, contentFilter: String): TenorGifResponseDto
}
