package ru.galnelio.osnova.mvvm.fragment.userReactions.provider

import javax.inject.Inject

import ru.galnelio.domain_reaction.ReactionAssetMemoryCache
import ru.galnelio.feature_avatar.provider.AvatarProvider

/**
 * Injected holder of what the user-reactions rows are built with: avatars and reaction images.
 */
class UserReactionsListItemProvider @Inject constructor(
    val avatarProvider: AvatarProvider,
    val reactionAssets: ReactionAssetMemoryCache
)
