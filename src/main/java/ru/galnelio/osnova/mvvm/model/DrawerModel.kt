/*
 * Builds the navigation drawer's list as a paged flow. Subscribed subsites come from a Pager
 * backed by SubsitesRepo and a remote mediator, and a chain of separator steps adds login,
 * profile, new-post, favorites, subscriptions and spacing rows around them. The pager flow is
 * combined with a change signal from the user's LiveData fields, so a change to the name, title,
 * id, favorites or subscription count re-maps the cached pages with fresh header values. Row
 * clicks become Cell or position events on shared flows and also log an analytics event. loadUser
 * refreshes the user fields from the API at construction and whenever it is called.
 */
package ru.galnelio.osnova.mvvm.model

import android.view.View

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.domain.mediator.SubsiteSubscriptionsPagingMediator
import ru.galnelio.osnova.ktx.insertSourceSeparator
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.methods.OsnovaMethodsV2
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.util.NetworkManager
import ru.galnelio.osnova.util.helper.AnalyticsHelper
import ru.galnelio.osnova.view.listitem.DrawerCellListItem
import ru.galnelio.osnova.view.listitem.DrawerLoginListItem
import ru.galnelio.osnova.view.listitem.DrawerPostListItem
import ru.galnelio.osnova.view.listitem.DrawerSubsiteListItem
import ru.galnelio.osnova.view.listitem.DrawerUserListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem

import timber.log.Timber

/**
 * subscriptionsTag keys both the stored subscription count and the paging source, so the count
 * cell and the listed subsites refer to the same tag.
 */
class DrawerModel @Inject constructor(
    private val subscriptionsTag: String,
    remoteMediator: SubsiteSubscriptionsPagingMediator,
    private val networkManager: NetworkManager,
    private val api: OsnovaMethodsV2.Methods,
    private val subsitesRepo: SubsitesRepo
) : ViewModel() {

    /**
     * One value per drawer action; each click listener below emits exactly one of these on
     * cellClicks.
     */
    enum class Cell { AUTH, PROFILE, NEW_POST, FAVORITE, LIKES, SUBS }

    /**
     * Created with no replay or buffer, so emit suspends until current collectors take the value,
     * and a click made while nothing collects is dropped.
     */
    val cellClicks = MutableSharedFlow<Cell>()
    val subsiteClicks = MutableSharedFlow<Int>()

    /**
     * Seeded from the auth subsite at construction and null when no subsite is stored; the user
     * row shows these values until loadUser replaces them.
     */
    private val subsiteName = MutableLiveData(Auth.get().subsite?.name)
    private val subsiteTitle = MutableLiveData(Auth.get().subsite?.title)
    private val userId = MutableLiveData(Auth.get().subsite?.userId?.toInt())
    private val favoritesCount = MutableLiveData(Auth.get().subsite?.counters?.favoritesCount)

    /**
     * Being a source of the mediator below keeps this LiveData observed while the list is
     * collected, so its value follows the repository; before the first count arrives it is null
     * and the cell shows 0.
     */
    private val subscriptionsCount = subsitesRepo
        .observeSubscriptionsCount(subscriptionsTag)
        .asLiveData()

    /* Emits whenever any of the user's drawer data changes */
    private val subsiteChanges: Flow<Unit> = MediatorLiveData<Unit>().apply {
        // The MutableLiveData sources hold a value from construction, even null, so observing them
        // dispatches at once and combine gets the first signal it needs before it can emit any
        // paging data.
        addSource(subsiteName) { value = Unit }
        addSource(subsiteTitle) { value = Unit }
        addSource(userId) { value = Unit }
        addSource(favoritesCount) { value = Unit }
        addSource(subscriptionsCount) { value = Unit }
    }.asFlow()

    /**
     * cachedIn sits before combine, so a user-field change re-runs only the mapping and separators
     * on pages already loaded instead of reloading them. The transform runs on collection, after
     * construction, so the listeners declared further down are already set when it reads them.
     */
    val items: Flow<PagingData<OsnovaListItem>> = combine(
        Pager(
            config = PagingConfig(6),
            pagingSourceFactory = { subsitesRepo.pagingSource(subscriptionsTag, 6) },
            remoteMediator = remoteMediator
        ).flow.cachedIn(viewModelScope),
        subsiteChanges
    ) { sitePagingData, _ ->
        sitePagingData
            .map { item ->
                DrawerSubsiteListItem(item).apply {
                    setListener(subsiteListener)
                }
            }
            .insertSourceSeparator { previous, next ->
                val loginShouldBeShown = previous == null && next == null && !Auth.get().isLoggedIn()
                // True only when both neighbours are null, as at an empty list, and only for a
                // signed-out user, so the login row then stands alone.
                if (loginShouldBeShown) {
                    DrawerLoginListItem().apply { setClickListener(loginListener) }
                } else {
                    null
                }
            }
            .insertSourceSeparator { previous, next ->
                val spaceShouldAdded =
                    previous == null && next is DrawerSubsiteListItem && Auth.get().isLoggedIn()
                // The logged-in header is built upward: each later step fires only at the head
                // (previous null) and only when next is the item the step before it added, giving
                // top-to-bottom user, new post, margin space, favorites, subscriptions, 12dp
                // space, then subsites. With no subsites, next is never a DrawerSubsiteListItem,
                // so this step and every step keyed on it add nothing.
                if (spaceShouldAdded) {
                    SpaceListItem(SpaceListItem.Data(topDp = 12))
                } else {
                    null
                }
            }
            .insertSourceSeparator { previous, next ->
                val subscriptionsShouldBeShown =
                    previous == null && next is SpaceListItem && Auth.get().isLoggedIn()
                // The count is read when the transform runs; a null count shows as 0, and a later
                // count change triggers a rebuild through subsiteChanges.
                if (subscriptionsShouldBeShown) {
                    DrawerCellListItem(
                        DrawerCellListItem.Data(
                            R.drawable.osnova_theme_ic_drawer_subs,
                            R.string.title_subs,
                            subscriptionsCount.value ?: 0
                        )
                    ).apply { setClickListener(subsListener) }
                } else {
                    null
                }
            }
            .insertSourceSeparator { previous, next ->
                val favoritesShouldBeShown =
                    previous == null && next is DrawerCellListItem && Auth.get().isLoggedIn()
                if (favoritesShouldBeShown) {
                    DrawerCellListItem(
                        DrawerCellListItem.Data(
                            R.drawable.osnova_theme_ic_drawer_bookmarks,
                            R.string.title_favorites,
                            favoritesCount.value ?: 0
                        )
                    ).apply { setClickListener(favoritesListener) }
                } else {
                    null
                }
            }
            .insertSourceSeparator { previous, next ->
                val spaceShouldAdded =
                    previous == null && next is DrawerCellListItem && Auth.get().isLoggedIn()
                if (spaceShouldAdded) {
                    SpaceListItem(SpaceListItem.Data(dimenDipRes = R.dimen.app_margin))
                } else {
                    null
                }
            }
            .insertSourceSeparator { previous, next ->
                val spaceShouldAdded =
                    previous == null && next is SpaceListItem && Auth.get().isLoggedIn()
                if (spaceShouldAdded) {
                    DrawerPostListItem().apply { setClickListener(postListener) }
                } else {
                    null
                }
            }
            .insertSourceSeparator { previous, next ->
                val userShouldBeShown =
                    previous == null && next is DrawerPostListItem && Auth.get().isLoggedIn()
                // Takes whatever loadUser last stored, which can be nulls if it has not succeeded
                // yet.
                if (userShouldBeShown) {
                    DrawerUserListItem(
                        subsiteName.value,
                        subsiteTitle.value,
                        userId.value
                    ).apply { setClickListener(profileListener) }

                } else {
                    null
                }
            }
            .insertSourceSeparator { _, next ->
                val spaceShouldAdded = next == null && Auth.get().isLoggedIn()
                // Tests only next, so the 10dp space goes at the end for any logged-in user, even
                // when there are no subsites.
                if (spaceShouldAdded) {
                    SpaceListItem(SpaceListItem.Data(topDp = 10))
                } else {
                    null
                }
            }
    }

    /**
     * Each listener launches in viewModelScope so the suspending emit can run from a click; the
     * analytics event is logged only after emit returns.
     */
    private val loginListener = View.OnClickListener { viewModelScope.launch {
        cellClicks.emit(Cell.AUTH)
        AnalyticsHelper.logEvent("drawer_auth_clicked")
    }}

    private val profileListener = View.OnClickListener { viewModelScope.launch {
        cellClicks.emit(Cell.PROFILE)
        AnalyticsHelper.logEvent("drawer_profile_clicked")
    }}

    private val postListener = View.OnClickListener { viewModelScope.launch {
        cellClicks.emit(Cell.NEW_POST)
        AnalyticsHelper.logEvent("drawer_new_post_clicked")
    }}

    private val favoritesListener = View.OnClickListener { viewModelScope.launch {
        cellClicks.emit(Cell.FAVORITE)
        AnalyticsHelper.logEvent("drawer_favorites_clicked")
    }}

    private val subsListener = View.OnClickListener { viewModelScope.launch {
        cellClicks.emit(Cell.SUBS)
        AnalyticsHelper.logEvent("drawer_subscriptions_clicked")
    }}

    /**
     * The position passed in by the subsite item goes onto subsiteClicks unchanged.
     */
    private val subsiteListener = object : DrawerSubsiteListItem.Listener {
        override fun onSubsiteClick(position: Int): Job = viewModelScope.launch {
            subsiteClicks.emit(position)
            AnalyticsHelper.logEvent("drawer_subsite_clicked")
        }
    }

    /**
     * Runs after all property initialisers above, so the LiveData fields exist when loadUser
     * writes them.
     */
    init {
        loadUser()
    }

    fun loadUser() = viewModelScope.launch {
        // When signed out or offline nothing is fetched and the seeded values stay.
        if (!Auth.get().isLoggedIn() || !networkManager.isOnline()) return@launch
        try {
            val response = api.subsiteMe()
            val subsite = DBSubsite.from(response.result)
            Auth.get().setSubsite(subsite, false)
            // viewModelScope dispatches on the main thread, so direct value assignment is allowed
            // here; each assignment can make the mediator emit and the drawer list rebuild.
            this@DrawerModel.subsiteName.value = subsite.name.toString()
            this@DrawerModel.subsiteTitle.value = subsite.title.toString()
            this@DrawerModel.userId.value = subsite.userId.toInt()
            this@DrawerModel.favoritesCount.value = subsite.counters?.favoritesCount ?: 0
        } catch (exception: Exception) {
            // A failure in the request or conversion is only logged; the fields keep their earlier
            // values, and Auth is untouched if the failure came before setSubsite.
            Timber.e(exception)
        }
    }
}
