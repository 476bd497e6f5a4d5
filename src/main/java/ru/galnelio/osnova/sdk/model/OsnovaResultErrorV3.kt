package ru.galnelio.osnova.sdk.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * An error answer of the auth service: {"success": false, "message", "code", "data"}.
 */
data class OsnovaResultErrorV3(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: JsonElement? = null
)
