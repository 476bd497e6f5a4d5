package ru.galnelio.osnova.mvvm.fragment.userReactions.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whose reactions the user-reactions screen lists: a post's or a comment's, by its id.
 */
@Parcelize
data class UserReactionsFragmentParam(
    val contentId: Long,
    val contentType: ContentType
) : Parcelable {
    enum class ContentType { POST, COMMENT }
}
