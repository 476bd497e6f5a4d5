package ru.galnelio.feature_statistics.provider

import ru.galnelio.feature_statistics.mvvm.components.GraphState

internal class XLabelsComparator : Comparator<GraphState> {
    override fun compare(o1: GraphState, o2: GraphState): Int {
        // Graphs go in the order of their metric type's index.
        return compareValues(o1.type.index, o2.type.index)
    }
}
