/*
 * Reports feed impressions to analytics. The base ScrollItemListener uses Rule.ALL and is limited
 * to entry-content and promo view holders; it delivers the visible items. Each item becomes a
 * FeedHitModel that is passed with its visibility percentage to FeedViewsTracker.
 */
package ru.galnelio.osnova.adapter

import javax.inject.Inject
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.FeedViewsTracker
import ru.galnelio.feature_analytics.ScreenTimeSpentTracker
import ru.galnelio.feature_analytics.model.FeedHitModel
import ru.galnelio.feature_promo.ui.PromoListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedFooterListItem
import ru.galnelio.osnova.view.listitem.entry.feed.PostFeedHeaderListItem

class FeedHitScrollListener @Inject constructor(
  private val feedViewsTracker: FeedViewsTracker,
  private val screenTimeSpentTracker: ScreenTimeSpentTracker
) : ScrollItemListener(ScrollItemListener.Config(
    scrollStateRule = ScrollItemListener.Config.Rule.ALL,
    holderTypes = listOf(
      EntryFeedContentListItem.ViewHolder::class.java,
      PromoListItem.ViewHolder::class.java
    )
  )) {

  companion object {
    // Number of list items that make up one feed entry
    private val feedViewTypeCount: Int = listOf(
      PostFeedHeaderListItem::class.java,
      EntryFeedContentListItem::class.java,
      EntryFeedFooterListItem::class.java
    ).size
  }

  /**
   * Read on every callback, so hits carry UNDEFINED until the owner assigns a feed type.
   */
  var feedType: AnalyticsManager.FeedType = AnalyticsManager.FeedType.UNDEFINED

  override fun onItemsVisible(items: List<ScrollItemListener.Item>) {
    // The holder index is divided by the item count per entry to get the entry's position in the
    // feed; for example, holder 7 becomes entry 2 (7 / 3, integer division).
    items.forEach { item ->
      val model = FeedHitModel(
        feed = feedType.value,
        index = item.holderIndex / feedViewTypeCount,
        contentId = item.contentId,
        statGroup = item.statGroup,
        hitId = screenTimeSpentTracker.screenName
      )
      feedViewsTracker.track(model, FeedViewsTracker.State(item.visibilityPercentage))
    }
  }
}
