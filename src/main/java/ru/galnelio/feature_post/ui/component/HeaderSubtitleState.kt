package ru.galnelio.feature_post.ui.component

/**
 * The line under a post's author: the date, the subsite the post is in ([block], null when hidden),
 * the dates menu of a modified post, and whether the post comes from a Telegram channel.
 */
data class HeaderSubtitleState(
    val date: String,
    val block: String?,
    val datesMenuState: DatesMenuState?,
    val isFromTelegramChannel: Boolean,
)
