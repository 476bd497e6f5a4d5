/*
 * Room row for a rating entry: the rating and tab columns map straight onto fields, and @Embedded
 * flattens DBSubsite's columns into the same row. Room leaves the nullable subsite null when all
 * of its columns are null.
 */
package ru.galnelio.osnova.db.pojo

import androidx.room.ColumnInfo
import androidx.room.Embedded
import ru.galnelio.osnova.db.entities.DBSubsite

/**
 * The query must return non-null values for state and in_app_unique_tag, because those fields are
 * non-nullable.
 */
data class RatingPOJO(
    @ColumnInfo(name="subsite_id")
    val subsiteId:Int?,
    @ColumnInfo(name="position")
    val position:Int?,
    @ColumnInfo(name = "state")
    val state:Int,
    @ColumnInfo(name = "rating")
    val rating: String?,
    @ColumnInfo(name = "category_name",)
    val categoryName:String?,
    @ColumnInfo(name = "category_id")
    val categoryId:String?,
    @ColumnInfo(name = "tab_name")
    val tabName:String?,
    @ColumnInfo(name = "tab_tag")
    val tabTag:String?,
    @ColumnInfo(name = "in_app_unique_tag")
    val inAppUniqueTag:String,
    @Embedded
    val subsite: DBSubsite?,
)
