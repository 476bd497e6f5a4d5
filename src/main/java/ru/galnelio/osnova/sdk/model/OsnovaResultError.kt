package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * A v2 error answer: {"message", "error": {"code", "info"}}; some services put the code at the top.
 */
data class OsnovaResultError(
    @SerializedName("error") var error: OsnovaError? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("code") var code: Int? = null
)
