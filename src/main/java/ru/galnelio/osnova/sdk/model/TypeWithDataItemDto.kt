/*
 * Gson wrapper that pairs a type tag string with a payload of type T.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class TypeWithDataItemDto<T>(
        @SerializedName("type")
        val type: String,

        @SerializedName("data")
        val data: T
)
