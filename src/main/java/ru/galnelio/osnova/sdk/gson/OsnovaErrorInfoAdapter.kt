/*
 * Parses error details into OsnovaErrorInfo with a new default Gson, returning null instead of
 * failing when the JSON doesn't fit.
 */
package ru.galnelio.osnova.sdk.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo

class OsnovaErrorInfoAdapter : JsonDeserializer<OsnovaErrorInfo?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): OsnovaErrorInfo? {
        // Any exception from parsing, such as a string where an object is expected, is swallowed,
        // so the caller gets null.
        return try {
            Gson().fromJson<OsnovaErrorInfo>(
                json,
                object : TypeToken<OsnovaErrorInfo>() {}
            )
        } catch (e: Exception) {
            null
        }
    }
}
