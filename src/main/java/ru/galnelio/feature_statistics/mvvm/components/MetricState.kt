/*
 * Describes one metric as a total, a title and a delta case. MetricContent adds the plus or minus
 * sign itself based on that case.
 */
package ru.galnelio.feature_statistics.mvvm.components

import ru.galnelio.core_utils.text.Text

data class MetricState(
    val total: Int,
    val delta: Delta,
    val title: Text.Plain,
) {
    sealed interface Delta {
        data class Negative(val value: Int) : Delta
        data class Positive(val value: Int) : Delta
        data object None : Delta
    }
}
