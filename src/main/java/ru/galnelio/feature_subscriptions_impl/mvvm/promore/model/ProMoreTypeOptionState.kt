/*
 * Holds one subscription-type choice for display: its type, label, and whether it is selected.
 */
package ru.galnelio.feature_subscriptions_impl.mvvm.promore.model

import ru.galnelio.core_utils.text.Text

data class ProMoreTypeOptionState(
    val type: ProMoreType,
    val name: Text,
    val isSelected: Boolean
)
