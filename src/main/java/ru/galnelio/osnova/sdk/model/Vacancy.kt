package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * Модель вакансии v1
 */
data class Vacancy(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("salary_to") val salaryTo: Long? = null,
    @SerializedName("salary_from") val salaryFrom: Long? = null,
    @SerializedName("salary_text") val salaryText: String? = null,
    @SerializedName("area") val area: Long? = null,
    @SerializedName("area_text") val areaText: String? = null,
    @SerializedName("schedule") val schedule: Long? = null,
    @SerializedName("schedule_text") val scheduleText: String? = null,
    @SerializedName("entry_id") val entryId: Int? = null,
    @SerializedName("city_id") val cityId: Long? = null,
    @SerializedName("city_name") val cityName: String? = null,
    @SerializedName("favorites_count") var favoritesCount: Int? = null,
    @SerializedName("is_favorited") var isFavorited: Boolean = false,
    @SerializedName("url") val url: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("salary") val salary: String? = null,
    @SerializedName("company") val company: Company? = null
)
