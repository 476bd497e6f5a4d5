/*
 * Room entity for an ordered reaction asset whose staticUuid and optional animatedUuid both point
 * at LeonardoImageDb.leonardoUuid. Under enforced foreign keys, NO_ACTION makes SQLite reject
 * deleting or rekeying an image row that an asset still references. A null animatedUuid references
 * nothing.
 */
package ru.galnelio.osnova.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    foreignKeys = [
        ForeignKey(
            parentColumns = ["leonardoUuid"],
            childColumns = ["staticUuid"],
            entity = LeonardoImageDb::class,
            onDelete = ForeignKey.NO_ACTION,
            onUpdate = ForeignKey.NO_ACTION
        ),
        ForeignKey(
            parentColumns = ["leonardoUuid"],
            childColumns = ["animatedUuid"],
            entity = LeonardoImageDb::class,
            onDelete = ForeignKey.NO_ACTION,
            onUpdate = ForeignKey.NO_ACTION
        )
    ],
    indices = [
        Index("staticUuid"),
        Index("animatedUuid")
    ]
)
data class ReactionAssetDb(
    @PrimaryKey
    val id: Int,
    @ColumnInfo(index = true)
    val order: Int,
    val type: String,
    val staticUuid: String,
    val animatedUuid: String?
) {
    // Printed and hashed with order last, unlike the constructor parameters
    override fun hashCode(): Int {
        // This stays consistent with the generated equals, which compares these same five
        // properties; only the mixing order differs from a hash built in constructor order.
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + staticUuid.hashCode()
        result = 31 * result + (animatedUuid?.hashCode() ?: 0)
        result = 31 * result + order.hashCode()
        return result
    }

    override fun toString(): String =
        "ReactionAssetDb(id=$id, type=$type, staticUuid=$staticUuid, animatedUuid=$animatedUuid, order=$order)"
}
