/*
 * Describes a subsite attached to a repost, with every field nullable and null by default. The
 * JSON keys text and img map to name and avatarUrl.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class SubsiteRepost(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("text") val name: String? = null,
    @SerializedName("img") val avatarUrl: String? = null,
    @SerializedName("is_me") val isMe: Boolean? = null,
    @SerializedName("is_verified") val isVerified: Boolean? = null,
    @SerializedName("is_reposted") val isReposted: Boolean? = null,
)
