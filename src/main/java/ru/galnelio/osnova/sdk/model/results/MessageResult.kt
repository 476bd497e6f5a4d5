/*
 * Wraps one messenger Message with an optional idTmp; idTmp is a var, so it can still be set after
 * parsing.
 */
package ru.galnelio.osnova.sdk.model.results

import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.model.messenger.Message

data class MessageResult(
        @SerializedName("idTmp")
        var idTmp: Long? = null,
        @SerializedName("message")
        val message: Message
)
