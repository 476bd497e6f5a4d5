/*
 * Room result class for one entry shown as an embed. The row's columns fill the plain fields.
 * After the row is read, Room fills the relations with separate queries: author and subsite come
 * from DBSubsite, matched by original_id, with only the listed columns loaded. The blocks come
 * from DBBlock rows whose hash_id equals the entry's hash_id.
 */
package ru.galnelio.osnova.db.pojo

import androidx.room.ColumnInfo
import androidx.room.Relation
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.entities.DBSubsite

data class EmbedEntryPojo(
    @ColumnInfo(name = "id")
    val originalId: Int,
    @Relation(
        entity = DBSubsite::class,
        parentColumn = "author_id",
        entityColumn = "original_id",
        projection = ["name", "short_url", "url", "avatar_url"],
    )
    val author: DBSubsite?,
    @Relation(
        entity = DBSubsite::class,
        parentColumn = "subsite_id",
        entityColumn = "original_id",
        projection = ["url", "name", "counter_subscribers", "image_avatar"],
    )
    val subsite: DBSubsite?,
    val title: String?,
    val date: Long?,
    @Relation(
        entity = DBBlock::class,
        parentColumn = "hash_id",
        entityColumn = "hash_id",
    )
    val blocks: List<DBBlock>?,
    @ColumnInfo(name = "is_blur")
    val isBlur: Boolean,
    @ColumnInfo(name = "s_is_editorial")
    val isEditorial: Boolean,
    @ColumnInfo(name = "is_not_available")
    val isNotAvailable: Boolean,
    @ColumnInfo(name = "s_description")
    val description: String?,
    @ColumnInfo(name = "editorial_note")
    val editorialNote: String?,
    val source: String?,
)
