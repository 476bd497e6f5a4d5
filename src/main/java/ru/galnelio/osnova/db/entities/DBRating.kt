package ru.galnelio.osnova.db.entities

/**
 * position and rating are the only nullable fields; every other value is required.
 */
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
