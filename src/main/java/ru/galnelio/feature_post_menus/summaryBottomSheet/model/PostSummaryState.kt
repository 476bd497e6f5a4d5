/*
 * A summary sheet is loading, failed or loaded. Loading and Error carry no data, so each is a
 * single object.
 */
package ru.galnelio.feature_post_menus.summaryBottomSheet.model

import ru.galnelio.core_common.compose.list.ImmutableList

sealed interface PostSummaryState {
    data object Loading : PostSummaryState
    data object Error : PostSummaryState
    /**
     * The summary's points, one per item.
     */
    data class Data(val items: ImmutableList<String>) : PostSummaryState
}
