/*
 * Carries audio metadata read from JSON by Gson and is Parcelable, so it can be passed between
 * Android components.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * JSON keys mix camel case and snake case, so each must match its annotation exactly.
 */
@Parcelize
data class Audio(
        @SerializedName("bitrate")
        val bitrate: Long,
        @SerializedName("duration")
        val duration: Double,
        @SerializedName("channel")
        val channel: String,
        @SerializedName("framesCount")
        val framesCount: Long,
        @SerializedName("format")
        val format: String,
        @SerializedName("listens_count")
        val listensCount: Int): Parcelable
