package ru.galnelio.osnova.mvvm.preference.notifications.models

/**
 * The notification settings of the settings screen; a switch's key is the name of its constant.
 */
enum class NotificationEntityType {
    MENTION, MENTION_PUSH, VOTE, VOTE_PUSH, COMMENT_REPLY, COMMENT_REPLY_PUSH, COMMENT_ADDED,
    COMMENT_PUSH, SUBSCRIBERS, NEWS_ENABLED, NEW_POSTS_PUSH, MESSENGER_PUSH
}
