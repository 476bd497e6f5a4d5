/*
 * Builds a BookmarkItemResponse from JSON by reading its type and date, then parsing the data
 * object as an EntryV2 or a Comment chosen by that type. As a Gson JsonDeserializer it runs when
 * registered for BookmarkItemResponse. The nested parse uses a fresh default Gson, so adapters
 * registered on the outer instance do not apply to data.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class BookmarkItemDeserializer : JsonDeserializer<BookmarkItemResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): BookmarkItemResponse {
        // A null json gives a response with an empty type, a zero date and no payload.
        val jsonObject = json?.asJsonObject
        val deserializer = Gson()
        val bookmarkItemDto = BookmarkItemResponse()
        bookmarkItemDto.type = jsonObject?.get("type")?.asString ?: ""
        bookmarkItemDto.date = jsonObject?.get("date")?.asLong ?: 0L

        val data = jsonObject?.get("data")
        data?.let {
            // A type name outside the enum maps to null and falls to else, leaving both payload
            // fields null; type "entry" fills only entryV2.
            when(BookmarkItemResponse.Type.byName(bookmarkItemDto.type)) {
                BookmarkItemResponse.Type.ENTRY -> {
                    bookmarkItemDto.entryV2 = deserializer.fromJson(data, object: TypeToken<EntryV2>(){})
                }
                BookmarkItemResponse.Type.COMMENT -> {
                    bookmarkItemDto.comment = deserializer.fromJson(data, object: TypeToken<Comment>(){})
                }
                else -> {}
            }
        }
        return bookmarkItemDto
    }
}
