package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * Модель вакансии v2: a vacancy item of the v2 timeline; its company is a subsite.
 */
data class VacancyV2(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("salaryTo") val salaryTo: Long? = null,
    @SerializedName("salaryFrom") val salaryFrom: Long? = null,
    @SerializedName("salaryText") val salaryText: String? = null,
    @SerializedName("area") val area: Long? = null,
    @SerializedName("areaText") val areaText: String? = null,
    @SerializedName("schedule") val schedule: Long? = null,
    @SerializedName("scheduleText") val scheduleText: String? = null,
    @SerializedName("entry_id") val entryId: Int? = null,
    @SerializedName("cityId") val cityId: Long? = null,
    @SerializedName("cityName") val cityName: String? = null,
    @SerializedName("favoritesCount") var favoritesCount: Int? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("salary") val salary: String? = null,
    @SerializedName("company") val company: SubsiteV2? = null
)
