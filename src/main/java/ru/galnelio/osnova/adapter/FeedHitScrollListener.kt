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

/**
 * Only entry content and promo view holders are passed to the base config for hit tracking.
 */
class FeedHitScrollListener @Inject constructor(
  private val feedViewsTracker: FeedViewsTracker,
  private val screenTimeSpentTracker: ScreenTimeSpentTracker
) : ScrollItemListener(ScrollItemListener.Config(
    viewHolderClassNames = listOf(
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
   * Stays UNDEFINED until set; its value becomes the hit name.
   */
  var feedType: AnalyticsManager.FeedType = AnalyticsManager.FeedType.UNDEFINED

  override fun trackFeedHits(list: ArrayList<ScrollItemListener.Item>) {
    list.forEach { item ->
      val model = FeedHitModel(
        name = feedType.value,
        index = item.position / feedViewTypeCount,
        entryId = item.itemId,
        title = item.title,
        screenName = screenTimeSpentTracker.screenName
      )
      feedViewsTracker.track(model, FeedViewsTracker.State(item.state))
    }
  }
}
