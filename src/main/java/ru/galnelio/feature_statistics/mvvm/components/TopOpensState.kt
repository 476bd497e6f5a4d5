/*
 * Holds the data for one top-opens block: its metric type, a title resource, and the posts with
 * their ids, titles and counts.
 */
package ru.galnelio.feature_statistics.mvvm.components

import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_statistics.mvvm.model.MetricType

data class TopOpensState(
    val type: MetricType,
    val title: Text.Resource,
    val posts: ImmutableList<Item>,
) {
    data class Item(
        val id: Long,
        val title: String,
        val count: Int,
    )
}
