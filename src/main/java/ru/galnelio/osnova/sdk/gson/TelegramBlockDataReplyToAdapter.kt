/*
 * Reads a Telegram reply-to field where the server may send an array instead of an object. An
 * array becomes null, and everything else is parsed by a new default Gson.
 */
package ru.galnelio.osnova.sdk.gson

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.galnelio.osnova.sdk.model.blocks.TelegramBlock.TelegramData.ReplyTo

class TelegramBlockDataReplyToAdapter : JsonDeserializer<ReplyTo> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ReplyTo? {
        // Any array yields null, and other input is parsed without the calling Gson's registered
        // adapters.
        return when (json) {
            is JsonArray -> null
            else -> Gson().fromJson(json, object : TypeToken<ReplyTo>() {})
        }
    }
}
