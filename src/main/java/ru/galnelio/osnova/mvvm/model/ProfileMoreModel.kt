/*
 * Builds the rows of a profile menu screen and reports which row the user tapped. `refresh`
 * rebuilds the inner item list on a background coroutine while holding the `itemsManager` lock. It
 * then posts the built result through the base class's `getItemsData()`. Which sections appear
 * depends on the `OsnovaConfiguration` flags and on the `Auth` state read at build time, so a
 * refresh is needed after either changes. Each clickable row posts one `Cell` value to
 * `cellEvents`. `clearDatabase` is an independent call that empties `SubsitesRepo`.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.view.listitem.ActionTextListItem
import ru.galnelio.osnova.view.listitem.DiscoveryTitleListItem
import ru.galnelio.osnova.view.listitem.DividerListItem
import ru.galnelio.osnova.view.listitem.ProfileListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.SummaryListItem
import ru.galnelio.osnova.view.listitem.SummaryProfileListItem
import ru.galnelio.osnova.view.listitem.TextListItem
import timber.log.Timber

/**
 * Both dependencies come through constructor injection, so instances are expected to come from the
 * injection graph rather than be built by hand.
 */
class ProfileMoreModel
@Inject constructor(
    private val subsitesRepo: SubsitesRepo,
    private val configuration: OsnovaConfiguration
) : BaseViewModel() {

    // Tells observers which row was tapped; each value is posted by exactly one row's click
    // handler.
    enum class Cell {
        PROFILE,
        VACANCIES,
        EVENTS,
        RATING,
        SETTINGS,
        NOTIFICATIONS,
        THEME,
        ABOUT,
        CONTACTS,
        SUBSCRIPTION,
        LOGOUT
    }

    // Every row handler writes to this through `postEvent`; `getCellEvents` returns this same
    // mutable object, not a read-only view.
    private val cellEvents = MutableLiveData<LiveDataEvent<Cell>>()

    private val itemsManager = ItemsManager()

    // Starts the first build as soon as the model exists; because `refresh` only launches a
    // coroutine, the list arrives asynchronously after construction.
    init {
        refresh()
    }

    // Runs on the IO dispatcher and only logs failures, so a caller learns nothing of an error;
    // the returned `Job` lets a caller wait for completion before continuing.
    fun clearDatabase(): Job = viewModelScope.launch(Dispatchers.IO) {
        try {
            subsitesRepo.clear()
        } catch (error: Throwable) {
            Timber.e(error)
        }
    }

    fun getCellEvents() = cellEvents

    // Runs off the main thread, which is why the result goes out through `postValue`; a failure is
    // logged and the previously posted list stays in place.
    fun refresh() {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // The lock keeps two overlapping refreshes from interleaving the clear-and-refill
                // of the shared `items` list with a build of it.
                synchronized(itemsManager) {
                    itemsManager.updateItems()
                    getItemsData().postValue(itemsManager.buildItems())
                }
            } catch (error: Throwable) {
                Timber.e(error)
            }
        }
    }

    // It is an inner class so the row click lambdas can reach the outer `cellEvents`.
    private inner class ItemsManager : OsnovaItemsManager() {
        /**
         * A single list is reused across refreshes; `updateItems` clears it and refills it from
         * scratch each time.
         */
        private val items = arrayListOf<OsnovaListItem>()

        /**
         * Sets the background colour before handing out the live backing list, not a copy, so it
         * reflects any later `updateItems` call.
         */
        override fun getItems(): List<OsnovaListItem> {
            setBackgroundColor(0)
            return items
        }

        /**
         * Section order is a top space, the profile title and row, an optional services block, the
         * general block, a divider, then the subscription and logout rows for authorised users
         * only, and a closing space.
         */
        fun updateItems() {
            items.clear()

            items += SpaceListItem(
                SpaceListItem.Data(height = 24)
            )

            items += DiscoveryTitleListItem(
                titleRes = R.string.title_profile,
                colorRes = R.color.osnova_theme_skins_ButtonPrimaryDefault
            )

            items += ProfileListItem(Auth.getInstance().getSubsite()).apply {
                setOnClickListener { postEvent(cellEvents, Cell.PROFILE) }
            }

            // Services are gathered separately so their header and divider are added only when at
            // least one is enabled; with only rating enabled, this produces a space, a title, one
            // rating row and a divider.
            val serviceItems = arrayListOf<OsnovaListItem>()

            if (configuration.isVacanciesEnabled()) {
                serviceItems += SummaryProfileListItem(
                    iconRes = R.drawable.osnova_theme_ic_service_vacancies,
                    nameRes = R.string.vacancies,
                    vacancyString = ""
                ).apply {
                    setOnClickListener { postEvent(cellEvents, Cell.VACANCIES) }
                }
            }

            if (configuration.isEventsEnabled()) {
                serviceItems += SummaryProfileListItem(
                    iconRes = R.drawable.osnova_theme_ic_service_events,
                    nameRes = R.string.events,
                    vacancyString = ""
                ).apply {
                    setOnClickListener { postEvent(cellEvents, Cell.EVENTS) }
                }
            }

            if (configuration.isRatingEnabled()) {
                serviceItems += SummaryProfileListItem(
                    iconRes = R.drawable.osnova_theme_ic_service_rating,
                    nameRes = R.string.rating_screen_for_app
                ).apply {
                    setOnClickListener { postEvent(cellEvents, Cell.RATING) }
                }
            }

            if (serviceItems.isNotEmpty()) {
                items += SpaceListItem(
                    SpaceListItem.Data(heightDimen = R.dimen.app_margin)
                )

                items += DiscoveryTitleListItem(
                    titleRes = R.string.title_services,
                    colorRes = R.color.osnova_theme_skins_ButtonPrimaryDefault
                )

                items += serviceItems

                // Closes the services block; its left margin differs from the full-width dividers
                // further down.
                items += DividerListItem(leftMargin = 51, height = 1f)
            }

            items += SpaceListItem(
                SpaceListItem.Data(heightDimen = R.dimen.app_margin)
            )

            items += DiscoveryTitleListItem(
                titleRes = R.string.title_general,
                colorRes = R.color.osnova_theme_skins_ButtonPrimaryDefault
            )

            items += SummaryListItem(
                SummaryListItem.Data(titleRes = R.string.settings)
            ).apply {
                setOnClickListener { postEvent(cellEvents, Cell.SETTINGS) }
            }
            items += SummaryListItem(
                SummaryListItem.Data(titleRes = R.string.notifications)
            ).apply {
                setOnClickListener { postEvent(cellEvents, Cell.NOTIFICATIONS) }
            }
            items += SummaryListItem(
                SummaryListItem.Data(titleRes = R.string.settings_theme_dark)
            ).apply {
                setOnClickListener { postEvent(cellEvents, Cell.THEME) }
            }
            items += SummaryListItem(
                SummaryListItem.Data(titleRes = R.string.about)
            ).apply {
                setOnClickListener { postEvent(cellEvents, Cell.ABOUT) }
            }
            items += SummaryListItem(
                SummaryListItem.Data(titleRes = R.string.title_contacts)
            ).apply {
                setOnClickListener { postEvent(cellEvents, Cell.CONTACTS) }
            }

            // Ends the general block for every user, whether authorised or not.
            items += DividerListItem(height = 1f, dimen = R.dimen.app_margin)

            // Anonymous users get neither the subscription block nor the logout row.
            if (Auth.getInstance().isAuthorized()) {
                items += SpaceListItem(
                    SpaceListItem.Data(heightDimen = R.dimen.app_margin)
                )

                if (configuration.isSubscriptionEnabled()) {
                    val header = DiscoveryTitleListItem(
                        titleRes = R.string.app_plus,
                        colorRes = R.color.osnova_theme_skins_ButtonPrimaryDefault
                    )
                    // The label depends on `isPaid`, but tapping it posts `SUBSCRIPTION` in both
                    // cases.
                    val action = ActionTextListItem(
                        ActionTextListItem.Data(
                            titleRes = if (Auth.getInstance().isPaid()) {
                                R.string.title_paid_account
                            } else {
                                R.string.title_subscribe_account
                            },
                            onClick = {
                                postEvent(cellEvents, Cell.SUBSCRIPTION)
                            }
                        )
                    )

                    // When the offer is hidden, the block is shown only to paying users
                    if (configuration.isSubscriptionPurchaseHidden()) {
                        // Trace: when the purchase is hidden and the user has not paid, nothing is
                        // added; when it is hidden and the user has paid, the header, action and
                        // divider are added; when it is not hidden, the same three rows are added
                        // with either label.
                        if (Auth.getInstance().isPaid()) {
                            items += header
                            items += action
                            items += DividerListItem(height = 1f, dimen = R.dimen.app_margin)
                        }
                    } else {
                        items += header
                        items += action
                        items += DividerListItem(height = 1f, dimen = R.dimen.app_margin)
                    }
                }

                // This spacing is added for every authorised user, so it also appears when the
                // subscription block is skipped.
                items += SpaceListItem(
                    SpaceListItem.Data(heightDimen = R.dimen.app_margin)
                )

                // The logout row uses the negative button colour to set it apart from the neutral
                // rows above it.
                items += TextListItem(
                    TextListItem.Data(
                        textRes = R.string.action_exit,
                        textColorRes = R.color.osnova_theme_skins_ButtonPrimaryNegative
                    )
                ).apply {
                    setOnClickListener { postEvent(cellEvents, Cell.LOGOUT) }
                }
            }

            // The trailing space is added in every case, so the list always ends with spacing
            // regardless of auth state.
            items += SpaceListItem(
                SpaceListItem.Data(heightDimen = R.dimen.app_margin)
            )
        }
    }
}
