package ru.galnelio.feature_editor_ui.provider

import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user the editor writes as.
 */
interface EditorSettingsProvider {
    fun observeCurrentUser(): Flow<User>

    data class User(
        val avatarUrl: String,
        val avatarCoverUrl: String,
        val id: Long,
        val name: String,
    )
}
