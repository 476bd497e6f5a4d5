/*
 * Converts a statistics DTO into the domain model by copying the date range and mapping each
 * metric with its graph points and top publications.
 */
package ru.galnelio.data_statistics.mapper

import javax.inject.Inject

import ru.galnelio.core_model.statistics.GraphValueModel
import ru.galnelio.core_model.statistics.MetricModel
import ru.galnelio.core_model.statistics.StatisticsModel
import ru.galnelio.core_model.statistics.TopOpens
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.sdk.model.statistics.StatisticsDto

class StatisticsDtoMapper @Inject constructor() : Mapper<StatisticsDto, StatisticsModel>
{
	override fun convert(data: StatisticsDto): StatisticsModel
	{
		return StatisticsModel(
			from = data.startDate,
			to = data.endDate,
			items = data.items.map {
				MetricModel(
					type = it.type,
					name = it.title,
					total = it.total,
					delta = it.delta,
					detailed = it.detailed
						?.map { value ->
							GraphValueModel(value.value, value.timestamp)
						}
						?.takeIf(List<GraphValueModel>::isNotEmpty),
					topPublications = it.topOpens
						?.map { value ->
							TopOpens(
								value.title?.takeIf(String::isNotEmpty),
								value.id, value.date,
								value.opens
							)
						}
						?.takeIf(List<TopOpens>::isNotEmpty)
				)
			}
		)
	}
}
