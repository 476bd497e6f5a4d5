/*
 * Keeps the favourite GIFs in step between the server and the local store, and runs GIF searches.
 * Adding, removing and refreshing call the server first and then the store, so a server call that
 * throws stops before the store is touched. Counts, lookups and the favourites stream read only
 * the store. Every suspend call wraps its work in runCatching and reports failure as a Result.
 */
package ru.galnelio.data_gif

import javax.inject.Inject
import kotlinx.coroutines.flow.map
import ru.galnelio.data_gif.mapper.AddGifModelMapper
import ru.galnelio.data_gif.mapper.GifDbMapper
import ru.galnelio.data_gif.mapper.GifDtoMapper
import ru.galnelio.data_gif.mapper.TenorGifModelMapper
import ru.galnelio.domain_gif.GifRepository
import ru.galnelio.domain_gif.model.AddGifModel
import ru.galnelio.domain_gif.model.GifModel
import ru.galnelio.domain_gif.model.Pager
import ru.galnelio.osnova.datasource.gif.GifLocalDataSource
import ru.galnelio.osnova.datasource.gif.GifRemoteDataSource

class GifRepositoryImpl @Inject constructor(
    private val remote: GifRemoteDataSource,
    private val dao: GifLocalDataSource,
    private val addGifModelMapper: AddGifModelMapper,
    private val gifDtoMapper: GifDtoMapper,
    private val gifDbMapper: GifDbMapper,
    private val tenorGifModelMapper: TenorGifModelMapper
) : GifRepository {

    /**
     * Looks only at the uuid. A null uuid gives null whatever the id is, and so does a uuid that
     * is not stored.
     */
    override suspend fun saveFavorite(uuid: String?, id: String?) = runCatching {
        uuid?.let { dao.getByUuid(it)?.dateLastUsedTimestamp }
    }

    override suspend fun setFavoriteTimestamp(uuid: String?, id: String?, timestamp: Long) = runCatching {
        // The id is not used. A null uuid changes nothing and still succeeds.
        uuid?.let { dao.updateTimestamp(it, timestamp) } ?: Unit
    }

    override suspend fun saveModel(source: String, id: String?, model: AddGifModel?) = runCatching {
        // A null id is sent as an empty string, and a null model as the empty value of the mapped
        // form.
        val item = remote.addFavorite(source, id.orEmpty(), model?.let(addGifModelMapper::convert).orEmpty())
        // checkNotNull turns a missing server item into an IllegalStateException, so the Result
        // fails and nothing is stored.
        dao.insert(gifDtoMapper.convert(checkNotNull(item)))
    }

    override suspend fun getFavoriteCount() = runCatching { dao.count() }

    override suspend fun trimFavorites() = runCatching {
        // With no stored favourite there is nothing to drop and the call succeeds; otherwise
        // getOrThrow lets a failed removal fail this call.
        dao.getOldestUuid()?.let { removeItemFromFavorite(it).getOrThrow() } ?: Unit
    }

    override suspend fun findGifByUuid(uuid: String) = runCatching { dao.getByUuid(uuid)?.let(gifDbMapper::convert) }

    override suspend fun removeItemFromFavorite(uuid: String) = runCatching {
        remote.removeFavorite(uuid)
        dao.deleteByUuid(uuid)
    }

    override suspend fun updateFavoriteList() = runCatching {
        // The server list is fetched and mapped before the store is touched, so a failing fetch
        // keeps the old favourites.
        dao.deleteAndInsert(remote.getFavorites().map(gifDtoMapper::convert))
    }

    /**
     * This is not wrapped in runCatching, so errors of the stored flow reach the collector.
     */
    override fun getFavoriteListStream() = dao.observeAll().map { it.map(gifDbMapper::convert) }

    // Tenor knows no section, time window, tags or sort, so only the query, type and rating go with the page.
    override suspend fun search(
        query: String, section: String?, offset: String, limit: Int, window: String?,
        tags: String, type: String, sort: String?, rating: String
    ) = runCatching {
        // An empty offset is sent as null, which is the first page.
        val page = tenorGifModelMapper.convert(remote.search(query, offset.ifEmpty { null }, limit, type, rating))
        // The mapped page's next key becomes the key for the following request.
        Pager<String?, GifModel>(page.next, page)
    }
}
