/*
 * One switchable setting; only enabled is a var, so it can be toggled in place.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class PlusSettingsItem(
    @SerializedName("appLabel") val appLabel: String,
    @SerializedName("enabled") var enabled: Boolean,
    @SerializedName("field") val field: String
)
