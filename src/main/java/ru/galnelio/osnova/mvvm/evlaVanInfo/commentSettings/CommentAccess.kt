package ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings

import androidx.annotation.StringRes
import ru.artrobot.siliconrus.R

/**
 * Who may comment in a blog; the dialog lists the entries in this order.
 */
enum class CommentAccess(@StringRes val titleRes: Int) {
    ALL(R.string.subsite_everybody_can_comment),
    ONLY_FOLLOWERS(R.string.subsite_only_subsite_followers_can_comment),
    ONLY_PLUS(R.string.subsite_only_plus_can_comment),
    WITH_DONATION(R.string.subsite_only_donators_can_comment),
    NO_ONE(R.string.subsite_nobody_can_comment)
}
