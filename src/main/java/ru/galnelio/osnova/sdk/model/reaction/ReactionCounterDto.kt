/*
 * Maps one JSON reaction counter, pairing a reaction id with its count, and can be put into an
 * Android Parcel.
 */
package ru.galnelio.osnova.sdk.model.reaction

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReactionCounterDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("count")
    val count: Int
) : Parcelable
