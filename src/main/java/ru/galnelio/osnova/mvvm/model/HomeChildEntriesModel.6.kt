package ru.galnelio.osnova.mvvm.model

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.entities.DBBlackListInfo
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.models.ConsolidationItemPositions
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.enums.TimelineSorting
import ru.galnelio.osnova.storage.BlacklistInfoRepo
import ru.galnelio.osnova.storage.RatingsRepo
import ru.galnelio.osnova.usecase.booster.BoosterDailyUseCase
import ru.galnelio.osnova.util.helper.SessionHelper
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import ru.galnelio.osnova.view.listitem.BannerOnboardingListItem
import ru.galnelio.osnova.view.listitem.BlacklistFeedBannerFooterListItem
import ru.galnelio.osnova.view.listitem.BlacklistFeedBannerItemListItem
import ru.galnelio.osnova.view.listitem.DividerListItem
import ru.galnelio.osnova.view.listitem.EntryListItem
import ru.galnelio.osnova.view.listitem.EntryNewsFooterListItem
import ru.galnelio.osnova.view.listitem.EntryNewsHeaderListItem
import ru.galnelio.osnova.view.listitem.FeedBannerFooterListItem
import ru.galnelio.osnova.view.listitem.MockListItem
import ru.galnelio.osnova.view.listitem.RateAppListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.SubscribeListItem
import ru.galnelio.osnova.view.listitem.TimeoutListItem
import ru.galnelio.osnova.view.listitem.ViewsPromoListItem
import ru.galnelio.osnova.view.widget.EntryTopView

class HomeChildEntriesModel(application: Application) : BaseViewModel(application) {
    companion object{
        const val MOCK_ITEMS_COUNT = 5
    }

    private var isEnabled: Boolean
    private var lastTimestamp: Long
    private val blacklistInfoRepo: BlacklistInfoRepo
    private val ratingsRepo: RatingsRepo
    private val boosterDailyUseCase: BoosterDailyUseCase
    private val label: String
    private val source: String
    private val title: String
    private var itemPositions: ConsolidationItemPositions
    private var itemsManager: ItemsManager
    private var currentValue: String
    private var timestampLiveData: MutableLiveData<Long>
    private val entriesLiveData: LiveData<List<EntryPojoMini>>
    private val extraEntriesLiveData: LiveData<List<EntryPojoMini>>
    private val firstBooleanEvent: MutableLiveData<LiveDataEvent<Boolean>>
    private val integerEvent: MutableLiveData<LiveDataEvent<Int>>
    private val secondBooleanEvent: MutableLiveData<LiveDataEvent<Boolean>>
    private var integerLiveData: MutableLiveData<Int>

    interface CustomCallback : OsnovaItemsManager.Callback, FeedBannerFooterListItem.Listener
    /**
     * Builds the feed's list items from entries, news, banners and promo items.
     */
    private inner class ItemsManager : OsnovaItemsManager() {
        val callback: CustomCallback
        private var indexes: ItemsManagerIndexes

        private val itemsLiveData: MutableLiveData<AdapterItems>

        private val entryItems: MutableList<OsnovaListItem>
        private val footerItems: MutableList<OsnovaListItem>
        private val newsItems: MutableList<OsnovaListItem>
        private val bannerItems: MutableList<OsnovaListItem>
        private val bannerItems2: MutableList<OsnovaListItem>
        private val promoItems: MutableList<OsnovaListItem>

        private val vacanciesBannerFooterListener: FeedBannerFooterListItem.Listener
        private val bannerFooterListener: FeedBannerFooterListItem.Listener
        private val blacklistCallback: BlacklistFeedBannerItemListItem.Listener

        private val ratingItemListener: RateAppListItem.Listener
        private val entryListener: EntryListItem.Listener
        private val bannerOnboardingListener: BannerOnboardingListItem.Listener
        private val bannerSubscribeListener: SubscribeListItem.Listener
        private val bannerRateListener: RateAppListItem.Listener
        private val entryNewsHeaderListener: EntryNewsHeaderListItem.Listener
        private val entryNewsFooterListener: EntryNewsFooterListItem.Listener
        private val entryNewsItemListener: EntryListItem.Listener
        private var viewsPromoItem: ViewsPromoListItem? = null

        private fun buildEntryItems(entry: EntryPojoMini, blacklistInfo: DBBlackListInfo?): List<OsnovaListItem> {
            val result = mutableListOf<OsnovaListItem>()
            // Missing author or subsite ids become 0. Since toString on null yields "null", a
            // missing name becomes that text.
            val authorId = entry.getAuthor()?.getId() ?: 0
            val subsiteId = entry.getSubsite()?.getId() ?: 0
            val author = entry.getAuthor()?.getName().toString()
            val siteName = entry.getSubsite()?.getName().toString()

            // Blacklist states are only looked up once the blacklist data is loaded
            val isEntryHidden = if (blacklistInfo?.getData() != null) blackListInfo.entries[entry.getId()] else null
            val isAuthorHidden = if (blacklistInfo?.getData() != null) blackListInfo.mutedAuthors[authorId] else null
            val isSubsiteHidden = if (blacklistInfo?.getData() != null) blackListInfo.mutedSubsites[subsiteId] else null
            val isSubsiteUnsubsribed = if (blacklistInfo?.getData() != null) blackListInfo.subscribedSubsites[subsiteId] else null

            val isEntryReported = if (blacklistInfo?.getData() != null) blackListInfo.reports[entry.getId()] else null
            // State 2 only when the flag is known to be false. A true or unknown flag gives 1.
            val isAuthorHiddenVisible = if (isAuthorHidden == false) 2 else 1
            val isSubsiteHiddenVisible = if (isSubsiteHidden == false) 2 else 1
            val isSubsiteUnsubsribedVisible = if (isSubsiteUnsubsribed == false) 2 else 1
            val isEntryReportedVisible = if (isEntryReported == false && isEntryReported == false) 2 else 1

            var actionText = 0

            // actionText stays 0 unless none of the four rows is in state 2.
            if(isAuthorHiddenVisible != 2 &&
                    isSubsiteHiddenVisible != 2 &&
                    isSubsiteUnsubsribedVisible != 2 &&
                    isEntryReportedVisible != 2) actionText = R.string.blacklist_cancel


            // False gives the blacklist banner block and null gives a normal entry. True gives an
            // empty list, so the entry is left out of the feed.
            if (isEntryHidden == false) {
                val showAuthorItem = entry.getAuthor()?.getType() == 1
                // Unsubscribe then names the author rather than the subsite.
                val isUnsubscribeAuthor = showAuthorItem && authorId == subsiteId

                val isCommunityGroup = entry.getSubsite()?.isSubscribed() ?: false

                // The entry row is always in state 2, with actionText as its cancel text.
                val entryItem = BlacklistFeedBannerItemListItem(BlacklistFeedBannerItemListItem.Data(1, entry.getId(), 2, addedText = R.string.blacklist_entry_added, cancelText = actionText))
                entryItem.setListener(blacklistCallback)

                val authorItem = BlacklistFeedBannerItemListItem(BlacklistFeedBannerItemListItem.Data(2, authorId, isAuthorHiddenVisible, R.drawable.osnova_theme_ic_blacklist_block, author, R.string.blacklist_author_ignore_add, R.string.blacklist_author_ignore_added, R.string.blacklist_cancel))
                authorItem.setListener(blacklistCallback)
                val siteItem = BlacklistFeedBannerItemListItem(BlacklistFeedBannerItemListItem.Data(3, subsiteId, isSubsiteHiddenVisible, R.drawable.osnova_theme_ic_blacklist_block, siteName, R.string.blacklist_subsite_ignore_add, R.string.blacklist_subsite_ignore_added, R.string.blacklist_cancel))
                siteItem.setListener(blacklistCallback)
                var reportItem = BlacklistFeedBannerItemListItem(BlacklistFeedBannerItemListItem.Data(4, entry.getId(), isEntryReportedVisible, R.drawable.osnova_theme_ic_blacklist_report, addText = R.string.blacklist_entry_report, addedText = R.string.blacklist_entry_reported))
                reportItem.setListener(blacklistCallback)
                val unsubscribeItem = BlacklistFeedBannerItemListItem(BlacklistFeedBannerItemListItem.Data(5, subsiteId, isSubsiteUnsubsribedVisible, R.drawable.osnova_theme_ic_blacklist_unsubsribe, if (isUnsubscribeAuthor) author else siteName, if (isUnsubscribeAuthor) R.string.blacklist_author_unsubscribe_add else R.string.blacklist_subsite_unsubscribe_add, if (isUnsubscribeAuthor) R.string.blacklist_author_unsubscribe_added else R.string.blacklist_subsite_unsubscribe_added, R.string.blacklist_cancel))
                unsubscribeItem.setListener(blacklistCallback)

                val bottomText = BlacklistFeedBannerFooterListItem(6, entry.getId())
                bottomText.setListener(blacklistCallback)

                result.add(entryItem)
                result.add(DividerListItem())

                if (showAuthorItem) result.add(authorItem)

                // The site row is left out only when the author row is shown and the author is the
                // subsite itself.
                if (!showAuthorItem || !isUnsubscribeAuthor) {
                    // If the author row was skipped, the last item is already the divider after
                    // the entry row. This avoids two dividers in a row.
                    if (result.last() !is DividerListItem) result.add(DividerListItem(horizontalPadding = R.dimen.app_margin))
                    result.add(siteItem)
                }

                // The unsubscribe row shows when the subsite is subscribed or its state is 2.
                if (isCommunityGroup || isSubsiteUnsubsribedVisible == 2) {
                    result.add(DividerListItem(horizontalPadding = R.dimen.app_margin))
                    result.add(unsubscribeItem)
                }

                result.add(DividerListItem(horizontalPadding = R.dimen.app_margin))
                result.add(reportItem)
                result.add(DividerListItem())
                result.add(bottomText)
                result.add(SpaceListItem(SpaceListItem.Data(color = R.color.osnova_theme_skins_Background, height = R.dimen.vertical_space)))

            } else if (isEntryHidden == null) {
                val item = EntryListItem(entry, EntryTopView.EntryScreen.Timeline, musicConnection)
                item.setListener(entryListener)
                result.add(item)
            }

            return result
        }

        /**
         * Order is onboarding, entry items, news, then footer items with the banners spliced in.
         */
        override fun buildListItems(): List<OsnovaListItem> {
            val configuration = getTimeLineConfiguration(timelineSettings.sorting)
            val displayingItems = mutableListOf<OsnovaListItem>()

            // Until addEntries has filled footerItems, only placeholders are shown.
            if (footerItems.isNotEmpty()) {
                // Onboarding is shown when the configuration enables it and the user is either
                // unauthorized or has not passed onboarding.
                val needRedraw = configuration.isOnboardingEnabled() &&
                        (!Auth.getInstance().isAuthorized || !Auth.getInstance().isOnboardingPassed)
                if (needRedraw) {
                    val item = BannerOnboardingListItem(Auth.getInstance().isAuthorized)
                    item.setListener(bannerOnboardingListener)
                    displayingItems.add(item)
                    displayingItems.add(
                        SpaceListItem(SpaceListItem.Data(
                            color = R.color.osnova_theme_skins_Background,
                            height = R.dimen.vertical_space
                        ))
                    )
                }
                if (configuration.isEntryItemsEnabled()) displayingItems.addAll(entryItems)

                if (configuration.isNewsEnabled() && newsItems.isNotEmpty()) {
                    // The spacer before news is skipped only when onboarding was shown and entry
                    // items are enabled or present.
                    if (!needRedraw ||
                        (!(configuration.isEntryItemsEnabled() || entryItems.isNotEmpty()))) {
                        displayingItems.add(
                            SpaceListItem(SpaceListItem.Data(
                                color = R.color.osnova_theme_skins_Background,
                                height = R.dimen.vertical_space,
                                codeLine = 2340897L
                            ))
                        )
                    }

                    val headerItem = EntryNewsHeaderListItem(configuration.isNewsCollapsed())
                    headerItem.setListener(entryNewsHeaderListener)
                    val footerItem = EntryNewsFooterListItem()
                    footerItem.setListener(entryNewsFooterListener)

                    // A collapsed news block shows only its header.
                    if (configuration.isNewsCollapsed()) displayingItems.add(headerItem) else {
                        displayingItems.add(headerItem)
                        displayingItems.addAll(newsItems)
                        displayingItems.add(footerItem)
                    }
                    displayingItems.add(
                        SpaceListItem(SpaceListItem.Data(
                            color = R.color.osnova_theme_skins_Background,
                            height = R.dimen.vertical_space
                        ))
                    )
                }

                // Banners are inserted into a copy, so footerItems keeps no banners and repeated
                // builds do not stack them.
                val items = mutableListOf<OsnovaListItem>().apply {
                    addAll(footerItems)
                }
                var offset = 0
                // The second banner index is shifted by the banners inserted before it
                if (indexes.bannersIndex >= 0) {
                    // Both banner indexes are counted in footerItems before any banner is
                    // inserted. The first block therefore shifts everything after it, and the
                    // second index is moved by its size. For example, with bannersIndex 3, two
                    // banners and secondBannersIndex 7, the second block lands at 9. Each index
                    // was taken as footerItems.size while footerItems only grew, so it is never
                    // past the end.
                    items.addAll(indexes.bannersIndex, bannerItems)
                    offset += bannerItems.size
                }
                if (indexes.secondBannersIndex >= 0) {
                    items.addAll(indexes.secondBannersIndex + offset, bannerItems2)
                }

                displayingItems.addAll(items)
            } else {
                // Placeholders while no entries are loaded
                for (i in (1..MOCK_ITEMS_COUNT)) {
                    displayingItems.add(MockListItem(MockListItem.MockType.Entry))
                }
            }

            return displayingItems
        }

        fun getAdapterItemsLiveData(): MutableLiveData<AdapterItems> {
            itemsLiveData.o(AdapterItems(getItems()))
            return itemsLiveData
        }

        fun postItems(loadMore: Boolean = false) {
            itemsLiveData.o(AdapterItems(getItems(), loadMore = loadMore))
        }

        /**
         * Rebuilds footerItems from the given entries, placing extra items at keyed positions and
         * recording where the banner blocks go.
         */
        fun addEntries(items: List<EntryPojoMini>, blackListInfo: DBBlackListInfo?) {
            val configuration = getTimeLineConfiguration(timelineSettings.sorting)

            // The list is rebuilt from scratch. Both banner indexes are reset to -1, so banners
            // appear only if their position is reached in this pass.
            footerItems.clear()
            indexes.secondBannersIndex = -1
            indexes.bannersIndex = -1

            var key = 0
            var lastKey = -1

            if (items.isNotEmpty()) {

                for (entry in items) {
                    // Extra items are placed only once per position, even when entries there are skipped
                    if (key != lastKey) {
                        if (key == itemPositions.getPromoPosition()) footerItems.addAll(promoItems)
                        if (key == itemPositions.getViewsPromoPosition() && viewsPromoItem != null)
                            footerItems.add(viewsPromoItem as ViewsPromoListItem)
                        if (key == itemPositions.getBannersPosition() && configuration.isBannersEnabled() && bannerItems.isNotEmpty()) {
                            // The index is the current footerItems size, so banners go before the
                            // entry at this key and after any promo items added for the same key.
                            indexes.bannersIndex = footerItems.size
                        }
                        if (key == itemPositions.getSecondBannersPosition() && configuration.isSecondBannersEnabled() && bannerItems2.isNotEmpty()) {
                            indexes.secondBannersIndex = footerItems.size
                        }
                        // The subscribe banner needs more than two app runs, an unauthorized user
                        // and the finished flag unset.
                        if (key == itemPositions.getSubscribePosition() && configuration.isSubscribeBannerEnabled()
                                        && SessionHelper.run { getInstance().getAppRunCount(SessionHelper.SCREEN.APP) > 2 && !Auth.getInstance().isAuthorized }
                                        && !SharedPreferencesHelper.run { getInstance().getBoolean(SharedPreferencesEnumApp.SUBSCRIBE_BANNER_IS_FINISHED, false) }) {
                            val item = SubscribeListItem()
                            item.setListener(bannerSubscribeListener)
                            footerItems.add(item)
                        }
                        // The rate banner needs more than five app runs and its finished flag
                        // unset.
                        if (key == itemPositions.getRateAppPosition() && SessionHelper.run { getInstance().getAppRunCount(SessionHelper.SCREEN.APP) > 5 } && !SharedPreferencesHelper.run { getInstance().getBoolean(SharedPreferencesEnumApp.RATEAPP_BANNER_IS_FINISHED, false) }) {
                            val item = RateAppListItem(osnovaConfig)
                            item.setListener(bannerRateListener)
                            footerItems.add(item)
                        }
                    }

                    val entryListItems = buildEntryItems(entry, blackListInfo)
                    lastKey = key
                    if (entryListItems.isNotEmpty()) {
                        if (entryListItems.size == 1) {
                            val item = entryListItems.first()
                            // A position of -1 falls back to visibleItemCount.
                            val localPosition = if (position == -1) visibleItemCount else position
                            // Load-more runs only for a single EntryListItem under NEW sorting,
                            // with canLoadMore set, at local position 1 or 3.
                            if (item is EntryListItem &&
                                    timelineSettings.sorting == TimelineSorting.NEW.value &&
                                    canLoadMore && (localPosition == 1 || localPosition == 3)) {
                                // updateLastVisibleEntry runs only while isLoadingMore is false,
                                // and the call sets it.
                                if (!isLoadingMore) {
                                    isLoadingMore = true
                                    updateLastVisibleEntry(item.getItemId().toInt())
                                }
                                // A TimeoutListItem goes before the entry whose id equals a
                                // nonzero pageIndex, never at key 0.
                                if ((key > 0) && pageIndex != 0 && (pageIndex == item.getItemId().toInt())) {
                                    footerItems.add(TimeoutListItem())
                                }
                            }
                            footerItems.add(item)
                        } else footerItems.addAll(entryListItems)
                        // key counts only entries that produced list items, so the item positions
                        // refer to shown entries, not raw ones.
                        key += 1
                    }

                }

            }
        }
    }
}
