/*
 * Reads any primitive as text and writes strings as JSON primitives; elements that can't be read
 * as a string become null instead of an error.
 */
package ru.galnelio.osnova.sdk.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class StringAdapter : JsonSerializer<String?>, JsonDeserializer<String?> {
    override fun serialize(src: String?, typeOfSrc: Type, context: JsonSerializationContext): JsonPrimitive {
        return JsonPrimitive(src)
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): String? {
        return try {
            // Numbers and booleans come back as their text, for example 5 as "5" and true as
            // "true", while objects give null.
            json.asString
        } catch (e: Exception) {
            null
        }
    }
}
