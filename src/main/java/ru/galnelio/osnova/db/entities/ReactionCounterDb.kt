/*
 * Room table ReactionCounter with one row per content item and reaction. The key is
 * contentEntityHash, contentId and reactionId, so the same contentId under another
 * contentEntityHash is a separate row. Under enforced foreign keys, reactionId must match an
 * existing ReactionDb.reactionId.
 */
package ru.galnelio.osnova.db.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "ReactionCounter",
    primaryKeys = [
        "contentEntityHash", "contentId", "reactionId"
    ],
    foreignKeys = [
        ForeignKey(
            parentColumns = ["reactionId"],
            childColumns = ["reactionId"],
            entity = ReactionDb::class,
            onDelete = ForeignKey.NO_ACTION,
            onUpdate = ForeignKey.NO_ACTION
        )
    ],
    indices = [
        Index("reactionId")
    ]
)
data class ReactionCounterDb(
    val count: Int,
    val reactionId: Int,
    val contentId: Long,
    val contentEntityHash: String,
    val isSelected: Boolean
) {
    // Printed and hashed starting with contentEntityHash, unlike the constructor parameters
    override fun hashCode(): Int {
        // This matches the generated equals, which checks the same five fields; a hash computed in
        // constructor order would differ.
        var result = contentEntityHash.hashCode()
        result = 31 * result + count.hashCode()
        result = 31 * result + contentId.hashCode()
        result = 31 * result + reactionId.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String =
        "ReactionCounterDb(contentEntityHash=$contentEntityHash, count=$count, contentId=$contentId, " +
            "reactionId=$reactionId, isSelected=$isSelected)"

    companion object
}
