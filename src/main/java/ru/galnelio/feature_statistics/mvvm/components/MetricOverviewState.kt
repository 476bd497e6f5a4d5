/*
 * Holds the metrics that MetricOverviewContent places two per line.
 */
package ru.galnelio.feature_statistics.mvvm.components

import ru.galnelio.core_common.compose.list.ImmutableList

data class MetricOverviewState(
    val metrics: ImmutableList<MetricState>
)
