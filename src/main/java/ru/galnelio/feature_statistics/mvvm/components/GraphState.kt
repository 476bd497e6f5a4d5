/*
 * Holds what graphWithLabels draws: the metric type that picks colors, the title, the x and y
 * labels, and values paired with their popup text.
 */
package ru.galnelio.feature_statistics.mvvm.components

import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_statistics.mvvm.model.MetricType

import kotlin.Pair

data class GraphState(
  val type: MetricType,
  val title: Text.Plain,
  val xLabels: ImmutableList<String>,
  val yLabels: ImmutableList<Int>,
  val values: ImmutableList<Pair<Double, String>>,
)
