/*
 * Gson model for a JSON "result" flag, defaulting to false.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("result") val result: Boolean = false
)
