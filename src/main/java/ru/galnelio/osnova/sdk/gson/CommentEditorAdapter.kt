package ru.galnelio.osnova.sdk.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import ru.galnelio.osnova.sdk.model.CommentEditor

class CommentEditorAdapter : JsonDeserializer<CommentEditor?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CommentEditor? {
        // The API sends an empty array instead of an empty object; anything but an object reads as null.
        if (json !is JsonObject) return null
        return Gson().fromJson(json, CommentEditor::class.java)
    }
}
