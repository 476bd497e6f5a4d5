/*
 * Serves blog statistics by loading a DTO from the remote data source and turning it into the
 * domain model.
 */
package ru.galnelio.data_statistics

import javax.inject.Inject

import ru.galnelio.data_statistics.mapper.StatisticsDtoMapper
import ru.galnelio.domain_statistics.StatisticsRepository
import ru.galnelio.core_model.statistics.StatisticsModel
import ru.galnelio.osnova.datasource.statistics.StatisticsRemoteDataSource

class StatisticsRepositoryImpl @Inject constructor(
	private val mapper: StatisticsDtoMapper,
	private val remoteDataSource: StatisticsRemoteDataSource
) : StatisticsRepository
{
	override suspend fun getBlogStatistics(blogId: String): Result<StatisticsModel>
	{
		// Result.map converts only a success: a failure passes through unchanged, and an exception
		// thrown by convert propagates.
		return remoteDataSource.getBlogStatistics(blogId)
			.map { mapper.convert(it) }
	}
}
