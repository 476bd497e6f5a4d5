/*
 * Fetches a blog's statistics by slug from the API, turning both thrown errors and a null result
 * into a failed Result.
 */
package ru.galnelio.osnova.datasource.statistics

import javax.inject.Inject
import ru.galnelio.osnova.sdk.API

class StatisticsRemoteDataSourceImpl @Inject constructor(
    private val api: API,
) : StatisticsRemoteDataSource {

    override suspend fun getBlogStatistics(slug: String) = runCatching {
        requireNotNull(api.methodsV2.getBlogStatistics(slug).result)
    }
}
