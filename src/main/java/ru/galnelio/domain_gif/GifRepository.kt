package ru.galnelio.domain_gif

import kotlinx.coroutines.flow.Flow
import ru.galnelio.domain_gif.model.AddGifModel
import ru.galnelio.domain_gif.model.GifItemModel
import ru.galnelio.domain_gif.model.GifModel
import ru.galnelio.domain_gif.model.Pager

/**
 * The user's favourite GIFs: kept on the server and stored locally, newest use last in order.
 * An Andropov GIF is known by its uuid, a Tenor one by its id.
 */
interface GifRepository {
    /** The stored last-use time (s) when the GIF is a favourite already, else null. */
    suspend fun saveFavorite(uuid: String?, id: String?): Result<Long?>

    suspend fun setFavoriteTimestamp(uuid: String?, id: String?, timestamp: Long): Result<Unit>

    /** Adds the GIF to the server's favourites ([source] "andropov" or "tenor") and stores it. */
    suspend fun saveModel(source: String, id: String?, model: AddGifModel?): Result<Unit>

    suspend fun getFavoriteCount(): Result<Int>

    /** Drops the least recently used favourite. */
    suspend fun trimFavorites(): Result<Unit>

    suspend fun findGifByUuid(uuid: String): Result<GifItemModel?>

    suspend fun removeItemFromFavorite(uuid: String): Result<Unit>

    /** Replaces the stored favourites with the server's list. */
    suspend fun updateFavoriteList(): Result<Unit>

    /** The stored favourites, most recently used first, again on every change. */
    fun getFavoriteListStream(): Flow<List<GifItemModel>>

    /** One page of the GIF search for [query] from [offset] ("" for the first page). */
    suspend fun search(
        query: String, section: String?, offset: String, limit: Int, window: String?,
        tags: String, type: String, sort: String?, rating: String
    ): Result<Pager<String?, GifModel>>
}
