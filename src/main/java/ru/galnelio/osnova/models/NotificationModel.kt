package ru.galnelio.osnova.models

import ru.galnelio.core_model.notifications.bannedContent.BannedContentType

/**
 * A notification as the list shows it, mapped from DBNotification.
 */
data class NotificationModel(
    val id: Int,
    val lastId: Long,
    val type: Int?,
    val status: Status,
    val date: Long?,
    val text: String?,
    val html: String?,
    val commentText: String?,
    val url: String?,
    val icon: String?,
    val color: String?,
    val user: User?,
    val achievement: Achievement?,
    val meta: Meta?
) {
    /**
     * code is the stored status; marking notifications read sets it to 2.
     */
    enum class Status(val code: Int) { NEW(1), READ(2) }

    data class User(val id: Int, val name: String?, val avatarUrl: String?)

    data class Achievement(val id: Long, val url: String)

    data class Meta(val message: String?, val title: String?, val entityId: Long, val entityType: BannedContentType)
}
