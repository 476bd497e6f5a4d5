package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Старая модель лайков
 */
data class LikesOld(
    @SerializedName("summ") var summ: Int = 0,
    @SerializedName("count") var counter: Int = 0,
    @SerializedName("is_liked") var isLiked: Int = 0,
    @SerializedName("is_hidden") var isHidden: Boolean = false
) : Serializable {

    // Копия текущих лайков
    val likes: LikesOld
        get() = LikesOld(summ, counter, isLiked, isHidden)

}
