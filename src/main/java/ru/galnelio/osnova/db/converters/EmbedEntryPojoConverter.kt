/*
 * Reads one EmbedEntryPojo back from its JSON column text with the Gson given at construction.
 */
package ru.galnelio.osnova.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.galnelio.osnova.db.pojo.EmbedEntryPojo

class EmbedEntryPojoConverter(
    val gson: Gson
) {

    @TypeConverter
    fun parseEmbedEntry(string: String?): EmbedEntryPojo? {
        // Gson returns null when given a null string.
        return gson.fromJson(string, TypeToken.get(EmbedEntryPojo::class.java))
    }
}
