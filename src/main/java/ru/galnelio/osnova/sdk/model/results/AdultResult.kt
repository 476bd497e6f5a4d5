/*
 * Gson result that maps the JSON is_adult flag to isAdult.
 */
package ru.galnelio.osnova.sdk.model.results

import com.google.gson.annotations.SerializedName

data class AdultResult(
    @SerializedName("is_adult")
    val isAdult: Boolean
)
