package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * Модель изображения
 */
data class Image(
    @SerializedName("src") val src: String?
)
