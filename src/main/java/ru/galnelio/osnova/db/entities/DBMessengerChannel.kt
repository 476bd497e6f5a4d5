/*
 * Holds one messenger channel with its metadata, timestamps, membership role, counters and status
 * flags, plus two in-app fields.
 */
package ru.galnelio.osnova.db.entities

import ru.galnelio.osnova.db.Embeds

/**
 * Every property has a default, so an empty instance can be built; all fields above the in-app
 * marker are mutable, while inAppPosition and inAppLastModified are fixed and need copy() to
 * change.
 */
data class DBMessengerChannel(
    var idOriginal: String = "",
    var channelId: String = "",
    var type: Int = 0,
    var title: String? = null,
    var description: String? = null,
    var picture: String? = null,
    var lastMessage: Embeds.MessengerLastMessage? = null,
    var dtCreated: Long = 0,
    var dtUpdated: Long = 0,
    var dtLeave: Long = 0,
    var pendingAcceptance: Boolean = false,
    var role: Int = 0,
    var membersCount: Int = 0,
    var unreadCount: Int = 0,
    var isMuted: Boolean = false,
    var isEnabledMessenger: Boolean = false,
    var isIgnored: Boolean = false,
    var ignoredType: Int = 0,
    var isBanned: Boolean = false,
    var isVerified: Boolean = false,
    var isInexistent: Boolean = false,
    var isNew: Boolean = false,
    //in app values below
    val inAppPosition: Long = 0,
    val inAppLastModified: Long = 0
)
