/*
 * Generic envelope that Gson fills from an API answer; all five fields are nullable and default to
 * null, so missing keys stay null.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.model.error.OsnovaExceptionV3

data class OsnovaResultV3<T>(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: T? = null,
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("value")
    val value: String? = null
) {
    /**
     * Throws [OsnovaExceptionV3] with UNKNOWN_ERROR if [data] is `null`
     */
    fun requireData(): T {
        // A payload present in the answer is returned as is; only a missing or null "data" key
        // fails.
        return data ?: throw OsnovaExceptionV3(OsnovaExceptionV3.Code.UNKNOWN_ERROR)
    }
}
