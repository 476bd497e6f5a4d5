/*
 * Gson request body with JSON keys amount, layoutId, version and token, where only token may be
 * null.
 */
package ru.galnelio.libs_velrovio.network.postbodies

import com.google.gson.annotations.SerializedName

data class PostAuthVerify(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("layoutId")
    val layoutId: String,
    @SerializedName("version")
    val version: Int,
    @SerializedName("token")
    val token: String?,
)
