/*
 * Models the statistics screen as loading, a list of items to show, or an empty state that carries
 * a message resource.
 */
package ru.galnelio.feature_statistics.mvvm.model

import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_utils.text.Text

internal sealed interface StatisticsState {
    data object Loading : StatisticsState
    data class Content(
        val data: ImmutableList<StatisticsItem>,
    ) : StatisticsState

    data class Empty(
        val message: Text.Resource,
    ) : StatisticsState
}
