package ru.galnelio.feature_subscriptions_impl.mvvm.promore.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.artrobot.siliconrus.R

/**
 * Each entry pairs a title with an icon. FEED uses the shared feed drawable, while the others use
 * this module's own icons.
 */
enum class ProMoreBenefit(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
    FEED(R.string.pro_more_benefit_feed, R.drawable.ic_feed),
    INDEXING(R.string.pro_more_benefit_indexing, R.drawable.ic_pro_more_indexing),
    BLOG_CHECK(R.string.pro_more_benefit_blog_check, R.drawable.ic_pro_more_blog_check),
    SHORT_URL(R.string.pro_more_benefit_short_url, R.drawable.ic_pro_more_short_url),
    ADDITIONAL_POSTS(R.string.pro_more_benefit_additional_posts, R.drawable.ic_pro_more_additional_posts),
    YANDEX_METRICA(R.string.pro_more_benefit_yandex_metrica, R.drawable.ic_pro_more_yandex_metrica),
    CLICKABLE_BUTTONS(R.string.pro_more_benefit_clickable_buttons, R.drawable.ic_pro_more_clickable_buttons)
}
