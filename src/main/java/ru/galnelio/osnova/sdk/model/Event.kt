package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * Модель ивента v1
 */
data class Event(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String? = null,
    @SerializedName("archived") val archived: Boolean = false,
    @SerializedName("entry_id") val entryId: Int? = null,
    @SerializedName("city_id") val cityId: Int? = null,
    @SerializedName("city_name") val cityName: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("date") val date: Long? = null,
    @SerializedName("favorites_count") var favoritesCount: Int? = null,
    @SerializedName("is_favorited") var isFavorited: Boolean = false,
    @SerializedName("interested") val interested: Int = 0,
    @SerializedName("company") val company: Company? = null
)
