/*
 * Gson model wrapping the single integer "settings" value.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class PushSettings(
    @SerializedName("settings")
    val settings: Int
)
