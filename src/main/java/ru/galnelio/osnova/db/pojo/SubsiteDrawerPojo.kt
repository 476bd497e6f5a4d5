/*
 * Room row for one subsite in the drawer list.
 */
package ru.galnelio.osnova.db.pojo

import androidx.room.ColumnInfo

data class SubsiteDrawerPojo(
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "avatar_url")
    val avatarUrl:String?,
    @ColumnInfo(name = "is_followed")
    val isFavorited:Boolean
)
