/*
 * Reads and writes nullable Long values. On read, an empty string or the text null becomes 0, and
 * other non-numeric text is rejected as a syntax error; on write, the value is wrapped in a JSON
 * primitive unchanged.
 */
package ru.galnelio.osnova.sdk.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException

import java.lang.reflect.Type

import timber.log.Timber

class LongDefault0Adapter : JsonSerializer<Long?>, JsonDeserializer<Long?> {
    override fun serialize(src: Long?, typeOfSrc: Type, context: JsonSerializationContext): JsonPrimitive {
        return JsonPrimitive(src)
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Long? {
        try {
            // Both "" and "null" read as 0L before any numeric parse is tried.
            if (json.asString == "" || json.asString == "null") {
                return 0
            }
        } catch (e: Exception) {
            // A failed string read is only logged, and the long read below still runs.
            Timber.e(e)
        }
        try {
            // Text like "42" gives 42L, while "abc" is rethrown as Gson's JsonSyntaxException.
            return json.asLong
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }
}
