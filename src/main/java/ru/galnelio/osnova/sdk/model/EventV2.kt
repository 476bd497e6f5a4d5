package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * Модель ивента v2
 */
data class EventV2(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("archived") val archived: Boolean = false,
    @SerializedName("city") val city: String?,
    @SerializedName("cityId") val cityId: Int = 0,
    @SerializedName("cityName") val cityName: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("date") val date: Long,
    @SerializedName("company") val company: SubsiteV2?,
    @SerializedName("interested") val interested: Int,
    @SerializedName("address") val address: String?,
    @SerializedName("entry_id") val entryId: Int? = null,
    @SerializedName("favoritesCount") var favoritesCount: Int = 0,
    @SerializedName("isFavorited") var isFavorited: Boolean = false
)
