/*
 * Gson model of an audio block: an optional title and optional image and audio attachments.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.model.Attach

data class AudioBlock (
    @SerializedName("title")
    val title: String?,

    @SerializedName("image")
    val image: Attach?,

    @SerializedName("audio")
    val audio: Attach?
)
