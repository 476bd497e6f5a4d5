package ru.galnelio.osnova.sdk.model.results

import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.model.CommentOld

/**
 * An entry's v1 comments, unwrapped.
 */
data class CommentsResult(
    @SerializedName("result") val result: List<CommentOld>? = null
)
