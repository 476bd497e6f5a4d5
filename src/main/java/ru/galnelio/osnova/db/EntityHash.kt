/*
 * Builds string keys. ReactionCounters(7, 2).toKey() gives "7-2", and formatTag(7, "feed") gives
 * "feed-7".
 */
package ru.galnelio.osnova.db

sealed interface EntityHash {

    data class ReactionCounters(
        val contentId: Long,
        val contentType: Int
    ) : EntityHash {
        fun toKey() = "$contentId-$contentType"
    }

    companion object {
        @Deprecated(message = "") /// DO NOT USE
        fun formatTag(key: Long, tag: String) = "$tag-$key"
    }
}
