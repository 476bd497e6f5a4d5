/*
 * Builds the list rows of a subsite's info screen (description, rules, contacts, subscriptions and
 * subscribers) and exposes them as LiveData. It also loads the subsite and turns user actions into
 * events. Each emission of the repository's subsite LiveData hands the subsite to the inner
 * ItemsManager, which rebuilds the rows in getDataItems and posts them. Row listeners report back
 * through a CustomCallback object that posts events or calls use cases, and "more" taps change
 * section flags or limits before a rebuild. loadSubsite reads the repository before the API and
 * tracks progress in networkState, and toResultError turns any failure into an OsnovaResultError.
 */
package ru.galnelio.osnova.mvvm.model

import android.graphics.Paint
import android.graphics.Rect
import android.view.Gravity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.IOException
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.adapter.WrappedListItem
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.blacklist.KeywordsMuteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeUseCase
import ru.galnelio.osnova.view.listitem.DiscoverySubsiteV2SmallListItem
import ru.galnelio.osnova.view.listitem.DividerListItem
import ru.galnelio.osnova.view.listitem.InfoTextListItem
import ru.galnelio.osnova.view.listitem.InfoTextLongListItem
import ru.galnelio.osnova.view.listitem.InfoTitleListItem
import ru.galnelio.osnova.view.listitem.MessageListItem
import ru.galnelio.osnova.view.listitem.SectionMoreListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.widget.OsnovaTextView
import timber.log.Timber

/**
 * ViewModel built through the assisted Factory. textSize and columnCount only feed the line
 * estimate that decides whether the description and rules are cut to four lines.
 */
class SubsiteInfoModel @AssistedInject constructor(
    @Assisted("subsiteId") private val subsiteId: Int,
    @Assisted private val textSize: Float,
    @Assisted("columnCount") private val columnCount: Int,
    private val subsitesRepo: SubsitesRepo,
    private val subsiteSubscribeUseCase: SubsiteSubscribeUseCase,
    private val keywordsMuteUseCase: KeywordsMuteUseCase,
    private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
) : BaseViewModel() {
    /**
     * Load status with an optional title and text. Both are typed Any? so they can hold either a
     * string resource id or a ready message, since loadSubsite passes both kinds.
     */
    class NetworkState(
        val status: Status,
        private val title: Any? = null,
        val text: Any? = null
    ) {
        enum class Status {
            RUNNING, SUCCESS, FAILED
        }

        /**
         * Compares status, title and text by value, so two failed states with the same message are
         * equal even though title is private. hashCode combines the same three fields to keep the
         * equals contract.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NetworkState) return false
            if (status != other.status) return false
            if (title != other.title) return false
            if (text != other.text) return false
            return true
        }

        override fun hashCode(): Int {
            var result = status.hashCode()
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (text?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "NetworkState(status=$status, title=$title, text=$text)"
        }

        /**
         * Shared success and running instances. failed takes text first and title second, the
         * reverse of the constructor's order.
         */
        companion object {
            val successState = NetworkState(Status.SUCCESS)
            val runningState = NetworkState(Status.RUNNING)
            fun failed(text: Any?, title: Any? = null) = NetworkState(Status.FAILED, title, text)
        }
    }

    /**
     * Current load status. loadSubsite reads its value to skip a second request while one is
     * RUNNING.
     */
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Posted when the subscribers section's "more" row is tapped.
     */
    val subscribersEvent = MutableLiveData<LiveDataEvent<Boolean>>()
    /**
     * Posted when the subscriptions section's "more" row is tapped.
     */
    val subscriptionsEvent = MutableLiveData<LiveDataEvent<Boolean>>()
    val messageEvent = MutableLiveData<LiveDataEvent<String>>()
    // A link of a contact row to open, and a link tapped in the description or rules with its type
    val openLinkEvent = MutableLiveData<LiveDataEvent<String>>()
    val hashtagEvent = MutableLiveData<LiveDataEvent<Pair<String, OsnovaTextView.LinkType>>>()

    /**
     * Bridges row listeners to the ViewModel. Clicks become posted events, section changes rebuild
     * the list, and subscribe taps call the use case.
     */
    private val itemsManager = ItemsManager(object : CustomCallback {
        override fun onSubsiteClick(subsiteId: Int) {
            pageChangedEvent.postEvent(subsiteId)
        }

        override fun onSectionChanged(tag: String) {
            refreshItems()
        }

        // For a logged-in user the use case runs on viewModelScope. On success the row's callback
        // gets the requested state; on failure a message is posted and the callback gets the
        // opposite value so the row can revert. For a logged-out user only authRequiredEvent is
        // posted, and the callback is never called.
        override fun onSubsiteSubscribe(subsiteId: Int, tag: String, subscribe: Boolean, callback: (Boolean) -> Unit) {
            if (Auth.instance.isLoggedIn()) {
                viewModelScope.launch {
                    when (val result = subsiteSubscribeUseCase(SubsiteSubscribeUseCase.Params(subsiteId, tag, subscribe))) {
                        is Either.Success -> callback.invoke(subscribe)
                        is Either.Failure -> {
                            val error = result.exception.toResultError()
                            // Falls back to a string resource when the parsed error carries no
                            // message.
                            messages.postEvent(error.message ?: R.string.error_while_request)
                            callback.invoke(!subscribe)
                        }
                    }
                }
            } else {
                authRequiredEvent.postEvent(true)
            }
        }

        override fun onSubscribersClick() {
            subscribersEvent.postEvent(true)
        }

        override fun onSubscriptionsClick() {
            subscriptionsEvent.postEvent(true)
        }

        override fun onLinkClick(url: String) {
            openLinkEvent.postEvent(url)
        }
    })

    /**
     * Holds the current subsite and the display state: per-section row limits and the expanded
     * flags for description and rules. It turns these into rows. A change to any of these fields
     * only shows after refresh rebuilds and posts the list.
     */
    private inner class ItemsManager(customCallback: CustomCallback) : OsnovaItemsManager(customCallback) {
        private var subsite: SubsitePOJO? = null
        // Link targets of the contact rows, indexed by each row's position. It is cleared and
        // refilled on every getDataItems call.
        private val links = ArrayList<String>()
        // Row limits keyed by section tag. A missing key means the default (3 for contacts), and
        // Int.MAX_VALUE means show all.
        val sectionLimits = HashMap<String, Int>()
        var showAllDescription = false
        var showAllRules = false

        private val itemsLiveData = MutableLiveData<List<OsnovaListItem>>()
        // Description and rules expand in place, while subscriptions and subscribers open other
        // screens through the callback. Any other tag, such as contacts, lifts its limit to
        // Int.MAX_VALUE and rebuilds through onSectionChanged.
        private val sectionMoreListener = object : SectionMoreListItem.SectionMoreListener {
            override fun onMoreClick(sectionTag: String) {
                when (sectionTag) {
                    SUBSITE_SUMMARY_SECTION_DESCRIPTION -> {
                        showAllDescription = true
                        refresh()
                    }
                    SUBSITE_SUMMARY_SECTION_RULES -> {
                        showAllRules = true
                        refresh()
                    }
                    SUBSITE_SUMMARY_SECTION_SUBSCRIPTIONS -> customCallback.onSubscriptionsClick()
                    SUBSITE_SUMMARY_SECTION_SUBSCRIBERS -> customCallback.onSubscribersClick()
                    else -> {
                        sectionLimits[sectionTag] = Int.MAX_VALUE
                        customCallback.onSectionChanged(sectionTag)
                    }
                }
            }
        }
        private val subsiteListener = SubsiteItemListener(customCallback)
        private val infoTextListener = object : InfoTextListItem.Listener {
            // The index is the position given to the tapped InfoTextListItem. It equals that row's
            // index in links because a link and its row are always added together.
            override fun onSelect(index: Int) {
                val link = links[index]
                if (link.isNotEmpty()) {
                    customCallback.onLinkClick(link)
                }
            }
        }

        // Rebuilds every row from the held subsite. Returns an empty list while no subsite has
        // been set.
        override fun getDataItems(): List<OsnovaListItem> {
            links.clear()
            val items = mutableListOf<OsnovaListItem>()

            subsite?.let { subsite ->
                val isLoggedIn = Auth.instance.isCurrentUser(subsite.id)
                items.add(WrappedListItem(SpaceListItem(SpaceListItem.Data(24))))

                val description = subsite.description
                if (!description.isNullOrEmpty()) {
                    val rect = Rect()
                    val paint = Paint().apply {
                        textSize = this@SubsiteInfoModel.textSize
                    }
                    // Measures the whole description as a single line at the ViewModel's textSize.
                    // Its pixel width divided by columnCount gives the line estimate below.
                    paint.getTextBounds(description, 0, description.length, rect)
                    // Estimated number of lines the text takes at the available width
                    val lines = ceil(rect.width().toFloat() / columnCount).toInt()
                    items.addAll(
                        listOf(
                            WrappedListItem(InfoTitleListItem(textRes = R.string.section_summary)),
                            WrappedListItem(SpaceListItem(SpaceListItem.Data(12))),
                            WrappedListItem(InfoTextLongListItem(
                                description, dynamicColors,
                                maxLines = if (lines > 4 && !showAllDescription) 4 else Int.MAX_VALUE
                            ).apply {
                                setMarkdownListener(markdownListener)
                            })
                        )
                    )

                    // Same test as maxLines above. Example: width 1800 / columnCount 400 →
                    // ceil(4.5) = 5 > 4, so the text is capped at 4 lines and this "more" row
                    // follows. After a tap sets showAllDescription, both checks fail and the full
                    // text shows.
                    if (lines > 4 && !showAllDescription) {
                        items.add(SectionMoreListItem(SUBSITE_SUMMARY_SECTION_DESCRIPTION, 2).apply {
                            listener = sectionMoreListener
                        })
                    }

                    items.add(WrappedListItem(SpaceListItem(SpaceListItem.Data(24))))
                }

                val rules = subsite.rules
                // Rules use the same measure and 4-line cap as the description, with showAllRules
                // as their expand flag.
                if (!rules.isNullOrEmpty()) {
                    val rect = Rect()
                    val paint = Paint().apply {
                        textSize = this@SubsiteInfoModel.textSize
                    }
                    paint.getTextBounds(rules, 0, rules.length, rect)
                    val lines = ceil(rect.width().toFloat() / columnCount).toInt()
                    items.addAll(
                        listOf(
                            WrappedListItem(InfoTitleListItem(textRes = R.string.section_rules)),
                            WrappedListItem(SpaceListItem(SpaceListItem.Data(12))),
                            WrappedListItem(InfoTextLongListItem(
                                rules, dynamicColors,
                                maxLines = if (lines > 4 && !showAllRules) 4 else Int.MAX_VALUE
                            ).apply {
                                setMarkdownListener(markdownListener)
                            })
                        )
                    )
                    if (lines > 4 && !showAllRules) {
                        items.add(SectionMoreListItem(SUBSITE_SUMMARY_SECTION_RULES, 2).apply {
                            listener = sectionMoreListener
                        })
                    }

                    items.add(WrappedListItem(SpaceListItem(SpaceListItem.Data(24))))
                }

                val contactItems = mutableListOf<OsnovaListItem>()
                // Three contact rows by default. A "more" tap on the contacts section stores
                // Int.MAX_VALUE here.
                val contactCount = sectionLimits.getOrDefault(SUBSITE_SUMMARY_SECTION_CONTACTS, 3)

                // Subscriptions and subscribers are also built inside this block, so they appear
                // only when contacts is non-null.
                subsite.contacts?.let { contact ->
                    contact.email?.let {
                        // Each link is added together with its row. position is read from
                        // contactItems.size before the add, which keeps the row position equal to
                        // its index in links.
                        links.add(it)
                        contactItems.add(
                            WrappedListItem(InfoTextListItem(
                                text = it,
                                position = contactItems.size,
                                textColor = R.color.osnova_theme_skins_TextPrimaryDefault
                            ).apply {
                                setListener(infoTextListener)
                            })
                        )
                    }

                    contact.siteUrl?.let {
                        links.add(it)
                        contactItems.add(
                            WrappedListItem(InfoTextListItem(
                                text = contact.siteTitle ?: it,
                                position = contactItems.size,
                                textColor = R.color.osnova_theme_skins_TextPrimaryDefault
                            ).apply {
                                setListener(infoTextListener)
                            })
                        )
                    }

                    /* Social networks */
                    contact.socials?.forEach { account ->
                        if (!account.url.isNullOrEmpty() && !account.username.isNullOrEmpty()) {
                            links.add(account.url.toString())
                            contactItems.add(
                                WrappedListItem(InfoTextListItem(
                                    text = account.username,
                                    position = contactItems.size,
                                    textColor = R.color.osnova_theme_skins_TextPrimaryDefault
                                ).apply {
                                    setListener(infoTextListener)
                                })
                            )
                        }
                    }

                    if (contactItems.isNotEmpty()) {
                        // Example: 5 contact rows with the default limit 3 give 3 rows, 2 dividers
                        // between them and a "more" row. After the tap the limit is Int.MAX_VALUE,
                        // so all 5 rows show with no "more" row.
                        val max = min(contactCount, contactItems.size)
                        items.addAll(
                            listOf(
                                WrappedListItem(InfoTitleListItem(textRes = R.string.section_contacts)),
                                WrappedListItem(SpaceListItem(SpaceListItem.Data(heightRes = R.dimen.app_margin_half)))
                            )
                        )
                        for (i in 0 until max) {
                            items.add(contactItems[i])
                            // Dividers go only between rows, never after the last one.
                            if (i < max - 1) {
                                items.add(WrappedListItem(DividerListItem(64, marginStartRes = R.dimen.app_margin)))
                            }
                        }

                        if (contactCount != Int.MAX_VALUE && max < contactItems.size) {
                            items.add(
                                SectionMoreListItem(
                                    SUBSITE_SUMMARY_SECTION_CONTACTS, 2
                                ).apply { listener = sectionMoreListener }
                            )
                        }

                        items.add(WrappedListItem(SpaceListItem(SpaceListItem.Data(28))))
                    }

                    val linkedItems = arrayListOf<OsnovaListItem>()
                    /* Subscriptions */
                    if (subsite.subscriptions.isNotEmpty()) {
                        linkedItems.addAll(
                            listOf(
                                WrappedListItem(InfoTitleListItem(textRes = R.string.title_subs)),
                                WrappedListItem(SpaceListItem(SpaceListItem.Data(heightRes = R.dimen.app_margin_half)))
                            )
                        )

                        subsite.subscriptions.forEach {
                            linkedItems.add(
                                DiscoverySubsiteV2SmallListItem(
                                    id = it.id,
                                    tag = it.inAppTagName,
                                    name = it.name,
                                    avatar = it.avatarUrl,
                                    isSubscribed = it.isSubscribed == true,
                                    isSubscribeButtonEnabled = !isLoggedIn || it.isSubscribed != true
                                ).apply { listener = subsiteListener }
                            )
                        }

                        linkedItems.add(SectionMoreListItem(SUBSITE_SUMMARY_SECTION_SUBSCRIPTIONS, 1).apply {
                            listener = sectionMoreListener
                        })
                        linkedItems.add(WrappedListItem(SpaceListItem(SpaceListItem.Data(28))))
                    }
                    items.addAll(linkedItems)

                    // The same buffer is reused for subscribers. It is cleared after its
                    // subscription rows were copied into items.
                    linkedItems.clear()
                    /* Subscribers */
                    if (subsite.subscribers.isNotEmpty()) {
                        linkedItems.addAll(
                            listOf(
                                WrappedListItem(InfoTitleListItem(textRes = R.string.subscribers)),
                                WrappedListItem(SpaceListItem(SpaceListItem.Data(heightRes = R.dimen.app_margin_half)))
                            )
                        )

                        subsite.subscribers.forEach {
                            linkedItems.add(
                                DiscoverySubsiteV2SmallListItem(
                                    id = it.id,
                                    tag = it.inAppTagName,
                                    name = it.name,
                                    avatar = it.avatarUrl,
                                    isSubscribed = it.isSubscribed == true,
                                    isSubscribeButtonEnabled = it.isSubscribed != true
                                ).apply { listener = subsiteListener }
                            )
                        }

                        // Missing counters count as zero, so no "more" row is shown.
                        val subscribersCount = subsite.counters?.subscribers ?: 0
                        if (subscribersCount > 0) {
                            linkedItems.add(SectionMoreListItem(SUBSITE_SUMMARY_SECTION_SUBSCRIBERS, 1).apply {
                                listener = sectionMoreListener
                            })
                        }
                        linkedItems.add(WrappedListItem(SpaceListItem(SpaceListItem.Data(20))))
                    }
                    items.addAll(linkedItems)
                }

                // A size of 1 means only the leading 24 spacer was added and no section had
                // content, so an empty-state message is shown instead.
                if (items.size == 1) {
                    items.addAll(
                        listOf(
                            WrappedListItem(SpaceListItem(SpaceListItem.Data(14))),
                            WrappedListItem(MessageListItem(
                                MessageListItem.Data(
                                    textRes = R.string.placeholder_subsite_info_empty,
                                    textGravity = Gravity.CENTER
                                )
                            ))
                        )
                    )
                }
            }

            return items
        }

        fun setSubsite(subsite: SubsitePOJO) {
            this.subsite = subsite
        }

        // Posts a fresh build and returns a new distinct-filtered view of the same LiveData.
        // Rebuilds that produce an equal list are therefore not re-emitted to observers.
        fun getDistinctItems(): LiveData<List<OsnovaListItem>> {
            itemsLiveData.postValue(getItems())
            return itemsLiveData.distinctUntilChanged()
        }

        // Builds the rows on the caller's thread and posts them. Observers receive the list on the
        // main thread, and when several posts come quickly only the latest may be delivered.
        fun refresh() {
            itemsLiveData.postValue(getItems())
        }

        private val markdownListener = object : OsnovaTextView.MarkdownDelegateClickListener {
            override fun onLinkClick(link: String, type: OsnovaTextView.LinkType) {
                hashtagEvent.postEvent(link to type)
            }
        }
    }

    init {
        itemsManager.setFooterState(0)
    }

    /**
     * Each repository emission stores the first subsite of the list and rebuilds the rows. An
     * empty list leaves the previous subsite in place. switchMap then moves to the LiveData from
     * getDistinctItems, which posts one more build of the same state.
     */
    val items: LiveData<List<OsnovaListItem>> = subsitesRepo.getSubsiteLiveData(subsiteId).switchMap {
        it.firstOrNull()?.let { subsite ->
            itemsManager.setSubsite(subsite)
            itemsManager.refresh()
        }

        itemsManager.getDistinctItems()
    }

    private fun refreshItems() {
        itemsManager.refresh()
    }

    private var loadingJob: Job? = null

    /**
     * Sends the new description to the API on the IO dispatcher, then rebuilds the rows on Main
     * from the subsite ItemsManager already holds. Any failure is posted as a message.
     */
    fun editDescription(id: Int, text: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                API.instance.methodsV2.subsiteUpdate(id, text)
                withContext(Dispatchers.Main) {
                    refreshItems()
                }
            } catch (e: Throwable) {
                messages.postEvent(e.toResultError().message ?: R.string.error_while_request)
            }
        }
    }

    /**
     * Mutes the hashtag through the use case and posts a success or error message. Returns the Job
     * so callers can wait for it or cancel it.
     */
    fun muteHashtag(hashtag: String): Job {
        return viewModelScope.launch {
            when (val result = keywordsMuteUseCase(KeywordsMuteUseCase.Params(hashtag, true))) {
                is Either.Success -> {
                    messages.postEvent(R.string.message_hashtag_ignored)
                }
                is Either.Failure -> {
                    val error = result.exception.toResultError()
                    messages.postEvent(error.message ?: R.string.error_while_request)
                }
            }
        }
    }

    fun loadSubsite() {
        /* Skip if a request is already running */
        if (networkState.value?.status == NetworkState.Status.RUNNING) {
            return
        }

        // Set with value rather than posted, so the RUNNING guard above sees it on the very next
        // call. Setting value requires the main thread.
        networkState.value = NetworkState.runningState
        loadingJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // The stored copy wins. The API is asked only when the repository has none, and
                // the result of saveSubsite becomes the subsite checked below.
                var subsite: Any? = subsitesRepo.getSubsite(subsiteId)

                if (subsite == null) {
                    val response = API.instance.methodsV2.subsite(subsiteId)
                    subsite = response.result?.let {
                        subsitesRepo.saveSubsite(it)
                    }
                }

                // A null result, whether from an empty API response or from the save, counts as a
                // failure with a generic message.
                if (subsite != null) {
                    networkState.postValue(NetworkState.successState)
                } else {
                    networkState.postValue(NetworkState.failed(R.string.error_loading_wrong))
                }
            } catch (e: Throwable) {
                networkState.postValue(
                    NetworkState.failed(e.toResultError().message ?: R.string.error_loading_wrong)
                )
            }
        }
    }

    /* Turns a request failure into an API error, reading the error body of HTTP failures */
    private fun Throwable.toResultError(): OsnovaResultError {
        // Only used in the log line of the fallback below.
        var type = "Unknown"
        var resultError: OsnovaResultError? = null
        // For HTTP errors the error body is parsed as OsnovaResultError with a Gson converter on
        // the shared retrofit instance. A parse failure is only logged and falls through to the
        // fallback.
        if (this is HttpException) {
            try {
                val response = response()
                val converter = GsonConverterFactory.create()
                    .responseBodyConverter(OsnovaResultError::class.java, arrayOf(), API.retrofit)
                        as Converter<ResponseBody, *>
                // A response without an error body leaves resultError null.
                resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                type = "HttpException: ${response?.raw()?.request?.url}"
            } catch (e: Exception) {
                Timber.d(e)
            }
        } else if (this is IOException) {
            type = "IOException"
            val ioError = OsnovaResultError().apply {
                val osnovaError = OsnovaError().apply {
                    code = -1
                    info = OsnovaErrorInfo()
                }
                message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
                error = osnovaError
            }
            resultError = ioError
            Timber.e(
                this,
                "OsnovaDisposable: onError, type: IOException, code: ${ioError.error?.code}, message: ${ioError.message}"
            )
        }
        // Reached for other throwables and for HTTP errors whose body could not be read. The error
        // then uses the throwable's localizedMessage and code -1.
        if (resultError == null) {
            val throwable = this
            val fallbackError = OsnovaResultError().apply {
                val osnovaError = OsnovaError().apply {
                    code = -1
                    info = OsnovaErrorInfo()
                }
                message = throwable.localizedMessage
                error = osnovaError
            }
            Timber.e(
                this,
                "OsnovaDisposable: onError, type: $type, code: ${fallbackError.error?.code}, message: ${fallbackError.message}"
            )
            return fallbackError
        }
        return resultError
    }

    /**
     * Callback handed to ItemsManager. Its own six methods are implemented by the anonymous object
     * above, and SubsiteItemListener forwards subsite-row taps to it.
     */
    interface CustomCallback : OsnovaItemsManager.Callback {
        fun onSubsiteClick(subsiteId: Int)
        fun onSectionChanged(tag: String)
        fun onSubsiteSubscribe(subsiteId: Int, tag: String, subscribe: Boolean, callback: (Boolean) -> Unit)
        fun onSubscribersClick()
        fun onSubscriptionsClick()
        fun onLinkClick(url: String)
    }

    @AssistedFactory
    interface Factory {
        fun create(@Assisted("subsiteId") subsiteId: Int, textSize: Float, @Assisted("columnCount") columnCount: Int): SubsiteInfoModel
    }

    /**
     * Section tags shared by the SectionMoreListItem rows and the "more" listener's dispatch.
     * Contacts has no case there, so it takes the limit-lifting branch.
     */
    companion object {
        const val SUBSITE_SUMMARY_SECTION_DESCRIPTION = "SECTION_DESCRIPTION"
        const val SUBSITE_SUMMARY_SECTION_RULES = "SECTION_RULES"

        const val SUBSITE_SUMMARY_SECTION_CONTACTS = "SECTION_CONTACTS"

        const val SUBSITE_SUMMARY_SECTION_SUBSCRIPTIONS = "SECTION_SUBSCRIPTIONS"
        const val SUBSITE_SUMMARY_SECTION_SUBSCRIBERS = "SECTION_SUBSCRIBERS"
    }
}
