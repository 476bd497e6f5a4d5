package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.text.Text
import ru.galnelio.osnova.usecase.discoveryFeed.ObserveDiscoveryFeedUseCase
import ru.galnelio.osnova.view.listitem.MessagePlaceholderListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.entity.titleButton.TitleButtonEntityListItem
import ru.galnelio.osnova.view.listitem.loading.StaticMockListItem
import ru.galnelio.osnova.view.widget.mock.StaticMockView

/**
 * Idle builds the feed from result. Loading ignores result and returns a fixed skeleton.
 */
internal fun DiscoveryFeedViewModel.buildItems(
    state: DiscoveryFeedViewModel.State,
    result: ObserveDiscoveryFeedUseCase.Result
) = when (state) {
    DiscoveryFeedViewModel.State.Idle -> with(discoveryFeedListItemsProvider) {
        // Destructuring is positional. The names must follow Result's component order, not its
        // property names.
        val (posts, blogs, topics, companies) = result
        val subsiteClickHandler = clickHandler
        val subsiteListener = subsiteItemListener
        val postListener = postListener
        val arrowRightIconRes = R.drawable.ic_arrow_right_outline

        val discoveryFeedListItems = mutableListOf<ListItem>()

        // If blogs, companies and topics are all empty, the whole subsite block is skipped,
        // including its trailing spacers.
        if (blogs.isNotEmpty() || companies.isNotEmpty() || topics.isNotEmpty()) {
            // Blogs and companies are built with headers and topics without one. Items come from
            // the provider, so a non-empty list can still yield no items.
            val blogItems = subsiteItemListItemsProvider.toListItems(
                subsites = blogs,
                showHeader = true,
                listener = subsiteListener
            )
            val companyItems = subsiteItemListItemsProvider.toListItems(
                subsites = companies,
                showHeader = true,
                listener = subsiteListener
            )
            val topicItems = subsiteItemListItemsProvider.toListItems(
                subsites = topics,
                showHeader = false,
                listener = subsiteListener
            )

            if (blogItems.isNotEmpty()) {
                discoveryFeedListItems += SpaceListItem(SpaceListItem.Data(8)) // Top padding
                discoveryFeedListItems += TitleButtonEntityListItem(
                    TitleButtonEntityListItem.Data(
                        key = "blogs_title_entity_key",
                        title = Text.Resource(R.string.discovery_feed_blogs_title),
                        iconRes = arrowRightIconRes
                    )
                ).apply {
                    listener = subsiteClickHandler
                }
                discoveryFeedListItems += blogItems // Blogs
            }
            if (companyItems.isNotEmpty()) {
                // Only the first section gets an 8 spacer. For example, with no blogs the
                // companies get 8, and after blogs they get 16.
                discoveryFeedListItems += SpaceListItem( // If the blog list is not empty, companies title are being displayed with the extra top padding. Top padding otherwise
                    SpaceListItem.Data(if (blogItems.isNotEmpty()) 16 else 8)
                )
                discoveryFeedListItems += TitleButtonEntityListItem(
                    TitleButtonEntityListItem.Data(
                        key = "companies_title_entity_key",
                        title = Text.Resource(R.string.discovery_feed_companies_title),
                        iconRes = arrowRightIconRes
                    )
                ).apply {
                    listener = subsiteClickHandler
                }
                discoveryFeedListItems += companyItems // Companies
            }
            if (topicItems.isNotEmpty()) {
                discoveryFeedListItems += SpaceListItem( // If the blog or company list is not empty, topics title are being displayed with the extra top padding. Top padding otherwise
                    SpaceListItem.Data(if (blogItems.isNotEmpty() || companyItems.isNotEmpty()) 16 else 8)
                )
                discoveryFeedListItems += TitleButtonEntityListItem(
                    TitleButtonEntityListItem.Data(
                        key = "topics_title_entity_key",
                        title = Text.Resource(R.string.discovery_feed_topics_title),
                        iconRes = arrowRightIconRes
                    )
                ).apply {
                    listener = subsiteClickHandler
                }
                discoveryFeedListItems += topicItems // Topics
            }

            discoveryFeedListItems += SpaceListItem(SpaceListItem.Data(8)) // Bottom padding + spacer between subsites block and the content (posts)
            discoveryFeedListItems += SpaceListItem(SpaceListItem.Data(16, R.color.osnova_theme_skins_BgFillDefault, 0, 10L)) // Spacer between subsites block and the content (posts)
        }

        val postListItems = mutableListOf<ListItem>()

        // One post may expand to several list items.
        posts.forEach { post ->
            val items = postListItemsProvider.toListItems(post, postListener)
            postListItems += items
        }

        // The posts title appears only when at least one post produced items.
        val finalPostList = when {
            postListItems.isEmpty() -> emptyList()
            else -> listOf(
                TitleButtonEntityListItem(
                    TitleButtonEntityListItem.Data(
                        key = "posts_title_entity_key",
                        title = Text.Resource(R.string.discovery_feed_result_posts),
                        iconRes = null
                    )
                ).apply { listener = clickHandler }
            ) + postListItems
        }

        (discoveryFeedListItems + finalPostList).ifEmpty {
            // This is reached only when there are no subsite sections and no post items.
            listOf(MessagePlaceholderListItem(MessagePlaceholderListItem.Data(Text.Resource(R.string.error_wtf), -1)))
        }
    }
    // The skeleton mirrors the Idle layout: three subsite blocks, a coloured separator, a title
    // and three posts.
    DiscoveryFeedViewModel.State.Loading -> buildList<ListItem> {
        add(SpaceListItem(SpaceListItem.Data(8)))
        add(
            StaticMockListItem(
                StaticMockView.Type.SubsiteBlock // 1
            )
        )
        add(SpaceListItem(SpaceListItem.Data(16)))
        add(
            StaticMockListItem(
                StaticMockView.Type.SubsiteBlock // 2
            )
        )
        add(SpaceListItem(SpaceListItem.Data(8)))
        addAll(
            StaticMockListItem(
                StaticMockView.Type.SubsiteBlock // 3
            ),
            SpaceListItem(SpaceListItem.Data(8))
        )
        add(SpaceListItem(SpaceListItem.Data(16, R.color.osnova_theme_skins_BgFillDefault, 0, 11L)))
        add(
            StaticMockListItem(
                StaticMockView.Type.TitleBlock
            )
        )

        // Each mock post is followed by a coloured 16 separator, including the last one.
        repeat(3) {
            add(
                StaticMockListItem(
                    StaticMockView.Type.Post
                )
            )
            add(SpaceListItem(SpaceListItem.Data(16, R.color.osnova_theme_skins_BgFillDefault)))
        }
    }
}
