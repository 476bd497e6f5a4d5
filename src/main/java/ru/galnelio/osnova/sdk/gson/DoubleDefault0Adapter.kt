/*
 * Reads and writes nullable Double values. On read, an empty string or the text null becomes 0.0,
 * and other non-numeric text is rejected as a syntax error; on write, the value is wrapped in a
 * JSON primitive unchanged.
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

class DoubleDefault0Adapter : JsonSerializer<Double?>, JsonDeserializer<Double?> {
    override fun serialize(
        src: Double?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonPrimitive {
        return JsonPrimitive(src)
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Double? {
        try {
            // Both "" and "null" read as 0.0 before any numeric parse is tried.
            if (json.asString == "" || json.asString == "null") {
                return 0.0
            }
        } catch (e: Exception) {
            // If the element can't be read as a string, the failure is only logged and the numeric
            // read below still runs.
            Timber.e(e)
        }
        try {
            // Text like "3.5" gives 3.5, while "abc" throws NumberFormatException, which is
            // rethrown as Gson's JsonSyntaxException.
            return json.asDouble
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }
}
