/*
 * Accepts comments-seen data in two shapes: a full object, or a lone number taken as the count.
 * Arrays, strings and everything else come back as null.
 */
package ru.galnelio.osnova.sdk.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import java.lang.reflect.Type

import ru.galnelio.osnova.sdk.model.CommentsSeen

class CommentsSeenCountV2Adapter : JsonDeserializer<CommentsSeen?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CommentsSeen? = when {
        // A fresh Gson with default settings reads the object, without the adapters registered on
        // the calling Gson.
        json is JsonObject -> Gson().fromJson(json, CommentsSeen::class.java)
        // A bare number is the count alone.
        json is JsonPrimitive && json.isNumber -> CommentsSeen(count = json.asInt)
        else -> null
    }
}
