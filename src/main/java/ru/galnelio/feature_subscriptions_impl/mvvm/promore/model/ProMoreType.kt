package ru.galnelio.feature_subscriptions_impl.mvvm.promore.model

import androidx.annotation.StringRes
import ru.artrobot.siliconrus.R

/** The Pro plans: for authors, and the larger one for business. */
enum class ProMoreType(@StringRes val resourceId: Int) {
    For(R.string.pro_more_type_for),
    ForBusiness(R.string.pro_more_type_for_business),
}
