/*
 * Reads and writes nullable Int values. On read, an empty string or the text null becomes 0, and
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

class IntegerDefault0Adapter : JsonSerializer<Int?>, JsonDeserializer<Int?> {
    override fun serialize(
        src: Int?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonPrimitive {
        return JsonPrimitive(src)
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Int? {
        try {
            // Both "" and "null" read as 0 before any numeric parse is tried.
            if (json.asString == "" || json.asString == "null") {
                return 0
            }
        } catch (e: Exception) {
            // A failed string read is only logged, and the integer read below still runs.
            Timber.e(e)
        }
        try {
            // Text like "42" gives 42, while "abc" throws NumberFormatException, which is rethrown
            // as Gson's JsonSyntaxException.
            return json.asInt
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }
}
