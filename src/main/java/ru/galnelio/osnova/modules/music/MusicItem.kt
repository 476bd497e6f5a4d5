/*
 * Holds one audio track as a serializable value. fromEntry builds it from a feed entry and stores
 * the entry id and the author id and type in a string-keyed map, which getAdditionalValue reads
 * back with a caller-chosen type.
 */
package ru.galnelio.osnova.modules.music

import java.io.Serializable

import ru.galnelio.osnova.db.pojo.EntryPOJO

data class MusicItem(
    var id: Int,
    val title: String?,
    val description: String?,
    val url: String?,
    val additionalData: HashMap<String, Any>?
) : Serializable {

    fun <T : Any> getAdditionalValue(key: String): T? {
        return try {
            // Returns null both when the key is missing and when the lookup or cast throws.
            if (additionalData?.containsKey(key) == true) additionalData?.get(key) as? T else null
        } catch (ex: Exception) {
            null
        }
    }

    companion object {
        fun fromEntry(entry: EntryPOJO): MusicItem {
            val id = entry.id
            val title = entry.title
            val url = entry.audioUrl
            // An entry without an author gets 0 for both author id and author type.
            val author_id = entry.author?.id ?: 0
            val author_type = entry.author?.type ?: 0
            // The author's name fills the description slot, so the description is null when there
            // is no author.
            val description = entry.author?.name
            val additionalData = hashMapOf<String, Any>(
                Pair("entry_id", id),
                Pair("author_id", author_id),
                Pair("author_type", author_type)
            )
            return MusicItem(id, title, description, url, additionalData)
        }
    }
}
