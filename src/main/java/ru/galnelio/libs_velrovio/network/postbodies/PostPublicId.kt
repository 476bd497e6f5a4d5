/*
 * Gson body carrying only a layoutId, which may be null.
 */
package ru.galnelio.libs_velrovio.network.postbodies

import com.google.gson.annotations.SerializedName

data class PostPublicId(
    @SerializedName("layoutId")
    val layoutId: String?,
)
