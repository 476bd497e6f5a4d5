/*
 * Holds one string id; as a data class, its equality and hashing follow that id.
 */
package ru.galnelio.feature_analytics_impl.model

data class ScreenTimeSpentHitModel(
    val id: String
)
