/*
 * Gson target for a video block, where both the "video" attach and the "title" may be null.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.Attach

data class VideoBlock(
    @SerializedName("video")
    val video: Attach?,
    @SerializedName("title")
    val title: String?
)
