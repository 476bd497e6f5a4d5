/*
 * A Gson wrapper that holds one UniversalBlock under the spotify key.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

data class SpotifyBlock (
    @SerializedName("spotify")
    val spotify: UniversalBlock
)
