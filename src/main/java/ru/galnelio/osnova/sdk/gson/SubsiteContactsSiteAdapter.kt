/*
 * Accepts a contact site as either a full object or a bare address string. Blank strings, numbers,
 * arrays and other shapes give null.
 */
package ru.galnelio.osnova.sdk.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import java.lang.reflect.Type

import ru.galnelio.osnova.sdk.model.SubsiteContacts

class SubsiteContactsSiteAdapter : JsonDeserializer<SubsiteContacts.Site?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SubsiteContacts.Site? = when {
        // Only non-blank strings count, so a whitespace-only value gives null rather than an empty
        // url. The other Site fields keep their defaults.
        json is JsonObject -> Gson().fromJson(json, SubsiteContacts.Site::class.java)
        // A bare string is the site's address.
        json is JsonPrimitive && json.isString && json.asString.isNotBlank() -> SubsiteContacts.Site(url = json.asString)
        else -> null
    }
}
