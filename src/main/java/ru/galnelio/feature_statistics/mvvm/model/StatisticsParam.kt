/*
 * Wraps the user id in a Parcelable so it can be put into a Bundle.
 */
package ru.galnelio.feature_statistics.mvvm.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StatisticsParam(
    val userId: String,
) : Parcelable
