/*
 * Gson model of a saved card. firstSix and lastFour are private and have no getter in this class.
 */
package ru.galnelio.libs_velrovio.network.models

import com.google.gson.annotations.SerializedName

data class SavedCardData(
    @SerializedName("cardId")
    val cardId: String?,
    @SerializedName("cardMask")
    val cardMask: String?,
    @SerializedName("cardType")
    val cardType: String?,
    @SerializedName("firstSix")
    private val firstSix: String?,
    @SerializedName("lastFour")
    private val lastFour: String?
)
