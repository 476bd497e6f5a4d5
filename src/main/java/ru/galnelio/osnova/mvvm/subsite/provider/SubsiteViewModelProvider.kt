/*
 * Groups five injected dependencies into one object and exposes each as a public property. Code
 * that receives this single instance can read the context, auth, badge cache, avatar provider and
 * dynamic colors from it.
 */
package ru.galnelio.osnova.mvvm.subsite.provider

import android.content.Context
import javax.inject.Inject
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.osnova.modules.auth.Auth

class SubsiteViewModelProvider @Inject constructor(
    val context: Context,
    val auth: Auth,
    val badgeAssetMemoryCache: BadgeAssetMemoryCache,
    val avatarProvider: AvatarProvider,
    val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
)
