package ru.galnelio.osnova.db.entities

import androidx.room.Entity

/**
 * position and rating are the only nullable fields; every other value is required. A subsite has
 * one row per tab and category it is ranked in.
 */
@Entity(tableName = "Rating", primaryKeys = ["inAppUniqueTag", "tabTag", "categoryId"])
data class DBRating(
    val subsiteId : Int,
    val position : Int?,
    val state : Int,
    val rating : String?,
    val categoryName : String,
    val categoryId : String,
    val tabName: String,
    val tabTag  :String,
    val inAppTagName: String,
    val inAppUniqueTag: String
)
