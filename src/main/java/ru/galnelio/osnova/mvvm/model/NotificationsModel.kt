/*
 * Backs the notifications screen: a Paging 3 pager reads cached notifications from
 * NotificationsRepo under a per-user tag, while NotificationsPagingMediator fetches pages from the
 * API into that cache, and each cached row is wrapped as a list item wired to one shared listener.
 * Item clicks are pushed into shared flows for the UI to collect. Mute actions report their
 * outcome through messages as either a string resource id or a text string. clearNotifications
 * resets both the shown system notifications and the stored unread count.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.o
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.adapter.paging.EmptyPageError
import ru.galnelio.osnova.db.entities.DBNotification
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.notifications.Notifications
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.methods.OsnovaMethods
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.NotificationsCountRepo
import ru.galnelio.osnova.storage.NotificationsRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.usecase.blacklist.KeywordsMuteUseCase
import ru.galnelio.osnova.usecase.notification.NotificationMuteUseCase
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import ru.galnelio.osnova.view.listitem.ProfileNotificationListItem
import ru.galnelio.osnova.view.widget.OsnovaTextView
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

class NotificationsModel @Inject constructor(
    api: OsnovaMethods.Methods,
    private val notificationsCountRepo: NotificationsCountRepo,
    private val notificationsRepo: NotificationsRepo,
    private val notificationMuteUseCase: NotificationMuteUseCase,
    private val keywordsMuteUseCase: KeywordsMuteUseCase
) : ViewModel() {

    /**
     * Emits only positive unread counts, so a zero count never reaches collectors.
     */
    val nonZeroCount = notificationsCountRepo.count().o().filter { it > 0 }

    val notificationClicks = MutableSharedFlow<String>()
    val menuClicks = MutableSharedFlow<Int>()
    val subsiteClicks = MutableSharedFlow<Int>()

    /**
     * Carries Int string resource ids or String error texts, hence the Any type; collectors must
     * handle both kinds.
     */
    val messages = MutableSharedFlow<Any>()

    val linkLongClicks = MutableSharedFlow<Pair<String?, OsnovaTextView.LinkType>>()

    /**
     * Falls back to 0 when no subsite is signed in; tag below reads it during construction, so the
     * lazy value is fixed at that moment.
     */
    private val authUserId by lazy { Auth.instance.subsite?.id ?: 0 }
    private val tag = RepoTags.notifications(authUserId)

    /**
     * Pages of 20 are read from the tagged cache while the mediator refills it from the network.
     * cachedIn comes before the item mapping, so list items and their listener are created for
     * each PagingData emitted downstream. notificationListener is declared later, but it is only
     * read when pages are mapped during collection, after construction has finished.
     */
    @ExperimentalPagingApi
    val items: Flow<PagingData<OsnovaListItem>> = Pager(
        PagingConfig(20),
        remoteMediator = NotificationsPagingMediator(tag, api, notificationsRepo),
        pagingSourceFactory = { notificationsRepo.pagingSource(tag) }
    ).flow
        .cachedIn(viewModelScope)
        .map { pagingData -> pagingData.map { ProfileNotificationListItem(it).apply { setListener(notificationListener) } } }

    /**
     * Forwards each item callback into the matching shared flow by launching in viewModelScope,
     * because emit is a suspending call.
     */
    private val notificationListener = object : ProfileNotificationListItem.Listener {
        override fun onSubsiteClick(subsiteId: Int) = viewModelScope.launch { subsiteClicks.emit(subsiteId) }

        override fun onLinkLongClick(url: String?, linkType: OsnovaTextView.LinkType) = viewModelScope.launch { linkLongClicks.emit(Pair(url, linkType)) }

        override fun onNotificationClick(url: String) = viewModelScope.launch { notificationClicks.emit(url) }

        override fun onMenuClick(notificationId: Int) = viewModelScope.launch { menuClicks.emit(notificationId) }
    }

    /**
     * Zeroes the count both in preferences and in the repo that feeds nonZeroCount.
     */
    fun clearNotifications() = viewModelScope.launch {
        Notifications.getInstance().cancelAll()
        SharedPreferencesHelper.getInstance().putIntPref(SharedPreferencesEnumApp.APP_NOTIFICATIONS_COUNT, 0)
        notificationsCountRepo.updateCount(0)
    }

    fun hashtagMute(hashtag: String) = viewModelScope.launch {
        val result = keywordsMuteUseCase.execute(KeywordsMuteUseCase.Params(hashtag, true))

        when (result) {
            is Either.Success -> messages.emit(R.string.message_hashtag_ignored)
            is Either.Failure -> messages.emit(errorMessage(result.error))
        }
    }

    /**
     * On success the use case's Boolean picks the message: true selects
     * user_notifications_disabled, false the already-disabled text.
     */
    fun notificationUserMute(userId: Int, mute: Boolean) = viewModelScope.launch {
        val result = notificationMuteUseCase.execute(NotificationMuteUseCase.Params(userId, mute))

        when (result) {
            is Either.Success -> messages.emit(if (result.value) R.string.user_notifications_disabled else R.string.user_notifications_disabled_already)
            is Either.Failure -> messages.emit(errorMessage(result.error))
        }
    }

    /**
     * Turns a failure into something the UI can show. For an HTTP error it parses the error body
     * with Gson as OsnovaResultError. For an IOException it builds a fixed message with code -1.
     * Otherwise, or when parsing fails or the body is absent, it uses the exception's localized
     * message. It returns that text, or the error_while_request resource id when the text is null.
     */
    private fun errorMessage(e: Throwable): Any {
        var errorResult: OsnovaResultError? = null
        var errorType = "Unknown"
        if (e is HttpException) {
            try {
                val response = e.response()

                @Suppress("UNCHECKED_CAST")
                val converter = GsonConverterFactory
                    .create().responseBodyConverter(OsnovaResultError::class.java, arrayOf<Annotation>(), API.retrofit) as Converter<ResponseBody, *>

                errorResult = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                errorType = "HttpException: " + response?.raw()?.request?.url
            } catch (ex: Exception) {
                Timber.d(ex)
            }
        } else if (e is IOException) {
            errorType = "IOException"
            errorResult = OsnovaResultError()
            errorResult.message = "Ошибка при получении данных"
            errorResult.error = OsnovaError()
            errorResult.error?.info = mutableListOf()
            errorResult.error?.code = -1

            Timber.e(e, "OsnovaDisposable: onError, type: $errorType, code: ${errorResult.error?.code}, message: ${errorResult.message}")
        }
        if (errorResult == null) {
            errorResult = OsnovaResultError()
            errorResult.message = e.localizedMessage
            errorResult.error = OsnovaError()
            errorResult.error?.info = mutableListOf()
            errorResult.error?.code = -1

            Timber.e(e, "OsnovaDisposable: onError, type: $errorType, code: ${errorResult.error?.code}, message: ${errorResult.message}")
        }

        return errorResult.message ?: R.string.error_while_request
    }

    /**
     * Fetches notification pages from the API and stores them in NotificationsRepo under tag, the
     * same tag the pager's paging source reads.
     */
    private class NotificationsPagingMediator(
        private val tag: String,
        private val api: OsnovaMethods.Methods,
        private val notificationsRepo: NotificationsRepo
    ) : RemoteMediator<Int, DBNotification>() {

        /**
         * Always refreshes from the network when the pager starts, even if cached rows exist.
         */
        override suspend fun initialize(): InitializeAction {
            return InitializeAction.LAUNCH_INITIAL_REFRESH
        }

        override suspend fun load(
            loadType: LoadType,
            state: PagingState<Int, DBNotification>
        ): MediatorResult {
            return try {
                // Paging is forward-only: PREPEND ends at once. APPEND uses the last loaded
                // notification's id as the cursor and ends when nothing is loaded yet. For
                // example, a last id of 512 calls api.notifications(512).
                val loadKey = when (loadType) {
                    LoadType.REFRESH -> null
                    LoadType.PREPEND -> return MediatorResult.Success(true)
                    LoadType.APPEND -> state.lastItemOrNull()?.id
                        ?: return MediatorResult.Success(true)
                }

                Timber.tag(TAG).d("Mediator load loadType = $loadType, loadKey = $loadKey")

                // The id of the last loaded notification is the cursor; 0 requests the first page
                val lastId = loadKey ?: 0
                val result = if (lastId == 0) api.notifications() else api.notifications(lastId)
                val items = result.result

                // A refresh clears this tag's rows before inserting the new page, both inside
                // withTransaction; a null result is stored as an empty list.
                notificationsRepo.withTransaction {
                    if (loadType == LoadType.REFRESH) {
                        notificationsRepo.deleteByTag(tag)
                    }
                    notificationsRepo.insertAll(items ?: listOf(), tag)
                }

                // An empty first page is raised as EmptyPageError only after this tag's cached
                // rows have already been cleared.
                if (lastId == 0 && (items == null || items.isEmpty())) {
                    throw EmptyPageError()
                }
                // An empty later page marks the end of pagination.
                MediatorResult.Success(items == null || items.isEmpty())
            } catch (e: EmptyPageError) {
                MediatorResult.Error(EmptyPageError())
            } catch (e: Exception) {
                MediatorResult.Error(e)
            }
        }

    }

    /**
     * Used as the Timber tag for the mediator's load logging.
     */
    companion object {
        val TAG = NotificationsModel::class.simpleName
    }

}
