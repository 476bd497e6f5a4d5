package ru.galnelio.feature_badges.delegate.ktx

import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_badges.model.BadgeModel

/**
 * Returns an empty string, not null, when no model is cached for the id.
 */
internal fun BadgeAssetMemoryCache.getCachedBadgeUrl(id: String): String {
    return loadBadgeModel(id)?.resolveBadgeUrl() ?: ""
}

// Prefers the alternative image when it is set, otherwise falls back to the main one.
internal fun BadgeModel.resolveBadgeUrl(): String = Leonardo.buildRawUrl(animatedUuid ?: staticUuid)
