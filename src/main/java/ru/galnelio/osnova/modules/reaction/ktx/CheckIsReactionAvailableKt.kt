/*
 * Decides whether a reaction asset may be selected: false for any Plus account, otherwise true
 * only when availability is ALL.
 */
package ru.galnelio.osnova.modules.reaction.ktx

import ru.galnelio.domain_reaction.model.ReactionAssetModel
import ru.galnelio.osnova.modules.auth.Auth

fun ReactionAssetModel.isReactionAvailable(
    auth: Auth
): Boolean = when {
    auth.isPlus() -> false
    else -> {
        when (availability) {
            ReactionAssetModel.Availability.ALL -> true
            ReactionAssetModel.Availability.AUTHORIZED -> false
        }
    }
}
