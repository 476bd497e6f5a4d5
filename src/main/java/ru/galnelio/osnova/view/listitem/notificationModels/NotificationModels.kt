package ru.galnelio.osnova.view.listitem.notificationModels

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ru.artrobot.siliconrus.R

/**
 * Icons a notification row shows instead of a user's photo (notices from the site itself), keyed
 * by the notification's icon.
 */
enum class NotificationAvatar(val key: String, @DrawableRes val drawableRes: Int) {
    SYSTEM("system", R.drawable.ic_notification),
}

/** Small action badge over the avatar, keyed by the notification's icon. */
enum class NotificationBadge(val key: String, @DrawableRes val drawableRes: Int) {
    COMMENT("comment", R.drawable.ic_comment_filled),
    REPLY("reply", R.drawable.ic_notification_reply),
    MENTION("mention", R.drawable.ic_notification_mention),
    LIKE("like", R.drawable.ic_notification_vote_up),
    REPOST("repost", R.drawable.ic_repost_outline),
    SUBSCRIBE("subscribe", R.drawable.ic_subscription_filled),
}

/** Tint of the icon avatar, keyed by the notification's color. */
enum class NotificationIconColor(val key: String, @ColorRes val colorRes: Int) {
    WHITE("white", R.color.osnova_theme_skins_white),
    BRAND("brand", R.color.osnova_theme_skins_Brand);

    companion object {
        @ColorRes
        const val DEFAULT = R.color.osnova_theme_skins_IconDefault
    }
}

/** Circle behind the icon avatar, keyed by the notification's color. */
enum class NotificationAvatarBackground(val key: String, @ColorRes val colorRes: Int) {
    WHITE("white", R.color.osnova_theme_skins_Stroke),
    BRAND("brand", R.color.osnova_theme_skins_SurfaceBrand);

    companion object {
        @ColorRes
        const val DEFAULT = R.color.osnova_theme_skins_BgFillDefault
    }
}
