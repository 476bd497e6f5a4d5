/*
 * Deserializes an external-service field only when it arrives as a JSON object. Arrays and
 * primitives become null.
 */
package ru.galnelio.osnova.sdk.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

import ru.galnelio.osnova.sdk.model.ExternalService

class ExternalServiceAdapter : JsonDeserializer<ExternalService?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ExternalService? {
        // Returning null for other shapes leaves the field empty instead of failing the whole
        // response parse.
        if (json !is JsonObject) return null
        return Gson().fromJson(json, ExternalService::class.java)
    }
}
