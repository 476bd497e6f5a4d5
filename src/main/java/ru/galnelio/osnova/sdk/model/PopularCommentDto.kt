/*
 * Gson model of a comment's id, text and author, whose only field is an avatar that stays null
 * when absent.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class PopularCommentDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("author")
    val author: AuthorDto,
    @SerializedName("text")
    val text: String
) {
    data class AuthorDto(
        @SerializedName("avatar")
        val avatar: Attach? = null
    )
}
