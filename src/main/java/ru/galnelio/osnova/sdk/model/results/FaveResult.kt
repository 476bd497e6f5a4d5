/*
 * Gson result carrying a success flag and a count from JSON.
 */
package ru.galnelio.osnova.sdk.model.results

import com.google.gson.annotations.SerializedName

data class FaveResult(
    @SerializedName("success")
	val success: Boolean,
    @SerializedName("count")
	val count: Int
)
