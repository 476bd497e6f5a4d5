/*
 * Holds an injected avatar provider and badge asset cache together; the class declares no methods
 * of its own.
 */
package ru.galnelio.osnova.modules.user

import javax.inject.Inject
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache

class MentionUiMapper @Inject constructor(
    private val avatarProvider: AvatarProvider,
    private val badgeAssetMemoryCache: BadgeAssetMemoryCache
)
