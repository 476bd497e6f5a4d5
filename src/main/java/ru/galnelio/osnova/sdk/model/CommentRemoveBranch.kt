/*
 * Gson model for removing a comment branch: a parent id read from the JSON key "id", the list read
 * from "ids", and a removal flag.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class CommentRemoveBranch(
    @SerializedName("id")
    val parentId: Int = 0,
    @SerializedName("ids")
    val ids: List<Int> = emptyList(),
    @SerializedName("removed")
    val isRemoved: Boolean = false
)
