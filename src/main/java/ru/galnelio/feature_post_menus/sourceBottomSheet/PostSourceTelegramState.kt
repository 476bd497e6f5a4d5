package ru.galnelio.feature_post_menus.sourceBottomSheet

/**
 * The Telegram channel a post was taken from, with the sheet's title.
 */
data class PostSourceTelegramState(
    val postSourceTitle: String,
    val channel: String,
)
