/*
 * Backs the notifications screen. A Pager joins the Room paging source and the server mediator,
 * and each stored notification is mapped to a list item that shares one click listener. The screen
 * drives the model through isScreenActive, load state reports and menu choices. The model answers
 * with one-off flows: refreshing the adapter, scrolling to the top, showing a menu and signalling
 * that a refresh has ended. Marking notifications read and muting a user run through use cases in
 * viewModelScope, and their failures are caught rather than thrown.
 */
package ru.galnelio.osnova.mvvm.model.notifications

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadState
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.cachedIn
import androidx.paging.map
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_notifications.bans.model.BannedContentParam
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.db.entities.DBNotification
import ru.galnelio.osnova.mapper.NotificationModelMapper
import ru.galnelio.osnova.models.NotificationModel
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.model.notifications.pagingMediator.NotificationPagingMediator
import ru.galnelio.osnova.storage.NotificationsCountRepo
import ru.galnelio.osnova.storage.NotificationsRepo
import ru.galnelio.osnova.usecase.notification.NotificationMuteUseCase
import ru.galnelio.osnova.usecase.notification.NotificationsReadUseCase
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.osnova.view.listitem.ProfileNotificationListItem
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

/**
 * The notifications tab: the stored notifications, newest first, paged from the server by
 * [NotificationPagingMediator]; opening the screen marks them seen.
 */
@OptIn(ExperimentalPagingApi::class)
@HiltViewModel
class NotificationsModel @Inject constructor(
    @ApplicationContext private val context: Context,
    val referrerProvider: AnalyticsManager,
    val notificationRepository: NotificationsRepo,
    notificationsCountRepo: NotificationsCountRepo,
    notificationPagingMediator: NotificationPagingMediator,
    private val auth: Auth,
    private val notificationsReadUseCase: NotificationsReadUseCase,
    private val notificationMuteUseCase: NotificationMuteUseCase,
    snackbarDelegate: SnackbarDelegate,
    navigationEventBus: NavigationEventBus,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate,
) : ViewModel(),
    SnackbarDelegate by snackbarDelegate,
    NavigationEventBus by navigationEventBus,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /**
     * The item id is the ordinal, so the order of the entries is what ties a chosen id back to its
     * action.
     */
    enum class MenuItem(val icon: Int, val text: Int) {
        MARK_ALL_AS_READ(R.drawable.osnova_theme_ic_check, R.string.notifications_read_all),
        SETTINGS(R.drawable.ic_bell, R.string.settings_notifications),
        MUTE_FROM_USER(R.drawable.osnova_theme_ic_mute, R.string.action_user_unsubscribe_notifications);

        // The item id is the ordinal, which onMenuItemSelected reads back.
        val item get() = OsnovaMenu.Item(ordinal, icon, text)
    }

    /** A menu to show at [anchor]: the screen's own, or one notification's (its author's). */
    sealed class Menu(val anchor: Point, val items: List<OsnovaMenu.Item>) {
        /**
         * The screen menu offers only marking everything read and the settings.
         */
        class ScreenMenu(anchor: Point) : Menu(anchor, listOf(MenuItem.MARK_ALL_AS_READ.item, MenuItem.SETTINGS.item))
        /**
         * Carries the user id that onMenuItemSelected needs to mute that user.
         */
        class NotificationMenu(anchor: Point, val userId: Int) : Menu(anchor, listOf(MenuItem.MUTE_FROM_USER.item))
    }

    /**
     * While it is true the screen counts as shown: it drives both notificationViewed and
     * reloadEvent.
     */
    val isScreenActive = MutableStateFlow(false)
    // Kept until the screen collects it: a refresh asked for in onViewCreated comes before the screen is started.
    private val adapterRefreshChannel = Channel<Unit>(Channel.CONFLATED)
    /**
     * receiveAsFlow hands each refresh to one collector only. Because the channel is conflated,
     * several requests sent before collection start merge into one.
     */
    val adapterRefreshEvent = adapterRefreshChannel.receiveAsFlow()
    /**
     * Has no replay or buffer, so a signal emitted while nobody collects is lost.
     */
    val refreshFinished = MutableSharedFlow<Unit>()
    val scrollToTopEvent = MutableSharedFlow<Unit>()
    val menuEvent = MutableSharedFlow<Menu>()
    /**
     * True only while the refresh load is running.
     */
    val isMockVisible = MutableStateFlow(false)
    /**
     * True only when the refresh has finished without error. An error leaves this false and also
     * hides the mock.
     */
    val isIdle = MutableStateFlow(false)

    // Each start of the screen counts as seeing the notifications.
    val notificationViewed: Flow<Boolean> = isScreenActive.filter { it }

    // A new notification counted while the screen is shown reloads the list.
    val reloadEvent: Flow<Int> = combine(notificationsCountRepo.dao.observeCount().filterNotNull().drop(1), isScreenActive) { count, active -> count.takeIf { active && it > 0 } }
        .filterNotNull()

    /**
     * Every content click marks its own notification read before it navigates or opens the link.
     * The menu and avatar clicks do not.
     */
    private val notificationListener = object : ProfileNotificationListItem.Listener {
        override fun onAchievementClick(notificationId: Int, achievementId: Long) {
            read(notificationId)
            viewModelScope.launch { navigate(ScreenData.ById(R.id.achievements, null)) }
        }
        override fun onMetaClick(meta: NotificationModel.Meta, notificationId: Int) {
            read(notificationId)
            val param = BannedContentParam(meta.message, meta.title, meta.entityId, meta.entityType)
            viewModelScope.launch { navigate(ScreenData.ByNavDirections(GraphsDirections.toBannedContent(param))) }
        }
        override fun onUrlClick(notificationId: Int, url: String) {
            read(notificationId)
            Main.openOsnovaLink(context, url, true)
        }
        override fun onMenuClick(view: View, userId: Int) {
            // getLocationInWindow fills x and y, and the anchor is the view's top-right corner.
            // For example, a view at x 100 with width 40 anchors the menu at x 140.
            val location = IntArray(2).also(view::getLocationInWindow)
            viewModelScope.launch { menuEvent.emit(Menu.NotificationMenu(Point(location[0] + view.width, location[1]), userId)) }
        }
        override fun onAvatarClick(userId: Int) {
            viewModelScope.launch { navigate(ScreenData.ByNavDirections(GraphsDirections.toSubsite(userId))) }
        }
    }

    // The source the list reads now. Room drops a change that comes while a source's first load
    // runs, as the mediator's first page may: the source is invalidated once the page is stored.
    private var pagingSource: PagingSource<Int, DBNotification>? = null

    /**
     * Loads pages of 20. Only a successful REFRESH from the mediator invalidates the source;
     * appends and errors leave it alone. The factory stores each new source so that the next
     * invalidation reaches the one the list is reading. cachedIn keeps the loaded pages for as
     * long as the model lives, so the screen can collect again without a new load.
     */
    val pagingData: Flow<PagingData<ListItem>> = Pager(
        PagingConfig(20),
        remoteMediator = object : RemoteMediator<Int, DBNotification>() {
            override suspend fun load(loadType: LoadType, state: PagingState<Int, DBNotification>) = notificationPagingMediator.load(loadType, state)
                .also { if (loadType == LoadType.REFRESH && it is MediatorResult.Success) pagingSource?.invalidate() }
        },
        pagingSourceFactory = { notificationRepository.dao.pagingSource().also { pagingSource = it } }
    ).flow
        .map { data -> data.map<_, ListItem> { ProfileNotificationListItem(NotificationModelMapper.toModel(it)).apply { listener = notificationListener } } }
        .cachedIn(viewModelScope)

    /**
     * Runs without waiting, and its result and any failure are ignored.
     */
    private fun read(notificationId: Int) {
        viewModelScope.launch { notificationsReadUseCase.executeCatching(NotificationsReadUseCase.Action.ReadById(notificationId.toLong())) }
    }

    /**
     * Sends the same ViewAll action as marking all read, but without refreshing the adapter.
     */
    fun onNotificationViewed() {
        viewModelScope.launch { notificationsReadUseCase.executeCatching(NotificationsReadUseCase.Action.ViewAll) }
    }

    fun onMoreClick() {
        // Anchors the screen menu at the right edge of the display, at the top.
        viewModelScope.launch { menuEvent.emit(Menu.ScreenMenu(Point(Resources.getSystem().displayMetrics.widthPixels, 0))) }
    }

    /**
     * The item is the id built from the ordinal. The cast holds because only NotificationMenu
     * lists MUTE_FROM_USER.
     */
    fun onMenuItemSelected(menu: Menu, item: Int) = when (MenuItem.entries[item]) {
        MenuItem.MARK_ALL_AS_READ -> onMarkAllAsRead()
        MenuItem.SETTINGS -> onNotificationSettingsClick()
        MenuItem.MUTE_FROM_USER -> onMuteNotificationFromUser((menu as Menu.NotificationMenu).userId)
    }

    /**
     * The refresh is sent only after the use case returns, and it is sent whether the call failed
     * or not.
     */
    fun onMarkAllAsRead() {
        viewModelScope.launch {
            // The refetched page carries the read statuses.
            notificationsReadUseCase.executeCatching(NotificationsReadUseCase.Action.ViewAll)
            adapterRefreshChannel.send(Unit)
        }
    }

    fun onNotificationSettingsClick() {
        viewModelScope.launch { navigate(ScreenData.ById(R.id.preferencesNotifications, null)) }
    }

    fun onMuteNotificationFromUser(userId: Int) {
        viewModelScope.launch {
            // valueOrNull gives null on failure. True means the user was muted now, and false
            // means they were muted already.
            val muted = notificationMuteUseCase.executeCatching(NotificationMuteUseCase.Params(userId)).valueOrNull()
            showText(Text.Resource(when (muted) {
                true -> R.string.user_notifications_disabled
                false -> R.string.user_notifications_disabled_already
                null -> R.string.error_while_request
            }), CustomSnackbarDuration.Short)
        }
    }

    /**
     * A manual refresh also scrolls the list back to its top.
     */
    fun onRefresh() = reload(withScroll = true)

    /** Refetches the first page; with [withScroll] the list shows its top again. */
    fun reload(withScroll: Boolean) {
        // The adapter refresh is queued before the scroll is emitted. The scroll emit may wait for
        // its collectors.
        viewModelScope.launch {
            adapterRefreshChannel.send(Unit)
            if (withScroll) scrollToTopEvent.emit(Unit)
        }
    }

    /**
     * A Loading refresh shows the mock and clears isIdle. NotLoading sets isIdle. An Error clears
     * both flags. Any state other than Loading signals refreshFinished.
     */
    fun onLoadStatesChanged(states: CombinedLoadStates) {
        val refresh = states.refresh
        isIdle.value = refresh is LoadState.NotLoading
        isMockVisible.value = refresh is LoadState.Loading
        if (refresh !is LoadState.Loading) viewModelScope.launch { refreshFinished.emit(Unit) }
    }

    fun navigateToAuthIfNeeded() {
        // A guest is sent to sign in; a signed-in user stays here.
        if (!auth.isLoggedIn()) viewModelScope.launch { navigate(ScreenData.ByNavDirections(GraphsDirections.toAuth())) }
    }

    // The list loads itself when first collected; a signed-in user coming back refreshes it.
    fun refreshIfNeeded() {
        // isIdle starts false and is false again after an error, so the list is not reloaded
        // before its first load ends or after it fails.
        if (auth.isLoggedIn() && isIdle.value) reload(withScroll = false)
    }
}
