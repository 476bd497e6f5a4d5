package ru.galnelio.osnova.sdk.model.editor

import com.google.gson.annotations.SerializedName

/**
 * Saved versions of a post, the newest first.
 */
data class PostHistoryVersionListDto(
    @SerializedName("items") val items: List<PostHistoryVersionDto> = emptyList()
)

data class PostHistoryVersionDto(
    @SerializedName("id") val id: Long,
    @SerializedName("date") val dateCreated: Long
)
