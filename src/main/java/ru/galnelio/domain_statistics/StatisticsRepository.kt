/*
 * Loads the statistics of one blog, identified by a string id.
 */
package ru.galnelio.domain_statistics

import ru.galnelio.core_model.statistics.StatisticsModel

interface StatisticsRepository {
    suspend fun getBlogStatistics(blogId: String): Result<StatisticsModel>
}
