/*
 * Nullable rating block embedded in auth bodies: a score and the chosen component names.
 */
package ru.galnelio.libs_velrovio.network.postbodies

import com.google.gson.annotations.SerializedName

data class PostComponentsRating(
    @SerializedName("score")
    val score: Int?,

    @SerializedName("selectedComponents")
    val selectedComponents: List<String>?,
)
