/*
 * Wraps a single messenger Channel read from the JSON channel key; it may be null.
 */
package ru.galnelio.osnova.sdk.model.results

import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.model.messenger.Channel

data class ChannelResult(
        @SerializedName("channel")
        val channel: Channel? = null
)
