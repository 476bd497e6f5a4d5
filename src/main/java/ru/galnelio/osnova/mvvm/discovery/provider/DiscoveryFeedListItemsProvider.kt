package ru.galnelio.osnova.mvvm.discovery.provider

import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.text.Text
import ru.galnelio.osnova.usecase.discoveryFeed.ObserveDiscoveryFeedUseCase
import ru.galnelio.osnova.view.listitem.MessagePlaceholderListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.SubsiteItemListItem
import ru.galnelio.osnova.view.listitem.entity.titleButton.TitleButtonEntityListItem
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem

/**
 * Builds the discovery feed from the post and subsite providers.
 */
class DiscoveryFeedListItemsProvider @Inject constructor(
    val discoveryPostListItemsProvider: DiscoveryPostListItemsProvider,
    val discoverySubsiteItemListItemsProvider: DiscoverySubsiteItemListItemsProvider
) {
    /**
     * Blogs, companies and topics, each under a title whose button opens the full list and only
     * when it has items, then the posts under their title. A feed with nothing shows a
     * placeholder.
     */
    fun provide(
        result: ObserveDiscoveryFeedUseCase.Result,
        postListener: FeedListItem.Listener,
        subsiteListener: SubsiteItemListItem.Listener,
        titleListener: TitleButtonEntityListItem.Listener
    ): List<ListItem> {
        fun title(key: String, title: Int, iconRes: Int?) =
            TitleButtonEntityListItem(TitleButtonEntityListItem.Data(key, Text.Resource(title), iconRes)).apply { listener = titleListener }

        val sections = listOf(
            Triple(BLOGS_KEY, R.string.discovery_feed_blogs_title, discoverySubsiteItemListItemsProvider.toListItems(result.blogs, true, subsiteListener)),
            Triple(COMPANIES_KEY, R.string.discovery_feed_companies_title, discoverySubsiteItemListItemsProvider.toListItems(result.companies, true, subsiteListener)),
            Triple(TOPICS_KEY, R.string.discovery_feed_topics_title, discoverySubsiteItemListItemsProvider.toListItems(result.topics, false, subsiteListener))
        ).filter { it.third.isNotEmpty() }
        val items = mutableListOf<ListItem>()
        sections.forEachIndexed { index, (key, titleRes, subsites) ->
            // The first section gets an 8 top padding, the later ones 16.
            items += SpaceListItem(SpaceListItem.Data(if (index == 0) 8 else 16))
            items += title(key, titleRes, R.drawable.ic_arrow_right_outline)
            items += subsites
        }
        if (sections.isNotEmpty()) {
            // Bottom padding and the spacer between the subsites and the posts
            items += SpaceListItem(SpaceListItem.Data(8))
            items += SpaceListItem(SpaceListItem.Data(16, R.color.osnova_theme_skins_BgFillDefault, itemId = 10L))
        }
        // One post may expand to several list items; the title appears only above some.
        val posts = result.posts.flatMap { discoveryPostListItemsProvider.provide(it, postListener) }
        if (posts.isNotEmpty()) items += listOf(title(POSTS_KEY, R.string.discovery_feed_result_posts, null)) + posts
        return items.ifEmpty { listOf(MessagePlaceholderListItem(MessagePlaceholderListItem.Data(Text.Resource(R.string.error_wtf), -1))) }
    }

    companion object {
        const val BLOGS_KEY = "blogs_title_entity_key"
        const val COMPANIES_KEY = "companies_title_entity_key"
        const val TOPICS_KEY = "topics_title_entity_key"
        const val POSTS_KEY = "posts_title_entity_key"
    }
}
