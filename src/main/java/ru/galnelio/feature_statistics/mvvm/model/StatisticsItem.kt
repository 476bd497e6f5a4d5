/*
 * Lists the kinds of entries on the statistics screen, each pairing an id with the state of a
 * graph, a top-opens block or the overview.
 */
package ru.galnelio.feature_statistics.mvvm.model

import ru.galnelio.feature_statistics.mvvm.components.GraphState
import ru.galnelio.feature_statistics.mvvm.components.MetricOverviewState
import ru.galnelio.feature_statistics.mvvm.components.TopOpensState

internal sealed interface StatisticsItem {
    data class Graph(val id: String, val state: GraphState) : StatisticsItem
    data class TopOpens(val id: String, val state: TopOpensState) : StatisticsItem
    data class Overview(val id: String = "overview", val state: MetricOverviewState) : StatisticsItem
}
