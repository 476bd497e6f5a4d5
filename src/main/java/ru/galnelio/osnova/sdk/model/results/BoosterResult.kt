/*
 * Gson model for a response with a message, a success flag, a code and a Booster payload under
 * data; every field is nullable and defaults to null.
 */
package ru.galnelio.osnova.sdk.model.results

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.Booster

data class BoosterResult(
    @SerializedName("message")
        val message: String? = null,
    @SerializedName("success")
        val success: Boolean? = null,
    @SerializedName("code")
        val code: Int? = null,
    @SerializedName("data")
        val data: Booster? = null
)
