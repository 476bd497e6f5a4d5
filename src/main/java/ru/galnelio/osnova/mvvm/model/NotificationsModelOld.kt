/*
 * Backs a notifications screen: it pages notifications from the API into a per-user local
 * repository, turns the stored rows into list items and publishes them through shared flows that
 * the UI collects, along with loading, completion, click and message events. Loading starts once
 * from init with a reset. After that, the items manager asks for each further page through its
 * load-more callback, which calls the same loader without a reset. The offset and lastId fields
 * carry the paging position between those calls and are zeroed on each reset. Two mute actions run
 * use cases and report either success text or a parsed error text through messageFlow.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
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

class NotificationsModelOld @Inject constructor(
    private val api: OsnovaMethods.Methods,
    private val notificationsRepo: NotificationsRepo,
    private val notificationsCountRepo: NotificationsCountRepo,
    private val notificationMuteUseCase: NotificationMuteUseCase,
    private val keywordsMuteUseCase: KeywordsMuteUseCase
) : ViewModel() {
    /**
     * Falls back to 0 when no subsite is signed in. Because repoTag below reads it during
     * construction, the lazy value is fixed as soon as the model is created.
     */
    private val authUserId: Int by lazy { Auth.instance.subsite?.id ?: 0 }
    /**
     * Scopes every repository read, insert and delete in this class to the signed-in user's
     * notifications.
     */
    private val repoTag = RepoTags.notificationsTag(authUserId)

    /**
     * Count of notifications fetched since the last reset, used as the start position for getPage;
     * a first page of 30 results leaves it at 30 for the next call.
     */
    private var offset = 0
    /**
     * Cursor sent to the API for the next page, taken from the last fetched item; it is 0 after a
     * reset or after an empty page.
     */
    private var lastId = 0

    /**
     * Repeats are dropped before the positive filter, so counts 3, 3, 0, 2 reach collectors as 3
     * then 2; the zero written after each successful load is never emitted.
     */
    val unreadCountFlow = notificationsCountRepo.observeCount().distinctUntilChanged().filter { it > 0 }
    /**
     * These shared flows are built with no replay, so a value emitted while nothing collects is
     * dropped rather than kept for a later subscriber.
     */
    val itemsFlow = MutableSharedFlow<List<OsnovaListItem>>()
    val loadingFlow = MutableSharedFlow<Boolean>()
    val loadedFlow = MutableSharedFlow<Boolean>()

    val notificationClickFlow = MutableSharedFlow<String>()
    val menuClickFlow = MutableSharedFlow<Int>()
    val subsiteClickFlow = MutableSharedFlow<Int>()
    /**
     * Carries either a String resource id or a plain text String, so collectors must handle both
     * types.
     */
    val messageFlow = MutableSharedFlow<Any>()
    val linkLongClickFlow = MutableSharedFlow<Pair<String?, OsnovaTextView.LinkType>>()

    /**
     * The load-more callback sends each next-page request through loadNotifications without a
     * reset, so it relies on the current lastId and offset.
     */
    private val itemsManager = ItemsManager( object : OsnovaItemsManager.Callback {
        override fun onLoadMore() {
            loadNotifications(false)
        }
    })

    init {
        loadNotifications(true)
    }

    /**
     * Mutes the hashtag as a keyword and reports through messageFlow either the hashtag-ignored
     * text or an error message built below.
     */
    fun muteHashtag(hashtag: String) = viewModelScope.launch {
        when (val result = keywordsMuteUseCase.execute(KeywordsMuteUseCase.Params(hashtag, true))) {
            is Either.Success -> {
                messageFlow.emit(R.string.message_hashtag_ignored)
            }
            is Either.Failure -> {
                val error = result.error
                var errorType = "Unknown"
                // Builds an OsnovaResultError from the failure. An HTTP error has its body parsed
                // with a Gson converter from the shared Retrofit instance, and an I/O error gets a
                // fixed text with code -1. Anything else, or an HTTP error whose body is missing
                // or cannot be parsed, falls through to the elvis default, which uses the
                // exception's localized message.
                val resultError = when (error) {
                    is HttpException -> {
                        var httpError: OsnovaResultError? = null
                        try {
                            val response = error.response()
                            val converter = GsonConverterFactory.create().responseBodyConverter(
                                OsnovaResultError::class.java, arrayOfNulls<Annotation>(0), API.retrofit
                            ) as Converter<ResponseBody, *>
                            httpError = response?.errorBody()?.let {
                                converter.convert(it) as OsnovaResultError
                            }
                            errorType = "HttpException: ${response?.raw()?.request?.url}"
                        } catch (exception: Exception) {
                            Timber.d(exception)
                        }
                        httpError
                    }
                    is IOException -> {
                        errorType = "IOException"
                        OsnovaResultError().apply {
                            this.error = OsnovaError().apply {
                                code = -1
                                info = ArrayList()
                            }
                            message = "Ошибка при получении данных"
                            Timber.e(
                                error, "OsnovaDisposable: onError, type: IOException, " +
                                "code: ${this.error?.code}, message: $message"
                            )
                        }
                    }
                    else -> null
                } ?: OsnovaResultError().apply {
                    this.error = OsnovaError().apply {
                        code = -1
                        info = ArrayList()
                    }
                    message = error.localizedMessage
                    Timber.e(
                        error,
                        "OsnovaDisposable: onError, type: $errorType, code: ${this.error?.code}, message: $message",
                    )
                }

                // Emits the server's message text, or a generic request-error string resource when
                // that text is null.
                messageFlow.emit(resultError.message ?: R.string.error_while_request)
            }
        }
    }

    /**
     * A reset reloads from the first page and clears the stored notifications; without a reset,
     * the loader appends the page that follows lastId.
     */
    fun loadNotifications(reset: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            if (reset) {
                loadingFlow.emit(true)

                offset = 0
                lastId = 0
            } else {
                // Before a next-page request, the manager is put in state 2 and the list is
                // republished, so the change shows while the request is pending.
                itemsManager.setState(2)
                itemsFlow.emit(itemsManager.getListItems())
            }

            // Any exception from the request, the repository or the emissions lands in onFailure
            // below.
            runCatching {
                val items = withContext(Dispatchers.IO) {
                    (if (reset) {
                        api.notifications()
                    } else {
                        api.notifications(lastId)
                    }).result
                }

                // An empty or null page sets state 0 at once. The repository step still runs
                // afterwards, so a reset with no results still wipes the stored notifications.
                if (items.isNullOrEmpty()) {
                    itemsManager.setState(0)
                    itemsFlow.emit(itemsManager.getListItems())
                }

                withContext(Dispatchers.IO) {
                    if (reset) {
                        notificationsRepo.deleteAll(repoTag)
                    }
                    // A null result skips the insert and the paging, and the offset then grows by
                    // 0.
                    items ?: return@withContext

                    notificationsRepo.insertAll(items, repoTag)

                    // The list is rebuilt from the repository, not from the raw response: up to 20
                    // rows starting at offset, which replace the list on a reset and are appended
                    // otherwise.
                    notificationsRepo.getPage(repoTag, 20, offset).also {
                        itemsManager.addItems(it, reset)
                    }
                    itemsManager.setState(3)
                }

                offset += items?.size ?: 0
                // For example, if the page ends with an entry whose lastId is 57, the next
                // load-more call requests notifications(57).
                lastId = if (items.isNullOrEmpty()) 0 else items.last().lastId

                loadedFlow.emit(true)

                // A successful load counts as reading: system notifications are cleared, and the
                // unread count is set to zero in both the preferences and the count repository.
                Notifications.getInstance().clearAll()
                SharedPreferencesHelper.instance.putIntPref(
                    SharedPreferencesEnumApp.APP_NOTIFICATIONS_COUNT, 0
                )
                notificationsCountRepo.setCount(0)

                // An empty list shows the placeholder message; otherwise any message is hidden and
                // the list is republished.
                if (itemsManager.items.isEmpty()) {
                    setMessage(R.string.nothing_yet, R.string.placeholder_profile_notifications_empty)
                } else {
                    clearMessage()
                    itemsFlow.emit(itemsManager.getListItems())
                }

                loadingFlow.emit(false)
            }.onFailure {
                loadingFlow.emit(false)
                // NoSuchElementException only resets the state. Other errors replace the screen
                // with an error message on a reset or when no items are shown yet; otherwise they
                // set state 1 and the existing items stay.
                when (it) {
                    is NoSuchElementException ->
                        itemsManager.setState(0)
                    else -> if (reset || itemsManager.items.size <= 0)
                        setMessage(R.string.error_default, R.string.error_loading_wrong)
                    else
                        itemsManager.setState(1)
                }
                itemsFlow.emit(itemsManager.getListItems())
            }
        }
    }

    /**
     * The yes flag is passed to the use case. A true result means notifications were disabled now
     * and false means they already were; failures become a message the same way as in muteHashtag.
     */
    fun muteNotificationUser(userId: Int, yes: Boolean) = viewModelScope.launch {
        when (val result = notificationMuteUseCase
            .execute(NotificationMuteUseCase.Params(userId, yes))) {
            is Either.Success -> {
                messageFlow.emit(
                    if (result.value) R.string.user_notifications_disabled else R.string.user_notifications_disabled_already
                )
            }
            is Either.Failure -> {
                val error = result.error
                var errorType = "Unknown"
                val resultError = when (error) {
                    is HttpException -> {
                        var httpError: OsnovaResultError? = null
                        try {
                            val response = error.response()
                            val converter = GsonConverterFactory.create().responseBodyConverter(
                                OsnovaResultError::class.java, arrayOfNulls<Annotation>(0), API.retrofit
                            ) as Converter<ResponseBody, *>
                            httpError = response?.errorBody()?.let {
                                converter.convert(it) as OsnovaResultError
                            }
                            errorType = "HttpException: ${response?.raw()?.request?.url}"
                        } catch (exception: Exception) {
                            Timber.d(exception)
                        }
                        httpError
                    }
                    is IOException -> {
                        errorType = "IOException"
                        OsnovaResultError().apply {
                            this.error = OsnovaError().apply {
                                code = -1
                                info = ArrayList()
                            }
                            message = "Ошибка при получении данных"
                            Timber.e(
                                error, "OsnovaDisposable: onError, type: IOException, " +
                                "code: ${this.error?.code}, message: $message"
                            )
                        }
                    }
                    else -> null
                } ?: OsnovaResultError().apply {
                    this.error = OsnovaError().apply {
                        code = -1
                        info = ArrayList()
                    }
                    message = error.localizedMessage
                    Timber.e(
                        error,
                        "OsnovaDisposable: onError, type: $errorType, code: ${this.error?.code}, message: $message",
                    )
                }

                messageFlow.emit(resultError.message ?: R.string.error_while_request)
            }
        }
    }

    /**
     * Replaces the whole list with stored notifications from fromId onward without calling the
     * API; failures are only logged.
     */
    fun refresh(fromId: Int = 0) {
        viewModelScope.launch (Dispatchers.Main) {
            runCatching {
                withContext(Dispatchers.IO) {
                    notificationsRepo.getFrom(repoTag, fromId).also { items ->
                        itemsManager.addItems(items, true)
                    }
                }
                itemsFlow.emit(itemsManager.getListItems())
            }.onFailure(Timber::e)
        }
    }

    /**
     * Runs in its own coroutine, so the caller carries on before the message is shown; the state
     * is set to 0 along with the message.
     */
    private fun setMessage(@StringRes title: Int, @StringRes text: Int) = viewModelScope.launch {
        itemsManager.showMessage(title, text)
        itemsManager.setState(0)
        itemsFlow.emit(itemsManager.getListItems())
    }

    /**
     * Also launched separately: state 0 is set after the message is hidden, and then the list is
     * republished.
     */
    private fun clearMessage() = viewModelScope.launch {
        itemsManager.hideMessage()
        itemsManager.setState(0)
        itemsFlow.emit(itemsManager.getListItems())
    }

    /**
     * Declared inner so that its item listener can launch in the model's scope and emit on the
     * model's click flows.
     */
    inner class ItemsManager(callback: OsnovaItemsManager.Callback): OsnovaItemsManager(callback) {
        val items = mutableListOf<OsnovaListItem>()

        /**
         * Returns the live mutable list rather than a copy, so later addItems calls change what
         * callers already hold.
         */
        override fun getDataItems(): List<OsnovaListItem> {
            return items
        }

        /**
         * Wraps each stored notification in a list item wired to the shared listener; with
         * refresh, the existing items are cleared first, otherwise the new ones are appended.
         */
        fun addItems(newItems: List<DBNotification>, refresh: Boolean) {
            if (refresh) {
                items.clear()
            }

            items.addAll(
                newItems.map {
                    ProfileNotificationListItem(it).apply {
                        setListener(notificationListener)
                    }
                }
            )
        }

        /**
         * A single listener serves all items; each callback launches a coroutine in the model's
         * scope to emit its event and returns that Job.
         */
        private val notificationListener = object : ProfileNotificationListItem.Listener {
            override fun onSubsiteClick(id: Int) = viewModelScope.launch {
                subsiteClickFlow.emit(id)
            }

            override fun onLinkLongClick(url: String?, type: OsnovaTextView.LinkType) = viewModelScope.launch {
                linkLongClickFlow.emit(Pair(url, type))
            }

            override fun onNotificationClick(url: String) = viewModelScope.launch {
                notificationClickFlow.emit(url)
            }

            override fun onMenuClick(id: Int) = viewModelScope.launch {
                menuClickFlow.emit(id)
            }
        }
    }
}
