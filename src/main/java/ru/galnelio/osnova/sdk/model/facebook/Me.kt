package ru.galnelio.osnova.sdk.model.facebook

import com.google.gson.annotations.SerializedName

/**
 * The Graph API "me" answer after a Facebook login.
 */
data class Me(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("picture")
        val picture: Picture? = null,
        @SerializedName("age_range")
        val ageRange: AgeRange? = null
)
