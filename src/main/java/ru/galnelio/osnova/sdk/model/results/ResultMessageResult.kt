/*
 * Gson result with one optional message string, null when the JSON omits it.
 */
package ru.galnelio.osnova.sdk.model.results

import com.google.gson.annotations.SerializedName

data class ResultMessageResult(
    @SerializedName("message")
	val message: String? = null
)
