/*
 * Holds one notification with its type, status, date, text and HTML bodies, link, icon and color,
 * plus embedded user, achievement and meta objects.
 */
package ru.galnelio.osnova.db.entities

import ru.galnelio.osnova.db.Embeds

data class DBNotification(
    val id: Int,
    val lastId: Long,
    val type: Int?,
    val status: Int,
    val date: Long?,
    val text: String?,
    val html: String?,
    val commentText: String?,
    val url: String?,
    val icon: String?,
    val color: String?,
    val user: Embeds.DBNotificationUser?,
    val achievement: Embeds.DBNotificationAchievement?,
    val meta: Embeds.DBNotificationMeta?
)
