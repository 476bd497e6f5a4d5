package ru.galnelio.osnova.mvvm.discovery.provider

import javax.inject.Inject

/**
 * Only holds the post and subsite providers for injection; it builds no items itself.
 */
class DiscoveryFeedListItemsProvider @Inject constructor(
    val discoveryPostListItemsProvider: DiscoveryPostListItemsProvider,
    val discoverySubsiteItemListItemsProvider: DiscoverySubsiteItemListItemsProvider
) {

}
