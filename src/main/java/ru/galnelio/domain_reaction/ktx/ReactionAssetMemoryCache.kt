package ru.galnelio.domain_reaction.ktx

import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.domain_reaction.model.ReactionAssetModel

/**
 * Prefers url over fallbackUrl; yields an empty string when the model or both URLs are null.
 */
fun ReactionAssetModel?.getAssetUrl() = this?.run { url ?: fallbackUrl }?.let { Leonardo.instance.buildRawUrl(it) } ?: ""
