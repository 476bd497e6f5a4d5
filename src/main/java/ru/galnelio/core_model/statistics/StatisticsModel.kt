package ru.galnelio.core_model.statistics

/** A blog's statistics for the period [from]..[to] (timestamps). */
data class StatisticsModel(
    val from: Long,
    val to: Long,
    val items: List<MetricModel>,
)

/** One metric; [detailed] and [topPublications] are null when empty. */
data class MetricModel(
    val type: String,
    val name: String,
    val total: Int?,
    val delta: Int,
    val detailed: List<GraphValueModel>?,
    val topPublications: List<TopOpens>?,
)

/** A graph point: [value] at [timestamp]. */
data class GraphValueModel(
    val value: Int,
    val timestamp: Long,
)

/** A publication among the most opened; a null title means it has none. */
data class TopOpens(
    val title: String?,
    val id: Long,
    val date: Long,
    val opens: Int,
)
