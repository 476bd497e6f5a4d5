/*
 * Wraps the JSON min field as a nullable Int, defaulting to null.
 */
package ru.galnelio.osnova.sdk.model.facebook

import com.google.gson.annotations.SerializedName

data class AgeRange(
    @SerializedName("min")
        val min: Int? = null
)
