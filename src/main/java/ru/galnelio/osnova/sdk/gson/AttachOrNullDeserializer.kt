/*
 * Turns an attachment field into an Attach only when it holds a JSON object; other shapes, such as
 * an empty array [], yield null.
 */
package ru.galnelio.osnova.sdk.gson

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

import ru.galnelio.osnova.sdk.model.Attach

class AttachOrNullDeserializer : JsonDeserializer<Attach?> {
    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext
    ): Attach? {
        // An object goes back to the context, so the calling Gson's registered adapters and
        // settings decide how its fields are read.
        return when (json) {
            is JsonArray -> null
            is JsonObject -> context.deserialize(json, Attach::class.java)
            else -> null
        }
    }
}
