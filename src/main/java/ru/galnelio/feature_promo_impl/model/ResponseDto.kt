/*
 * Generic Gson reply envelope: only data is readable outside, and the private status fields
 * default to false, null and zero.
 */
package ru.galnelio.feature_promo_impl.model

import com.google.gson.annotations.SerializedName

data class ResponseDto<T>(
    @SerializedName("success")
    private var success: Boolean = false,
    @SerializedName("message")
    private var message: String? = null,
    @SerializedName("code")
    private var code: Int = 0,
    @SerializedName("data")
    var data: T? = null,
)
