package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * A subsite found for a mention in a comment.
 */
data class MentionedSubsite(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("is_verified") val isVerified: Boolean = false
)
