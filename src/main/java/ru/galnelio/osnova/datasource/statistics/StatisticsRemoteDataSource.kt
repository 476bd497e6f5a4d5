/*
 * Declares one server call fetching a blog's statistics by its slug.
 */
package ru.galnelio.osnova.datasource.statistics

import ru.galnelio.osnova.sdk.model.statistics.StatisticsDto

interface StatisticsRemoteDataSource {
    suspend fun getBlogStatistics(slug: String): Result<StatisticsDto>
}
