package ru.galnelio.osnova.mvvm.subsiteSubscribers.converters

import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.osnova.view.listitem.SubsiteMiniListItem

/**
 * What the subscribers list needs to build its rows: the row listener and the avatar factory.
 */
class SubsiteListItemsProvider(
    val listener: SubsiteMiniListItem.Listener,
    val avatarProvider: AvatarProvider
)
