/*
 * Carries one screen ping: a hit identifier paired with a timestamp.
 */
package ru.galnelio.feature_analytics_impl.model

data class ScreenTimeSpentPingModel(
    val hitId: String,
    val timestamp: Long
)
