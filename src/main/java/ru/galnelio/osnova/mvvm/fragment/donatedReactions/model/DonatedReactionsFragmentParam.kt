package ru.galnelio.osnova.mvvm.fragment.donatedReactions.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whose donations the donated-reactions screen lists: a post's or a comment's, by its id.
 */
@Parcelize
data class DonatedReactionsFragmentParam(
    val id: Long,
    val type: Type
) : Parcelable {
    enum class Type { POST, COMMENT }
}
