/*
 * Holds a page of Vacancy items and the Long last_id from JSON; both are declared non-null.
 */
package ru.galnelio.osnova.sdk.model.results

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.Vacancy

data class JobResult(
    @SerializedName("items")
        val items: List<Vacancy>,
    @SerializedName("last_id")
        val lastId: Long
)
