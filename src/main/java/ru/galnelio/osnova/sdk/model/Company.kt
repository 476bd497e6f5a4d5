/*
 * Gson model of a company with a nullable id, name, logo and url, where isVerified defaults to
 * false. Every property has a default, so the class also gets a no-argument constructor.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class Company(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("is_verified")
    val isVerified: Boolean = false
)
