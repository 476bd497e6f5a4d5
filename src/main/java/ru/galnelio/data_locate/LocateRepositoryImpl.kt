/*
 * Looks up a locate entry locally first. On a miss it fetches the entry remotely, turns it into a
 * row, maps it and saves it. All work runs on the injected dispatcher, and every failure is
 * returned inside the Result.
 */
package ru.galnelio.data_locate

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.galnelio.core_model.locate.LocateModel
import ru.galnelio.data_locate.mapper.LocateDbMapper
import ru.galnelio.data_locate.mapper.LocateDbProvider
import ru.galnelio.domain_locate.LocateRepository
import ru.galnelio.osnova.datasource.locate.LocateLocalDataSource
import ru.galnelio.osnova.datasource.locate.LocateRemoteDataSource

class LocateRepositoryImpl @Inject constructor(
    private val coroutineDispatcher: CoroutineDispatcher,

    private val locateLocalDataSource: LocateLocalDataSource,
    private val locateRemoteDataSource: LocateRemoteDataSource,

    private val locateDbMapper: LocateDbMapper,

    private val locateDbProvider: LocateDbProvider
) : LocateRepository {

    /**
     * On success the value is always non-null, since both the local and the remote branch produce
     * a model.
     */
    override suspend fun getLocate(id: String): Result<LocateModel?> = withContext(coroutineDispatcher) {
        // A failed local lookup is returned as is, with no remote call. Exceptions inside the
        // block become a failed Result.
        locateLocalDataSource.getLocate(id).mapCatching { localItem ->
            if (localItem != null) {
                val model = locateDbMapper.convert(localItem)

                return@mapCatching model
            }

            // getOrThrow rethrows a remote failure, and mapCatching turns it into a failed Result.
            val remoteItem = locateRemoteDataSource.getLocate(id).getOrThrow()

            // The requested id is passed as url when the row is built.
            val locateDb = locateDbProvider.toLocateDb(dto = remoteItem, url = id)

            val model = locateDbMapper.convert(locateDb)

            // The model is returned only after saving. If save throws, the call fails even though
            // the fetch succeeded.
            return@mapCatching model.also {
                locateLocalDataSource.save(locateDb)
            }
        }
    }
}
