package ru.galnelio.feature_subscriptions_impl.mvvm.promore.component

import androidx.annotation.DrawableRes
import ru.galnelio.core_utils.text.Text

/** One benefit in the list; an unavailable one is shown as missing from the chosen plan. */
data class ProMoreBenefitItemState(
    val name: Text,
    @DrawableRes val iconId: Int,
    val isAvailable: Boolean,
)
