/*
 * Deserializes an external service's additional data. Any JSON that is not an object becomes null,
 * and an object is parsed by a new default Gson.
 */
package ru.galnelio.osnova.sdk.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.galnelio.osnova.sdk.model.ExternalService

class AdditionalDataAdapter : JsonDeserializer<ExternalService.AdditionalData?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ExternalService.AdditionalData? {
        // Arrays and primitives map to null instead of raising a parse error.
        if (json !is JsonObject) return null
        // The new Gson has no registered adapters, so the calling Gson's settings and adapters
        // don't apply to the fields of this object.
        return Gson().fromJson<ExternalService.AdditionalData>(
            json,
            object : TypeToken<ExternalService.AdditionalData>() {}
        )
    }
}
