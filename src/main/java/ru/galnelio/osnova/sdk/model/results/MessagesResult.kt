/*
 * Maps the JSON messages array onto items, a list of messenger Message objects.
 */
package ru.galnelio.osnova.sdk.model.results

import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.model.messenger.Message

data class MessagesResult(
        @SerializedName("messages")
        val items: List<Message>
)
