package ru.galnelio.osnova.sdk.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

import ru.galnelio.osnova.sdk.model.Repost

class RepostAdapter : JsonDeserializer<Repost?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Repost? {
        // The server sends an empty array instead of an object when there is no repost; that gives null.
        if (json !is JsonObject) return null
        return Gson().fromJson(json, Repost::class.java)
    }
}
