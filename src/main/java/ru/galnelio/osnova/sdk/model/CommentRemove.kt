/*
 * Gson model of a single comment's removal result: its id and whether it was removed.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class CommentRemove(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("removed")
    val isRemoved: Boolean = false
)
