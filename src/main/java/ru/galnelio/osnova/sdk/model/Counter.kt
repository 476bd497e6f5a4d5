/*
 * Gson model reading a single integer from the counter key.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class Counter(
    @SerializedName("counter")
    val counter: Int
)
