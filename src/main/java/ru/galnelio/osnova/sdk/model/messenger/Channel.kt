package ru.galnelio.osnova.sdk.model.messenger

import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.model.Attach

/**
 * A messenger channel as the viewer sees it: a dialog (type 1) or a group chat.
 */
data class Channel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("idOriginal") val idOriginal: String = "",
    @SerializedName("type") val type: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("picture") val picture: String? = null,
    @SerializedName("pictureData") val pictureData: Attach? = null,
    @SerializedName("dtCreated") val dtCreated: Long = 0,
    @SerializedName("dtUpdated") val dtUpdated: Long = 0,
    @SerializedName("dtLeave") val dtLeave: Long = 0,
    @SerializedName("pendingAcceptance") val pendingAcceptance: Boolean = false,
    @SerializedName("role") val role: Int = 0,
    @SerializedName("membersCount") val membersCount: Int = 0,
    @SerializedName("unreadCount") val unreadCount: Int = 0,
    @SerializedName("isMuted") val isMuted: Boolean = false,
    @SerializedName("isIgnored") val isIgnored: Boolean = false,
    @SerializedName("isEnabledMessenger") val isEnabledMessenger: Boolean = false,
    @SerializedName("ignoredType") val ignoredType: Int = 0,
    @SerializedName("isBanned") val isBanned: Boolean = false,
    @SerializedName("isVerified") val isVerified: Boolean = false,
    @SerializedName("isInexistent") val isInexistent: Boolean = false,
    @SerializedName("isNew") val isNew: Boolean = false,
    @SerializedName("members") val members: List<Author> = emptyList(),
    @SerializedName("lastMessage") val lastMessage: Message? = null
)
