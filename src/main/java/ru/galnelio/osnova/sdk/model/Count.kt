/*
 * Gson model wrapping one count field, which has no default.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class Count(
    @SerializedName("count")
    val count: Int
)
