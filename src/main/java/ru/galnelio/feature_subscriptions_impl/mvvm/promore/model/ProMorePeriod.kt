package ru.galnelio.feature_subscriptions_impl.mvvm.promore.model

import androidx.annotation.StringRes
import ru.artrobot.siliconrus.R

/** How long a Pro plan is paid for; the longer, the cheaper a month. */
enum class ProMorePeriod(@StringRes val resourceId: Int) {
    OneYear(R.string.pro_more_period_one_year),
    SixMonths(R.string.pro_more_period_six_months),
    ThreeMonths(R.string.pro_more_period_three_months),
    OneMonth(R.string.pro_more_period_one_month),
}
