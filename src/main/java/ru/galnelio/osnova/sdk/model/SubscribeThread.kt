/*
 * Gson model of a subscribe reply; both flags default to false.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class SubscribeThread(
    @SerializedName("result") val result: Boolean = false,
    @SerializedName("subscribe") val subscribe: Boolean = false
)
