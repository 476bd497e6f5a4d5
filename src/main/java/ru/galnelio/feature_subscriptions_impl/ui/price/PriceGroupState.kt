/*
 * Models the price list as either loading, or ready with its prices and the id of the checked one.
 */
package ru.galnelio.feature_subscriptions_impl.ui.price

import ru.galnelio.core_common.compose.list.ImmutableList

internal sealed interface PriceGroupState {

    data class Ready(
        val checkedId: Int,
        val priceStates: ImmutableList<PriceState>
    ) : PriceGroupState

    data object Loading : PriceGroupState
}
