/*
 * Gson model holding one success flag, false when the JSON omits it.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class Success(
    @SerializedName("success") val success: Boolean = false
)
