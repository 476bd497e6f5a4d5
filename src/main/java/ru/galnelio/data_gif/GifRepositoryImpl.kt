package ru.galnelio.data_gif

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import ru.galnelio.data_gif.mapper.AddGifModelMapper
import ru.galnelio.data_gif.mapper.GifDbMapper
import ru.galnelio.data_gif.mapper.GifDtoMapper
import ru.galnelio.domain_gif.GifRepository
import ru.galnelio.domain_gif.model.AddGifModel
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.sdk.API

class GifRepositoryImpl @Inject constructor(
    private val api: API,
    database: AppDatabase,
    private val addGifModelMapper: AddGifModelMapper,
    private val gifDtoMapper: GifDtoMapper,
    private val gifDbMapper: GifDbMapper
) : GifRepository {
    private val dao = database.gifDao()

    override suspend fun saveFavorite(uuid: String?, id: String?) = runCatching {
        uuid?.let { dao.getByUuid(it)?.dateLastUsedTimestamp }
    }

    override suspend fun setFavoriteTimestamp(uuid: String?, id: String?, timestamp: Long) = runCatching {
        uuid?.let { dao.updateTimestamp(it, timestamp) } ?: Unit
    }

    override suspend fun saveModel(source: String, id: String?, model: AddGifModel?) = runCatching {
        val item = api.methodsV2.addGifToFavorite(source, id.orEmpty(), model?.let(addGifModelMapper::convert).orEmpty()).result
        dao.insert(gifDtoMapper.convert(checkNotNull(item)))
    }

    override suspend fun getFavoriteCount() = runCatching { dao.count() }

    override suspend fun trimFavorites() = runCatching {
        dao.getOldestUuid()?.let { removeItemFromFavorite(it).getOrThrow() } ?: Unit
    }

    override suspend fun findGifByUuid(uuid: String) = runCatching { dao.getByUuid(uuid)?.let(gifDbMapper::convert) }

    override suspend fun removeItemFromFavorite(uuid: String) = runCatching {
        api.methodsV2.removeGifFromFavorite(uuid)
        dao.deleteByUuid(uuid)
    }

    override suspend fun updateFavoriteList() = runCatching {
        dao.deleteAndInsert(api.methodsV2.getFavoriteGifs().result?.items.orEmpty().map(gifDtoMapper::convert))
    }
}

@Module
@InstallIn(SingletonComponent::class)
interface GifDataModule {
    @Binds
    fun bindGifRepository(impl: GifRepositoryImpl): GifRepository
}
