/*
 * Pairs a user's id and name with an amount and avatar media.
 */
package ru.galnelio.core_model.donatedReaction

import ru.galnelio.core_model.andropov.AndropovModel

data class DonatedReactionModel(
        val userId: Long,
        val name: String,
        val amount: Int,
        val avatarData: AndropovModel,
)
