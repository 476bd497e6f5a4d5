/*
 * Pairs a user's id, name and avatar with one integer reaction id.
 */
package ru.galnelio.core_model.userReaction

import ru.galnelio.core_model.andropov.AndropovModel

data class UserReactionModel(
    val userId: Long,
    val name: String,
    val reactionId: Int,
    val avatarData: AndropovModel
)
