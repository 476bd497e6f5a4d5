/*
 * Reads an AndropovDto field where the server may send an array instead of an object. Any array
 * becomes null, and everything else is parsed by a new default Gson.
 */
package ru.galnelio.osnova.sdk.gson

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.galnelio.osnova.sdk.model.attach.AndropovDto

class NullableAndropovAdapter : JsonDeserializer<AndropovDto> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AndropovDto? {
        // An array, even an empty [], yields null, and other input is parsed without the calling
        // Gson's registered adapters.
        return when (json) {
            is JsonArray -> null
            else -> Gson().fromJson(json, object : TypeToken<AndropovDto>() {})
        }
    }
}
