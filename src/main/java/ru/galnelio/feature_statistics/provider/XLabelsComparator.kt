package ru.galnelio.feature_statistics.provider

import ru.galnelio.feature_statistics.mvvm.components.GraphState

internal class XLabelsComparator : Comparator<GraphState> {
    override fun compare(o1: GraphState, o2: GraphState): Int {
        // compareValues sorts a null xLabels before any non-null value.
        return compareValues(o1.metricType.xLabels, o2.metricType.xLabels)
    }
}
