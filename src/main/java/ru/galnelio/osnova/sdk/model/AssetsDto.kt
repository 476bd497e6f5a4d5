/*
 * A Parcelable, Gson-mapped list of reaction assets: each reaction has an id, a type string, a
 * static uuid and an optional animated uuid.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AssetsDto(
    @SerializedName("reactions") val reactions: List<ReactionAsset>
) : Parcelable {

    @Parcelize
    data class ReactionAsset(
        @SerializedName("id") val id: Int,
        @SerializedName("type") val type: String,
        @SerializedName("staticUuid") val staticUuid: String,
        @SerializedName("animatedUuid") val animatedUuid: String?
    ) : Parcelable {

        /**
         * These constants are the values the type field is compared against.
         */
        @Suppress("ConstPropertyName")
        companion object {
            const val TYPE_FREE = "free"
            const val TYPE_PLUS = "plus"
        }
    }

}
