/*
 * Notifications-count record; label defaults to a fixed key, so only count is required.
 */
package ru.galnelio.osnova.db.entities

data class DBNotificationsCount(
        val label: String = "notificationsCount",
        val count: Int)
