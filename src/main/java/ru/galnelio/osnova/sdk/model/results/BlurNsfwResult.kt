/*
 * Gson result holding an optional description and the is_blur_nsfw flag, which defaults to false.
 */
package ru.galnelio.osnova.sdk.model.results

import com.google.gson.annotations.SerializedName

data class BlurNsfwResult(
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("is_blur_nsfw")
    val isBlurNsfw: Boolean = false
)
