/*
 * Serializable like counters mapped by Gson from summ, counter, isLiked and isHidden, where every
 * field is mutable and defaults to zero or false.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Модель лайков
 */
data class Likes(
    @SerializedName("summ") var summ: Int = 0,
    @SerializedName("counter") var counter: Int = 0,
    @SerializedName("isLiked") var isLiked: Int = 0,
    @SerializedName("isHidden") var isHidden: Boolean = false
) : Serializable {

    // Копия текущих лайков
    val likes: Likes
        get() = Likes(summ, counter, isLiked, isHidden)

    /**
     * Vote direction constants, with reset at zero between down and up.
     */
    companion object {
        const val VOTE_DOWN = -1
        const val VOTE_RESET = 0
        const val VOTE_UP = 1
    }

}
