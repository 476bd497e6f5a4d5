/*
 * Builds the discovery search screen's list. createItems chooses between a loader, nothing, or the
 * full result. For a full result it asks buildItems for the blogs and the topics sections, adds
 * the posts title and each post's rows from the post provider, and ends with a "nothing found"
 * placeholder where needed. ExpandState, made by the view model from the result and the expanded
 * flags, decides which subsites a section shows and whether it gets a show-more row with its key.
 */
package ru.galnelio.osnova.mvvm.discovery.provider

import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.DiscoverySearchShowMoreListener
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.DiscoverySearchViewModel
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoverySearchDefaults
import ru.galnelio.osnova.usecase.discoverySearch.ObserveDiscoverySearchUseCase
import ru.galnelio.osnova.view.listitem.LoaderListItem
import ru.galnelio.osnova.view.listitem.MessagePlaceholderListItem
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem
import ru.galnelio.osnova.view.listitem.ShowMoreListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.SubsiteItemListItem
import ru.galnelio.osnova.view.listitem.entity.titleButton.TitleButtonEntityListItem

class DiscoverySearchResultListItemsProvider @Inject constructor(
    val postListItemsProvider: DiscoveryPostListItemsProvider,
    val subsiteItemListItemsProvider: DiscoverySubsiteItemListItemsProvider
) {
    /**
     * Builds one search section. The result is empty when there are no subsites. Otherwise the
     * order is spacer, title, subsites, show-more.
     */
    fun buildItems(
        expandState: ExpandState,
        sectionTitleTextResId: Int,
        estimatedRowHeightResId: Long,
        topSpaceSize: Int,
        listener: SubsiteItemListItem.Listener,
        showMoreListener: DiscoverySearchShowMoreListener
    ): List<ListItem> {
        // An empty section gives no spacer and no title, so a search with no blogs hides the whole
        // blogs block.
        val feedItems = expandState.list
        if (feedItems.isEmpty()) return emptyList()
        // The show-more row carries the section's entity key, for example "blogs_show_more_key",
        // so the shared listener can tell which section to expand.
        val showMoreItem = if (expandState.isMoreAvailable)
            listOf(
                ShowMoreListItem(
                    entityKey = expandState.entityKey
                ).apply { this.listener = showMoreListener }
            ) else emptyList()

        // The key is the string form of the title resource id, which keeps the blogs and topics
        // titles apart. These titles have no button and no listener.
        val data = TitleButtonEntityListItem.Data(
            entityKey = sectionTitleTextResId.toString(),
            title = Text.Resource(sectionTitleTextResId),
            buttonIconRes = null,
            titleColor = R.color.icon_default,
        )
        val titleItem = listOf<ListItem>(TitleButtonEntityListItem(data))
        // Search results never show a rating column, so withRating is false here.
        val itemsList = titleItem + subsiteItemListItemsProvider.toListItems(feedItems, false, listener) + showMoreItem
        return listOf(
            SpaceListItem(
                SpaceListItem.Data(
                    size = topSpaceSize
                )
            )
        ) + itemsList
    }

    /** The search screen's list: a loader while searching, else the blogs and topics sections, then the posts. */
    fun createItems(
        state: DiscoverySearchViewModel.State,
        filter: DiscoveryFilter,
        subsitesState: DiscoverySearchViewModel.SubsitesState,
        result: ObserveDiscoverySearchUseCase.SearchResultModel?,
        postListener: FeedListItem.Listener,
        subsiteListener: SubsiteItemListItem.Listener,
        showMoreListener: DiscoverySearchShowMoreListener,
        titleListener: TitleButtonEntityListItem.Listener
    ): List<ListItem> {
        // The Loading check comes before the null check, so an earlier result is not shown while a
        // new search runs.
        if (state is DiscoverySearchViewModel.State.Loading) return listOf(LoaderListItem("discovery-search-key"))
        // With no result and no loading, the screen is empty without a placeholder, because the
        // ifEmpty below is never reached.
        result ?: return emptyList()
        val blogs = DiscoverySearchViewModel.createExpandState("blogs_show_more_key", result.userSubsites, subsitesState.blogsExpanded)
        val topics = DiscoverySearchViewModel.createExpandState("topics_show_more_key", result.sectionSubsites, subsitesState.topicsExpanded)
        // The posts title (its button, tinted while a filter is set, opens the filter) is left out
        // only when there are no posts and the filter is the default one.
        val isDefaultFilter = filter == DiscoverySearchDefaults.defaultFilter
        // No posts with the default filter means no posts title. No posts with another filter
        // keeps the title, so the filter button can still be reached, and a 216dp "nothing found"
        // item is added below it.
        val postsTitle = if (result.posts.isEmpty() && isDefaultFilter) emptyList() else listOf(
            SpaceListItem(SpaceListItem.Data(16, R.color.osnova_theme_skins_BgFillDefault)),
            TitleButtonEntityListItem(TitleButtonEntityListItem.Data(
                entityKey = R.string.discovery_search_result_posts.toString(),
                title = Text.Resource(R.string.discovery_search_result_posts),
                buttonIconRes = R.drawable.ic_block_set_outline,
                buttonIconTint = if (isDefaultFilter) R.color.icon_default else R.color.icon_active
            )).apply { listener = titleListener }
        )
        // "Nothing found" under the posts title when a filter leaves no posts, and alone when nothing is found at all.
        fun nothingFound(height: Int) = listOf(MessagePlaceholderListItem(MessagePlaceholderListItem.Data(Text.Resource(R.string.message_nothing_found), height)))
        // If blogs, topics and posts are all empty and the filter is the default, every part is
        // empty, so ifEmpty puts in a single placeholder with height -1.
        return (buildItems(blogs, R.string.discovery_search_result_blogs, 0L, 8, subsiteListener, showMoreListener) +
            buildItems(topics, R.string.discovery_search_result_topics, 0L, 8, subsiteListener, showMoreListener) +
            postsTitle + result.posts.flatMap { postListItemsProvider.provide(it, postListener) } +
            if (result.posts.isEmpty() && !isDefaultFilter) nothingFound(dpToPxIntSystem(216)) else emptyList<ListItem>()).ifEmpty { nothingFound(-1) }
    }

    companion object

    /**
     * Holds one section's visible subsites, whether a show-more row follows, and the key given to
     * that row.
     */
    data class ExpandState(
        val list: List<SubsitePOJO>,
        val isMoreAvailable: Boolean,
        val entityKey: String
    )
}
