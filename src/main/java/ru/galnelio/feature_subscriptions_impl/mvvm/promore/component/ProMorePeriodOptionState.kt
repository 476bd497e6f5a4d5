package ru.galnelio.feature_subscriptions_impl.mvvm.promore.component

import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.model.ProMorePeriod

/** One period option: its name, the price a month and, for longer periods, the discount. */
data class ProMorePeriodOptionState(
    val period: ProMorePeriod,
    val name: Text,
    val price: String,
    val discount: String?,
    val isSelected: Boolean,
)
