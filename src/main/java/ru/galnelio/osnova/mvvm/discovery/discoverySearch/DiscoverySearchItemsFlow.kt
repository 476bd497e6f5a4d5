/*
 * Turns the discovery search screen's current state into the flat list of recycler items it shows.
 * The filter, search history, subsite expand state and the latest search result are passed in. The
 * view model provides the listeners, the result item provider and the expand-state builder.
 * Loading shows a single loader, and History shows the history entries. Result shows blog and
 * topic sections followed by an optional posts section, which ends in posts, loading skeletons or
 * a "nothing found" message. Every branch falls back to a placeholder message instead of returning
 * an empty list.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.types.any.ktx.hashOf
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.feature_search.SearchHistoryModel
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.DiscoverySearchViewModel.State
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.DiscoverySearchViewModel.SubsitesState
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoverySearchDefaults
import ru.galnelio.osnova.usecase.discoverySearch.ObserveDiscoverySearchUseCase.SearchResultModel
import ru.galnelio.osnova.view.listitem.LoaderListItem
import ru.galnelio.osnova.view.listitem.MessagePlaceholderListItem
import ru.galnelio.osnova.view.listitem.SearchHistoryListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.entity.titleButton.TitleButtonEntityListItem
import ru.galnelio.osnova.view.listitem.loading.StaticMockListItem
import ru.galnelio.osnova.view.widget.mock.StaticMockView

/**
 * The branch is chosen only by currentState. In the Loading and History branches, the result and
 * subsites arguments are ignored.
 */
internal fun DiscoverySearchViewModel.buildItemsFlow(
    currentState: State,
    filter: DiscoveryFilter,
    history: List<SearchHistoryModel>,
    subsites: SubsitesState,
    result: SearchResultModel?
) = when (currentState) {
    // Uses a fixed key, so the same loader item appears on every Loading pass.
    State.Loading -> listOf(LoaderListItem("discovery-search-key"))
    State.History -> {
        history
            .map {
                // Each history entry becomes one item, and each item gets the view model's
                // searchHistoryListener.
                SearchHistoryListItem(
                    SearchHistoryListItem.Data(
                        historyId = it.historyId,
                        text = it.text
                    )
                ).apply { listener = searchHistoryListener }
            }
            .let {
                // An 8 dp spacer is added only in front of a non-empty list, so three entries give
                // four items.
                if (it.isNotEmpty()) listOf<ListItem>(SpaceListItem(SpaceListItem.Data(8))) + it
                else it
            }
            .let { list ->
                list.ifEmpty {
                    // An empty history shows the empty-result placeholder, using the same -1 top
                    // margin as the Result fallback further down.
                    listOf(
                        MessagePlaceholderListItem(
                            MessagePlaceholderListItem.Data(
                                Text.Resource(R.string.discovery_search_empty_result_placeholder),
                                messageTopMarginDp = -1
                            )
                        )
                    )
                }
            }
    }
    is State.Result -> {
        (
            result?.let {
                // While more posts are loading, any posts already in the result are hidden so that
                // skeletons can take their place.
                val posts =
                    if (currentState.postsLoading) emptyList()
                    else it.posts

                // Only the subsite lists of this copy are read below. The posts section works from
                // the posts value computed above.
                val result2 = SearchResultModel(
                    posts = posts,
                    userSubsites = it.userSubsites,
                    sectionSubsites = it.sectionSubsites
                )
                // Compared with ==, so the equality of DiscoveryFilter decides whether the filter
                // counts as the default.
                val isDefaultFilter = filter == DiscoverySearchDefaults.defaultFilter

                // Two skeletons while posts load, otherwise none.
                val skeletonCount = if (currentState.postsLoading) POST_LOADING_SKELETONS_COUNT else 0

                // Blogs and topics each get their own show-more key, built from their subsite list
                // and the matching entry of SubsitesState.
                val blogsState = createExpandState("blogs_show_more_key", result2.userSubsites, subsites.blogs)
                val topicsState = createExpandState("topics_show_more_key", result2.sectionSubsites, subsites.topics)

                val blogs = resultItemsProvider.buildItems(
                    state = blogsState,
                    title = R.string.discovery_search_result_blogs,
                    key = "5blogs-bottom".hashOf(),
                    // Larger gap below blogs when the topics section follows
                    footerSpaceSize = if (topicsState.list.isEmpty()) 8 else 16,
                    subsiteListener = discoverySubsiteListener,
                    listener = stateListener
                )

                val topics = resultItemsProvider.buildItems(
                    state = topicsState,
                    title = R.string.discovery_search_result_topics,
                    key = "5topic-bottom".hashOf(),
                    footerSpaceSize = 8,
                    subsiteListener = discoverySubsiteListener,
                    listener = stateListener
                )

                // The posts section is left out only when all three hold: no posts, the default
                // filter, and no loading. For example, the default filter with zero posts and
                // postsLoading false leaves just blogs and topics.
                blogs + topics + if (posts.isEmpty() && isDefaultFilter && skeletonCount == 0) {
                    emptyList<ListItem>()
                } else {
                    // The skeleton branch is checked first, so this placeholder appears only when
                    // nothing is loading.
                    val showMessagePlaceholder = posts.isEmpty() && !isDefaultFilter
                    // The posts header is a 16 dp tinted spacer, then a title with a filter
                    // button, then a 3 dp transparent spacer. The button uses the active tint
                    // whenever the filter differs from the default.
                    listOf<ListItem>(
                        SpaceListItem(SpaceListItem.Data(16, R.color.osnova_theme_skins_BgFillDefault)),
                        TitleButtonEntityListItem(
                            TitleButtonEntityListItem.Data(
                                key = R.string.discovery_search_result_posts.toString(),
                                title = Text.Resource(R.string.discovery_search_result_posts),
                                button = R.drawable.ic_block_set_outline,
                                buttonTintRes = if (isDefaultFilter) R.color.icon_default else R.color.icon_active
                            )
                        ).apply {
                            // Clicks on the header button go to shareMenuDelegateHelper.
                            listener = shareMenuDelegateHelper
                        },
                        SpaceListItem(SpaceListItem.Data(3, android.R.color.transparent)),
                    ) +
                        posts.flatMap { resultItemsProvider.postListItemsProvider.createItems(it, postListener) } +
                        (
                            if (skeletonCount > 0) {
                                // Each skeleton is a mock post followed by a 16 dp spacer, so a
                                // count of 2 gives four items.
                                List(skeletonCount) {
                                    listOf<ListItem>(
                                        StaticMockListItem(StaticMockView.Type.Post),
                                        SpaceListItem(SpaceListItem.Data(16)),
                                    )
                                }
                                    .flatten()
                            } else if (showMessagePlaceholder) {
                                // This branch covers a non-default filter that matched no posts.
                                listOf(
                                    MessagePlaceholderListItem(
                                        MessagePlaceholderListItem.Data(
                                            Text.Resource(R.string.message_nothing_found),
                                            messageTopMarginDp = 216
                                        )
                                    )
                                )
                            } else {
                                // Posts are present and nothing is loading, so no trailer is added
                                // after them.
                                emptyList()
                            }
                            )
                }
            } ?: emptyList<ListItem>()
            ).let { list ->
            list.ifEmpty {
                // This applies when result is null or when every section produced no items.
                listOf(
                    MessagePlaceholderListItem(
                        MessagePlaceholderListItem.Data(
                            Text.Resource(R.string.message_nothing_found),
                            messageTopMarginDp = -1
                        )
                    )
                )
            }
        }
    }
}

/**
 * The number of mock post items shown while the posts search is running.
 */
private const val POST_LOADING_SKELETONS_COUNT = 2
