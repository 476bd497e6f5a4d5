/*
 * Serializes the editor's save payload with Gson: the post's ids, type and flags, with its content
 * blocks nested under entry. id and repost_of_id are nullable.
 */
package ru.galnelio.osnova.sdk.model.editor

import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.model.blocks.BlockDto

/**
 * The post the editor saves, sent as the multipart part "entry".
 */
data class EditorPostRequestDto(
    @SerializedName("id") val id: Long?,
    @SerializedName("title") val title: String?,
    @SerializedName("user_id") val userId: Long,
    @SerializedName("subsite_id") val subsiteId: Long,
    @SerializedName("type") val type: Int,
    @SerializedName("is_published") val isPublished: Boolean,
    @SerializedName("is_adult") val isAdult: Boolean,
    @SerializedName("is_nsfw") val isNsfw: Boolean,
    @SerializedName("entry") val entry: PostDto,
    @SerializedName("was_modified") val wasModified: Boolean,
    @SerializedName("count_tags") val countTags: Boolean,
    @SerializedName("repost_of_id") val repostOfId: Long?
) {
    /**
     * Wraps the blocks one level down, so the JSON reads entry.blocks rather than a bare array
     * under entry.
     */
    data class PostDto(@SerializedName("blocks") val blocks: List<BlockDto>)
}
