/*
 * Gson maps one voter from JSON keys such as avatar_url and user_name; id is a non-null Int, and
 * every other field may be null.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class Voter(
    @SerializedName("id")
        val id: Int,
    @SerializedName("name")
        val name: String?,
    @SerializedName("avatar_url")
        val avatarUrl: String?,
    @SerializedName("sign")
        val sign: Int?,
    @SerializedName("user_name")
        val userName: String?,
    @SerializedName("user_url")
        var userUrl: String?
) {
    /**
     * Two plain integer constants, 0 and 1, readable without an instance.
     */
    companion object {
        const val TYPE_ENTRY = 0x0
        const val TYPE_COMMENT = 0x1
    }
}
