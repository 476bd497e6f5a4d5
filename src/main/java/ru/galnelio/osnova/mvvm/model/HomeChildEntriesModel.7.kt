package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.squareup.inject.assisted.AssistedInject
import kotlinx.coroutines.Job
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.entities.DBEvent
import ru.galnelio.osnova.db.entities.DBVacancy
import ru.galnelio.osnova.db.entities.DBViewsPromo
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.db.pojo.RatingPOJO
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.models.TimelineSettings
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.storage.RatingsRepo
import ru.galnelio.osnova.view.listitem.DividerListItem
import ru.galnelio.osnova.view.listitem.EntryFlashListItem
import ru.galnelio.osnova.view.listitem.EntryNewsItemListItem
import ru.galnelio.osnova.view.listitem.EventsItemListItem
import ru.galnelio.osnova.view.listitem.FeedBannerFooterListItem
import ru.galnelio.osnova.view.listitem.FeedBannerHeaderListItem
import ru.galnelio.osnova.view.listitem.RatingItemListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.VacanciesItemListItem
import ru.galnelio.osnova.view.listitem.ViewsPromoListItem
import kotlin.math.min

class HomeChildEntriesModel : BaseViewModel() {
	companion object

	private lateinit var ratingsRepo: RatingsRepo

	private lateinit var ratingLiveData: LiveData<List<RatingPOJO>>

	private lateinit var entriesLiveData: LiveData<List<EntryPojoMini>>

	private var loadJob: Job? = null

	private var loadJob2: Job? = null

	private inner class ItemsManager : OsnovaItemsManager() {
		private lateinit var callback: CustomCallback

		private lateinit var itemsLiveData: MutableLiveData<AdapterItems>

		/**
		 * These lists and the listeners below are lateinit, so they must be assigned before any
		 * add* call. Otherwise the call throws UninitializedPropertyAccessException.
		 */
		private lateinit var entryItems: MutableList<OsnovaListItem>
		private lateinit var newsItems: MutableList<OsnovaListItem>
		private lateinit var bannerItems: MutableList<OsnovaListItem>
		private lateinit var bannerItems2: MutableList<OsnovaListItem>
		private lateinit var promoItems: MutableList<OsnovaListItem>
		private var viewsPromoItem: ViewsPromoListItem? = null

		private lateinit var vacanciesBannerFooterListener: FeedBannerFooterListItem.Listener
		private lateinit var bannerFooterListener: FeedBannerFooterListItem.Listener
		private lateinit var blacklistCallback: Any
		private lateinit var ratingItemListener: RatingItemListItem.Listener
		private lateinit var entryListener: Any
		private lateinit var bannerOnboardingListener: Any
		private lateinit var entryHotListener: EntryFlashListItem.Listener
		private lateinit var feedBannerHeaderVacanciesListener: FeedBannerHeaderListItem.Listener
		private lateinit var feedBannerHeaderEventsListener: FeedBannerHeaderListItem.Listener
		private lateinit var feedBannerFooterRatingListener: FeedBannerFooterListItem.Listener
		private lateinit var viewsPromoListener: ViewsPromoListItem.Listener
		private lateinit var entryNewsItemListener: EntryNewsItemListItem.Listener
		private lateinit var eventItemListener: EventsItemListItem.Listener
		private lateinit var vacancyItemListener: VacanciesItemListItem.Listener

		fun addEntryFlash(it: List<EntryPojoMini>) {
			// Clearing first makes a repeat call replace the flash block rather than append to it.
			// An empty list leaves the block empty.
			entryItems.clear()
			if (it.isNotEmpty()) {
				// Only the first entry is shown, and a spacer is placed ahead of it.
				val entry = it.first()
				entryItems.addAll(listOf(
					SpaceListItem(
						SpaceListItem.Data(
							backgroundResource = R.color.osnova_theme_skins_Background,
							heightResource = R.dimen.vertical_space
						)
					),
					EntryFlashListItem(
						entry.id,
						entry.subsiteIcon,
						entry.status,
						entry.title
					).also { item ->
						item.setListener(entryHotListener)
					}
				))
			}
		}

		fun addNewsEntries(items: List<EntryPojoMini>) {
			newsItems.clear()

			// only entries with a non-empty title become news items
			for (entry in items) {
				if (!entry.title.isNullOrEmpty()) {
					newsItems.add(EntryNewsItemListItem(entry, canLoadMore).apply {
						setListener(entryNewsItemListener)
					})
				}
			}
		}

		fun addViewsPromo(promo: DBViewsPromo?) {
			// A null promo keeps any previously built viewsPromoItem instead of clearing it.
			promo?.let {
				viewsPromoItem =
			  	ViewsPromoListItem(osnovaConfiguration, ViewsPromoListItem.Data.fromDBViewsPromo(it), "feed").also {
						it.setListener(viewsPromoListener)
					}
			}
		}

		fun addEvents(items: List<DBEvent>) {
			// Cleared up front so an empty list removes the whole events block, including its
			// header and footer.
			bannerItems2.clear()

			if (items.isNotEmpty()) {
				// The limit is five per unit of commentCountLiveData, or five when it is null.
				// With a value of 2 and 12 events, 10 rows show and the footer gets EVENTS_MORE
				// with a divider. A value of 0 leaves only the header and footer.
				val limit = 5 * (commentCountLiveData.value ?: 1)

				bannerItems2.add(
					FeedBannerHeaderListItem(
						FeedBannerHeaderListItem.Data(
						titleResource = R.string.events,
							buttonTextResource = R.string.timeline_widget_create,
							buttonColorResource = R.color.osnova_theme_skins_ButtonPrimaryPositive,
							backgroundResource = R.color.osnova_theme_skins_WidgetEventsBackground
						)
					).also { item ->
						item.setListener(feedBannerHeaderEventsListener)
					}
				)

				// When min(...) is 0, the range is 0..-1, which is empty, so no rows are added.
				for (i in 0..min(items.size, limit) - 1) {
					bannerItems2.add(
						EventsItemListItem(
							dbEvent = items[i]
						).also { item ->
							item.setListener(eventItemListener)
						}
					)
				}

				bannerItems2.add(
					FeedBannerFooterListItem(
						FeedBannerFooterListItem.Data(
							action = if (limit < items.size) {
								"EVENTS_MORE"
							} else {
							  "EVENTS"
							},
							textRes = R.string.timeline_widget_show_more,
							textColorRes = R.color.osnova_theme_skins_TextPrimaryDefault,
							backgroundColorRes = R.color.osnova_theme_skins_WidgetEventsBackground,
							showDivider = limit < items.size
						)
					).also { item->
						item.setListener(bannerFooterListener)
					}
				)
			}
		}

		fun addRatings(it: List<RatingPOJO>) {
			// An empty list returns before the clear, so earlier rating rows stay in promoItems.
			if (it.isEmpty()) return
			promoItems.clear()

			// distinctBy keeps each category's first occurrence, so groups follow that order even
			// when the input is not sorted by category.
			val categories = it.distinctBy { r -> r.categoryId }.map { r ->
				Pair(
					r.categoryId,
					r.categoryName
				)
			}

			categories.forEachIndexed { index, category ->
				promoItems.add(
					FeedBannerHeaderListItem(
						FeedBannerHeaderListItem.Data(
							title = category.second,
							buttonColorResource = R.color.osnova_theme_skins_FeedBannerText,
							backgroundResource = R.color.osnova_theme_skins_BackgroundHighlight
						)
					)
				)

				// Each group re-filters the full list, so ratings from one category land together
				// wherever they appear in the input.
				val categoryRatingList = it.filter { r -> r.categoryId == category.first }

				categoryRatingList.forEach { r ->
					promoItems.add(
						RatingItemListItem(
							data = RatingItemListItem.Data(
								showDivider = false,
								item = r,
								backgroundColorRes = R.color.osnova_theme_skins_BackgroundHighlight
							)
						).also { item ->
							item.setListener(ratingItemListener)
						}
					)
				}

				// The space and divider go only between groups, never after the last one, so the
				// footer follows the final rating directly.
				if (index != categories.size - 1) {
					promoItems.addAll(
						arrayOf(
							SpaceListItem(
								SpaceListItem.Data(
									backgroundResource = R.color.osnova_theme_skins_BackgroundHighlight
								)
							),
							DividerListItem(
								marginStartRes = R.dimen.app_margin,
								marginEndRes = R.dimen.app_margin,
								backgroundColorRes = R.color.osnova_theme_skins_BackgroundHighlight,
								dividerColorRes = R.color.osnova_theme_skins_RatingDivider
							)
						)
					)
				}
			}

			promoItems.add(
				FeedBannerFooterListItem(
					FeedBannerFooterListItem.Data(
						action = "RATING_ALL",
						textRes = R.string.timeline_widget_show_all,
						textColorRes = R.color.osnova_theme_skins_Icon,
						backgroundColorRes = R.color.osnova_theme_skins_BackgroundHighlight,
						showDivider = false
					)
				).also { item ->
					item.setListener(feedBannerFooterRatingListener)
				}
			)
		}

		fun addVacancies(items: List<DBVacancy>) {
			// Cleared up front so an empty list removes the vacancies block entirely.
			bannerItems.clear()

			if (items.isNotEmpty()) {
				// Same rule as the events limit, but it reads countLive. A value of 3 allows up to
				// 15 vacancies, and null allows 5.
				val limit = 5 * (countLive.value ?: 1)

				bannerItems.add(
					FeedBannerHeaderListItem(
						FeedBannerHeaderListItem.Data(
							titleResource = R.string.vacancies,
							buttonTextResource = R.string.timeline_widget_create,
							buttonColorResource = R.color.osnova_theme_skins_WidgetVacanciesTitle,
							backgroundResource = R.color.osnova_theme_skins_WidgetVacanciesBackground
						)
					).also { item ->
						item.setListener(feedBannerHeaderVacanciesListener)
					}
				)

				for (i in 0..min(items.size, limit) - 1) {
					bannerItems.add(
						VacanciesItemListItem(
							dbVacancy = items[i]
						).also { item ->
							item.setListener(vacancyItemListener)
						}
					)
				}

				bannerItems.add(
					FeedBannerFooterListItem(
						FeedBannerFooterListItem.Data(
							action = if (limit < items.size) {
								"JOBS_MORE"
							} else {
								"JOBS"
							},
							textRes = if (limit < items.size) {
								R.string.timeline_widget_show_more
							} else {
								R.string.timeline_widget_vacancies_more
							},
							textColorRes = R.color.osnova_theme_skins_Icon,
							backgroundColorRes = R.color.osnova_theme_skins_WidgetVacanciesBackground,
							showDivider = limit < items.size
						)
					).also { item ->
						item.setListener(vacanciesBannerFooterListener)
					}
				)
			}
		}
	}

	data class TimeLineConfiguration(
		var isOnboardingEnabled: Boolean = false,
		var isNewsEnabled: Boolean = false,
		var isNewsHidden: Boolean = false,
		var isFlashHolderEntryEnabled: Boolean = false,
		var isCheckNewPapersEnabled: Boolean = false,
		var isVacanciesEnabled: Boolean = false,
		var isEventsEnabled: Boolean = false,
		var isBannerSubscriptionEnabled: Boolean = false,
		var isBannerBoosterEnabled: Boolean = true,
		var isRatingEnabled: Boolean = false
	)

	data class ItemsManagerIndexes(
    var entriesVacancies: Int = -1,
		var entriesEvents: Int = -1
	)

	/**
	 * AssistedInject builds the model, and the caller supplies these three arguments at creation
	 * time.
	 */
	@AssistedInject.Factory
	interface Factory {
		fun create(
			timelineSettings: TimelineSettings,
			musicModel: MusicConnection,
			feeds: List<String>
		): HomeChildEntriesModel
	}

	/**
	 * Joins both interfaces so one object can act as the manager callback and as a footer
	 * listener.
	 */
	interface CustomCallback : OsnovaItemsManager.Callback, FeedBannerFooterListItem.Listener
}
