/*
 * Describes a mentioned user; nickname, avatar and badge id may be null.
 */
package ru.galnelio.core_model.user

import ru.galnelio.core_model.andropov.AndropovModel

data class MentionModel(
    val id: Long,
    val name: String,
    val nickname: String?,
    val avatar: AndropovModel?,
    val badgeId: String?
)
