/*
 * Stores who voted on a content item, at most one row per voter per content item, because the key
 * pairs contentId with the voter id. The factory copies the SDK voter, and equality and hashing
 * cover all six fields.
 */
package ru.galnelio.osnova.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import ru.galnelio.osnova.sdk.model.Voter

@Entity(tableName = "voters", primaryKeys = ["contentId", "id"])
data class DBVoter constructor(
    var contentId: Int = 0,
    var id: Int = 0,
    @ColumnInfo var name: String? = null,
    @ColumnInfo var avatarUrl: String? = null,
    @ColumnInfo var sign: Int? = 0,
    @ColumnInfo var inAppSaveForever: Boolean = false
) {
    companion object {
        /**
         * The stored name falls back to userName when name is null. inAppSaveForever is left
         * false.
         */
        fun fromVoter(contentId: Int, voter: Voter): DBVoter {
            return DBVoter(
                contentId = contentId,
                id = voter.id,
                name = voter.name ?: voter.userName,
                avatarUrl = voter.avatarUrl,
                sign = voter.sign
            )
        }
    }

    override fun equals(other: Any?): Boolean =
        this === other
                || (other is DBVoter
                && contentId == other.contentId
                && id == other.id
                && name == other.name
                && avatarUrl == other.avatarUrl
                && sign == other.sign
                && inAppSaveForever == other.inAppSaveForever)

    override fun hashCode(): Int {
        var result = contentId
        result = 31 * result + id
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        // A null sign hashes the same as 0, though equals still tells the two apart.
        result = 31 * result + (sign ?: 0)
        result = 31 * result + (if (inAppSaveForever) 1 else 0)
        return result
    }
}
