/*
 * Holds a page of Event items and the Long last_id from JSON; both are declared non-null.
 */
package ru.galnelio.osnova.sdk.model.results

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.Event

data class EventResult(
    @SerializedName("items")
        val items: List<Event>,
    @SerializedName("last_id")
        val lastId: Long
)
