/*
 * Generic Gson wrapper pairing a payload of type T with optional ConsolidatedItem metadata.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class DiscoveryItemDto<T>(
    @SerializedName("data")
    val data: T,

    @SerializedName("meta")
    val meta: ConsolidatedItem.Meta? = null
)
