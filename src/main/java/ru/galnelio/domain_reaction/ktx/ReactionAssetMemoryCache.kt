package ru.galnelio.domain_reaction.ktx

import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.domain_reaction.model.ReactionAssetModel

/**
 * Prefers the animated image over the static one; yields an empty string when the model is null.
 */
fun ReactionAssetModel?.getAssetUrl() = this?.run { animatedUrl ?: staticUrl }?.let { Leonardo.buildRawUrl(it) } ?: ""
