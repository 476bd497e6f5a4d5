/*
 * Immutable value holding an id, a key and three optional nullable context fields.
 */
package ru.galnelio.feature_analytics.model

data class ScreenTimeSpentParam(
    val id: Int,
    val key: ScreenTimeSpentKey,
    val userId: String? = null,
    val postId: Long? = null,
    val entriesTag: String? = null,
)
