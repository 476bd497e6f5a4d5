/*
 * Gson model of an answer whose "result" field is a single string.
 */
package ru.galnelio.osnova.sdk.model.results

import com.google.gson.annotations.SerializedName

data class StringResult(
    @SerializedName("result") val result: String? = null
)
