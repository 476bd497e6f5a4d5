/*
 * Gson-mapped event filter options: city and specialization lists, either of which may be null.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class EventFilters(
    @SerializedName("cities") val cities: List<FilterItem>?,
    @SerializedName("specializations") val specializations: List<FilterItem>?
)
