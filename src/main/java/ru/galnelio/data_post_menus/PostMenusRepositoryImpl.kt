/*
 * Fetches a post's menu data by id from the remote data source and converts it into the summary
 * model, returning a Result.
 */
package ru.galnelio.data_post_menus

import javax.inject.Inject
import ru.galnelio.core_mapper.postMenus.PostSummaryModelMapper
import ru.galnelio.domain_post_menus.PostMenusRepository
import ru.galnelio.osnova.datasource.postMenus.PostMenusRemoteDataSource

class PostMenusRepositoryImpl @Inject constructor(
    private val remoteDataSource: PostMenusRemoteDataSource,
    private val summaryModelMapper: PostSummaryModelMapper
) : PostMenusRepository {
    /**
     * A remote failure passes through unchanged. An exception thrown by the mapper is also turned
     * into a failed Result instead of being thrown to the caller.
     */
    override suspend fun getPostSummary(id: Long) = remoteDataSource.getPostMenus(id)
        .mapCatching { summaryModelMapper.convert(it) }
}
