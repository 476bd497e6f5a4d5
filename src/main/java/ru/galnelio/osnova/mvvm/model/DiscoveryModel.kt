/*
 * Builds the discovery screen: a view model loads subsites stored in a repository under four
 * section tags, refreshes them from the discover API, and turns them into list items grouped by
 * section. The current user id drives DataLoader.loadSubsites, whose result observes the
 * repository for those tags. The first emission after each trigger starts a network fetch that
 * replaces the tagged rows, which makes the repository emit again. The items property splits each
 * emission by tag into ItemsManager setters and publishes the combined list. Clicks on list items
 * return through ItemsManagerCustomCallback as one-shot events, and errorMessageOf turns failures
 * into a message for these paths.
 */
package ru.galnelio.osnova.mvvm.model

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.blacklist.KeywordsMuteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeUseCase
import ru.galnelio.osnova.view.listitem.DiscoveryHorizontalListListItem
import ru.galnelio.osnova.view.listitem.DiscoveryRecommendListItem
import ru.galnelio.osnova.view.listitem.DiscoverySectionHeaderListItem
import ru.galnelio.osnova.view.listitem.DiscoverySubsiteV2ListItem
import ru.galnelio.osnova.view.listitem.DividerListItem
import ru.galnelio.osnova.view.listitem.MergeListItem
import ru.galnelio.osnova.view.listitem.SectionMoreListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.artrobot.siliconrus.R
import timber.log.Timber

class DiscoveryModel @Inject constructor(
    subsitesRepo: SubsitesRepo,
    private val subsiteSubscribeUseCase: SubsiteSubscribeUseCase,
    private val keywordsMuteUseCase: KeywordsMuteUseCase,
    private val configuration: OsnovaConfiguration
) : BaseViewModel() {
    /**
     * This init block is declared before the properties below, so these four RepoTags calls run
     * first, in this order, when the view model is constructed.
     */
    init {
        RepoTags.prepare()
        RepoTags.refreshTags()
        RepoTags.restore()
        RepoTags.sync()
    }

    /**
     * The anonymous callback turns list-item actions into one-shot events posted on LiveData, so
     * the UI reacts to clicks without holding references to the items.
     */
    private val itemsManager = ItemsManager(object : ItemsManagerCustomCallback() {
        override fun onRetry(retry: Int) {
            retryTrigger.postEvent(retry)
        }

        override fun onLinkClick(link: String?, type: OsnovaTextView.LinkType) {
            linkClicks.postEvent(Pair(link, type))
        }

        override fun subscribeSubsite(id: Int, tag: String, subscribe: Boolean, callback: (Boolean) -> Unit) {
            // Subscribing needs a logged-in user. Otherwise only a login request event is posted,
            // and the item's callback is not called in that branch.
            if (Auth.instance.isLoggedIn) {
                viewModelScope.launch {
                    when (val either = subsiteSubscribeUseCase(SubsiteSubscribeUseCase.Params(id, tag, subscribe))) {
                        is Either.Success -> callback(subscribe)
                        is Either.Failure -> {
                            messages.postEvent(errorMessageOf(either.exception) ?: R.string.error_while_request)
                            // On failure the callback receives the opposite of the requested
                            // state, so the caller can revert. For example, a failed
                            // subscribe=true reports false.
                            callback(!subscribe)
                        }
                    }
                }
            } else {
                loginRequests.postEvent(true)
            }
        }
    })

    /**
     * Fetches are launched in viewModelScope, so they are cancelled when the view model is
     * cleared.
     */
    private var dataLoader = DataLoader(viewModelScope, subsitesRepo, configuration)

    private val currentUserId = Auth.instance.userId

    /**
     * Each new user id value re-triggers the loader, and a null id becomes 0. DataLoader's result
     * ignores the posted value, so the id only acts as a trigger.
     */
    private var loaderData = currentUserId.switchMap { dataLoader.loadSubsites(it ?: 0) }
    /**
     * Every repository emission is split by tag and replaces all section lists. When companies are
     * disabled, the company section keeps its initial empty list.
     */
    val items = loaderData.switchMap { it.subsites }.switchMap { items ->
        itemsManager.setRecommendedItems(items.filter { it.tag == TAG_RECOMMENDED })
        itemsManager.setBlogItems(items.filter { it.tag == TAG_BLOGS })
        itemsManager.setSectionItems(items.filter { it.tag == TAG_SECTIONS })
        if (configuration.companiesEnabled) {
            itemsManager.setCompanyItems(items.filter { it.tag == TAG_COMPANIES })
        }
        // Each call returns a new distinctUntilChanged LiveData, and switchMap drops the previous
        // one. The combined list is posted asynchronously.
        itemsManager.observeItems()
    }

    /**
     * The screen's network state comes from the loader's refreshState carried in DataLoaderData,
     * not from DataLoader.networkState.
     */
    val networkState = loaderData.switchMap { it.refreshState }

    val events = itemsManager.events

    /**
     * This block runs after itemsManager and items are initialized, because init blocks and
     * property initializers run in declaration order.
     */
    init {
        itemsManager.setFooterState(0)
    }

    /**
     * Requests muting with the flag set to true and posts either the confirmation string or the
     * error message, falling back to a generic request-error string.
     */
    fun muteHashtag(hashtag: String) = viewModelScope.launch {
        when (val either = keywordsMuteUseCase(KeywordsMuteUseCase.Params(hashtag, true))) {
            is Either.Success -> messages.postEvent(R.string.message_hashtag_ignored)
            is Either.Failure -> messages.postEvent(
                errorMessageOf(either.exception) ?: R.string.error_while_request
            )
        }
    }

    fun refresh() {
        // Calls the fetch directly, without a new trigger. New rows reach items through the
        // repository observation, and the outcome arrives through refreshState.
        dataLoader.reload()
    }

    /**
     * Load state plus an optional message. A message is only set for failures.
     */
    data class NetworkState(
        val status: Status,
        val msg: String? = null
    ) {
        enum class Status {
            RUNNING,
            SUCCESS,
            FAILED
        }

        companion object {
            /**
             * The message may be null when errorMessageOf finds none.
             */
            fun failed(msg: String?) = NetworkState(Status.FAILED, msg)

            /**
             * Shared instances. As a data class, these compare equal to any other state with the
             * same status and a null message.
             */
            val success = NetworkState(Status.SUCCESS)
            val running = NetworkState(Status.RUNNING)
        }
    }

    /**
     * Holds one prebuilt item list per section. Each setter rebuilds its own section, and
     * getDataItems joins them in a fixed order.
     */
    class ItemsManager(
        val customCallback: ItemsManagerCustomCallback
    ) : OsnovaItemsManager(customCallback) {
        private var recommendedItems: List<OsnovaListItem> = mutableListOf()
        private var blogItems: List<OsnovaListItem> = mutableListOf()
        private var sectionItems: List<OsnovaListItem> = mutableListOf()
        private var companyItems: List<OsnovaListItem> = mutableListOf()

        private val itemsLiveData = MutableLiveData<List<OsnovaListItem>>()

        /**
         * The order is recommended, sections, blogs, companies, which differs from the order the
         * setters are called in. If only blogs has items, the result is the blog section followed
         * by one trailing SpaceListItem(24). If every section is empty, the result is empty with
         * no trailing space.
         */
        override fun getDataItems(): List<OsnovaListItem> {
            val items = mutableListOf<OsnovaListItem>()
            items += recommendedItems
            items += sectionItems
            items += blogItems
            items += companyItems
            if (items.isNotEmpty()) {
                items += SpaceListItem(SpaceListItem.Data(24))
            }

            return items
        }

        /**
         * postValue delivers the list later on the main thread. distinctUntilChanged then
         * suppresses a list equal to the previous one.
         */
        fun observeItems() = itemsLiveData.apply {
            postValue(getItems())
        }.distinctUntilChanged()

        /**
         * Maps a section tag to its title resource and posts a (title, tag) event. Any unknown tag
         * is silently ignored.
         */
        private val sectionMoreListener = object : SectionMoreListItem.SectionMoreListener {
            override fun onMoreClick(sectionTag: String) {
                val titleRes: Int? = when (sectionTag) {
                    TAG_SECTIONS -> R.string.sections
                    TAG_COMPANIES -> R.string.company_blogs
                    TAG_BLOGS -> R.string.section_blogs
                    TAG_RECOMMENDED -> R.string.recommended
                    else -> null
                }
                if (titleRes != null) {
                    events.postEvent(Pair(titleRes, sectionTag))
                }
            }
        }
        /**
         * Emits (title resource, section tag) pairs for "more" clicks, exposed as
         * DiscoveryModel.events.
         */
        val events = MutableLiveData<LiveDataEvent<Pair<Int, String>>>()

        /**
         * A null or empty input yields an empty section. Otherwise the section is: space, header,
         * margin space, a horizontal list with one card per subsite, half-margin space, then a
         * "more" item.
         */
        fun setRecommendedItems(items: List<DBSubsite>?) {
            recommendedItems = mutableListOf<OsnovaListItem>().apply {
                if (!items.isNullOrEmpty()) {
                    add(SpaceListItem(SpaceListItem.Data(10)))
                    add(DiscoverySectionHeaderListItem(R.string.recommended))
                    add(SpaceListItem(SpaceListItem.Data(marginResource = R.dimen.app_margin)))
                    add(
                        DiscoveryHorizontalListListItem(
                            rvId = 1,
                            rvHeight = 279,
                            items = items.map { subsite ->
                                val subscribersCount = subsite.counters?.subscribersCount ?: 0
                                val coverUrl = LeonardoOsnova
                                    .imageUrl(subsite.cover?.url, 1000)
                                // A value starting with "#" and at least 4 characters long is
                                // kept. Anything else gets "#" prepended, so "ff0000" becomes
                                // "#ff0000". A value Color.parseColor rejects, such as "#fff" or
                                // "12" (which becomes "#12"), throws and yields null. A missing
                                // color also yields null.
                                val coverColor = try {
                                    subsite.cover?.color?.let { hex ->
                                        Color.parseColor(
                                            if (hex.startsWith("#") && hex.length >= 4)
                                                hex else "#$hex"
                                        )
                                    }
                                } catch (ignored: Exception) {
                                    null
                                }
                                DiscoveryRecommendListItem(
                                    id = subsite.id,
                                    tag = subsite.tag,
                                    name = subsite.name,
                                    intro = subsite.description,
                                    count = subscribersCount,
                                    imageUrl = subsite.avatar,
                                    coverUrl = coverUrl,
                                    coverColor = coverColor,
                                    subscribed = subsite.isSubscribed == true
                                ).also {
                                    // Setters run only after construction, so listener properties
                                    // declared later in the class are already initialized here.
                                    it.listener = discoveryItemListener
                                }
                            }
                        )
                    )
                    add(SpaceListItem(SpaceListItem.Data(marginResource = R.dimen.app_margin_half)))
                    add(
                        SectionMoreListItem(TAG_RECOMMENDED).also {
                            it.listener = sectionMoreListener
                        }
                    )
                }
            }
        }

        fun setBlogItems(items: List<DBSubsite>?) {
            blogItems = getSubsiteSection(
                items,
                R.string.section_blogs,
                TAG_BLOGS,
                2
            )
        }

        fun setSectionItems(items: List<DBSubsite>?) {
            sectionItems = getSubsiteSection(
                items,
                R.string.sections,
                TAG_SECTIONS,
                3
            )
        }

        fun setCompanyItems(items: List<DBSubsite>?) {
            companyItems = getSubsiteSection(
                items,
                R.string.company_blogs,
                TAG_COMPANIES,
                4,
                SpaceListItem.Data(marginResource = R.dimen.app_margin_half)
            )
        }

        /**
         * Builds a titled horizontal section whose pages are columns of up to three subsites. For
         * example, 7 subsites chunk into 3, 3 and 1. That gives three MergeListItems: the first
         * two hold item, divider, item, divider, item, and the last holds one item. Null or empty
         * input yields an empty list.
         */
        private fun getSubsiteSection(
            items: List<DBSubsite>?,
            titleRes: Int,
            tag: String,
            id: Long,
            spaceData: SpaceListItem.Data? = null
        ) = mutableListOf<OsnovaListItem>().apply {
            if (!items.isNullOrEmpty()) {
                add(SpaceListItem(SpaceListItem.Data(28)))
                add(DiscoverySectionHeaderListItem(titleRes))
                add(SpaceListItem(SpaceListItem.Data(4)))
                add(
                    DiscoveryHorizontalListListItem(
                        rvId = id,
                        spacing = 8,
                        items = items.chunked(3).map { subsites ->
                            MergeListItem(
                                items = subsites.mapIndexed { index, subsite ->
                                    DiscoverySubsiteV2ListItem(
                                        id = subsite.id,
                                        tag = subsite.tag,
                                        name = subsite.name,
                                        count = subsite.counters?.subscribersCount ?: 0,
                                        imageUrl = subsite.avatar,
                                        subscribed = subsite.isSubscribed == true,
                                        showInfo = true
                                    ).also {
                                        it.listener = subsiteItemListener
                                    }
                                }.flatMapIndexed { index, item ->
                                    if (index < subsites.size - 1) {
                                        listOf(item, DividerListItem(68))
                                    } else listOf(item)
                                },
                                dynamicHeight = true
                            )
                        }
                    )
                )
                // The optional extra space sits before the "more" item. Of the callers, only the
                // company section passes one.
                spaceData?.let { add(SpaceListItem(it)) }
                add(
                    SectionMoreListItem(tag).also {
                        it.listener = sectionMoreListener
                    }
                )
            }
        }

        /**
         * Item clicks are forwarded with the subsite id through onRetry, and subscribe clicks go
         * to the view model's login-checked subscribe path.
         */
        private val subsiteItemListener = object : DiscoverySubsiteV2ListItem.Listener {
            override fun onItemClick(id: Int) {
                customCallback.onRetry(id)
            }

            override fun onSubscribeClick(id: Int, tag: String, subscribe: Boolean, callback: (Boolean) -> Unit) {
                customCallback.subscribeSubsite(id, tag, subscribe, callback)
            }
        }
        /**
         * Same routing as subsiteItemListener, plus forwarding markdown link clicks from
         * recommended cards.
         */
        private val discoveryItemListener = object : DiscoveryRecommendListItem.Listener {
            override fun onMarkdownLinkClick(link: String?, type: OsnovaTextView.LinkType) =
                customCallback.onLinkClick(link, type)

            override fun onSubscribeClick(id: Int, tag: String, subscribe: Boolean, callback: (Boolean) -> Unit) {
                customCallback.subscribeSubsite(id, tag, subscribe, callback)
            }

            override fun onItemClick(id: Int) {
                customCallback.onRetry(id)
            }
        }
    }

    /**
     * Pairs a repository observation with a network fetch. Trigger values only restart the
     * observation, and the cached rows are shown while the fetch runs.
     */
    class DataLoader(
        private var scope: CoroutineScope,
        private var subsitesRepo: SubsitesRepo,
        private val configuration: OsnovaConfiguration
    ) {
        data class DataLoaderData(
            var subsites: LiveData<List<DBSubsite>>,
            val networkState: MutableLiveData<NetworkState>,
            val refreshState: MutableLiveData<NetworkState>
        )

        /**
         * Reset to false on each trigger and set to true after the first repository emission. So
         * only that first emission starts a fetch, and later emissions, including those the fetch
         * itself causes, do not.
         */
        private var loading = false

        private var refreshTrigger = MutableLiveData<Int>()
        val networkState = MutableLiveData<NetworkState>()
        /**
         * Starts as running, so a first observer sees loading until cached rows or a fetch result
         * arrive.
         */
        private val refreshState = MutableLiveData(NetworkState.running)

        /**
         * отдает данные и состояние загрузки
         */
        private var result: LiveData<DataLoaderData> = refreshTrigger.map {
            // A new trigger re-arms the fetch for the next repository emission.
            loading = false

            // The observed tags match the ones the fetch saves. The company tag is observed only
            // when companies are enabled.
            val subsites = subsitesRepo.observeSections(
                listOfNotNull(
                    TAG_RECOMMENDED,
                    TAG_BLOGS,
                    TAG_SECTIONS,
                    if (configuration.companiesEnabled) TAG_COMPANIES else null
                )
            ).distinctUntilChanged().map {
                if (!loading) {
                    // Success is posted early only when cached rows exist. An empty cache stays in
                    // the running state until the fetch finishes.
                    if (it.isNotEmpty()) {
                        refreshState.postValue(
                            NetworkState.success
                        )
                    }
                    fetch()
                }

                loading = true
                it
            }

            // Each trigger creates new DataLoaderData, but it always carries the same networkState
            // and refreshState instances.
            return@map DataLoaderData(
                subsites = subsites,
                networkState = networkState,
                refreshState = refreshState
            )
        }

        /**
         * Posts the trigger and returns the same result LiveData on every call. The new data
         * appears once the posted value is processed.
         */
        fun loadSubsites(page: Int): LiveData<DataLoaderData> {
            refreshTrigger.postValue(page)
            return result
        }

        fun reload() = fetch()

        /**
         * Runs on the IO dispatcher. Inside one withTransaction call it removes all four tags,
         * even when companies are disabled, and then saves the new lists.
         */
        private fun fetch() {
            scope.launch(Dispatchers.IO) {
                try {
                    val body = API.instance.methods.discover().result?.items
                    subsitesRepo.withTransaction {
                        subsitesRepo.removeSections(
                            listOf(
                                TAG_RECOMMENDED,
                                TAG_BLOGS,
                                TAG_SECTIONS,
                                TAG_COMPANIES
                            )
                        )

                        subsitesRepo.saveSubsites(
                            body?.forced,
                            false,
                            tag = TAG_RECOMMENDED
                        )
                        // The rating list is used unless it is null or empty, in which case blogs
                        // is used. Either way, entries with isSubscribed == true are dropped, and
                        // entries with a null flag are kept.
                        subsitesRepo.saveSubsites(
                            if (body?.rating.isNullOrEmpty()) body?.blogs?.filter { it.isSubscribed != true }
                            else body?.rating?.filter { it.isSubscribed != true },
                            false,
                            tag = TAG_BLOGS
                        )
                        subsitesRepo.saveSubsites(
                            body?.sections,
                            false,
                            tag = TAG_SECTIONS
                        )

                        if (configuration.companiesEnabled) {
                            subsitesRepo.saveSubsites(
                                body?.companies,
                                false,
                                tag = TAG_COMPANIES
                            )
                        }
                    }

                    refreshState.postValue(NetworkState.success)
                } catch (e: Throwable) {
                    refreshState.postValue(
                        NetworkState.failed(errorMessageOf(e))
                    )
                }
            }
        }
    }

    /**
     * Extends the base callback with id-based retry, link clicks and subscription requests. The
     * no-argument onRetry only defers to the base behaviour.
     */
    abstract class ItemsManagerCustomCallback : OsnovaItemsManager.Callback {
        override fun onRetry() {
            super.onRetry()
        }

        abstract fun onRetry(retry: Int)
        abstract fun onLinkClick(link: String?, type: OsnovaTextView.LinkType)
        abstract fun subscribeSubsite(id: Int, tag: String, subscribe: Boolean, callback: (Boolean) -> Unit)
    }

    companion object {
        /**
         * These strings are stored with subsites in the repository. They must match across the
         * fetch, observeSections and the tag filters in items.
         */
        private const val TAG_RECOMMENDED = "DiscoveryV2Model-recommended"
        private const val TAG_BLOGS = "DiscoveryV2Model-subscribed_blogs"
        private const val TAG_SECTIONS = "DiscoveryV2Model-subscribed_sections"
        private const val TAG_COMPANIES = "DiscoveryV2Model-subscribed_companies"
    }
}

/**
 * Builds the API error for a failed request, logs it and returns its message.
 */
private fun errorMessageOf(throwable: Throwable): String? {
    // The type label is used only in log output.
    var type = "Unknown"
    var resultError: OsnovaResultError? = null
    // For HTTP errors, the error body is parsed with a Gson converter into OsnovaResultError. Any
    // parsing failure is logged at debug level and falls through to the generic result.
    if (throwable is HttpException) {
        try {
            val response = throwable.response()
            val converter = GsonConverterFactory.create()
                .responseBodyConverter(OsnovaResultError::class.java, arrayOf<Annotation>(), API.retrofit)
                    as Converter<ResponseBody, *>
            resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
            // The log label includes the request URL when a response exists.
            type = "HttpException: ${response?.raw()?.request?.url}"
        } catch (e: Exception) {
            Timber.d(e)
        }
    } else if (throwable is IOException) {
        // Network I/O failures get a fixed message with error code -1 and are logged at error
        // level.
        type = "IOException"
        val result = OsnovaResultError()
        val osnovaError = OsnovaError()
        osnovaError.code = -1
        osnovaError.info = OsnovaErrorInfo()
        result.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
        result.error = osnovaError
        Timber.e(
            throwable,
            "OsnovaDisposable: onError, type: IOException, code: ${result.error?.code}, message: ${result.message}"
        )
        resultError = result
    }
    // Reached for other throwables, for a failed HTTP parse, or when the error body is absent. The
    // message becomes the throwable's localized message, which may be null.
    if (resultError == null) {
        val result = OsnovaResultError()
        val osnovaError = OsnovaError()
        osnovaError.code = -1
        osnovaError.info = OsnovaErrorInfo()
        result.message = throwable.localizedMessage
        result.error = osnovaError
        Timber.e(
            throwable,
            "OsnovaDisposable: onError, type: $type, code: ${result.error?.code}, message: ${result.message}"
        )
        resultError = result
    }
    // The returned message may be null, so callers supply their own fallback.
    return resultError.message
}
