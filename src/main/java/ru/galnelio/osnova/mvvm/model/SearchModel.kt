package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.entry.EntryPinUseCase
import ru.galnelio.osnova.usecase.entry.EntryReportUseCase
import ru.galnelio.osnova.usecase.entry.EntryUnpublishUseCase
import ru.galnelio.osnova.usecase.repost.RepostUseCase
import ru.galnelio.osnova.usecase.subsite.BanInSubsiteUseCase
import ru.galnelio.osnova.view.activity.GalleryActivity
import ru.galnelio.osnova.view.listitem.DiscoverySectionHeaderListItem
import ru.galnelio.osnova.view.listitem.DiscoverySubsiteV2SmallListItem
import ru.galnelio.osnova.view.listitem.EntryFlashListItem
import ru.galnelio.osnova.view.listitem.SectionMoreListItem

/**
 * Searches posts and blogs through the API's "search" method. Results are stored under this
 * model's tags and the list is built from the stored rows. [searchType] 1 shows every group (at
 * most [PREVIEW_SIZE] blogs of each, with a "show all" row that opens a screen of that group);
 * the other types show one group only.
 */
class SearchModel @AssistedInject constructor(
    @Assisted("searchType") private val searchType: Int,
    @Assisted("searchText") searchText: String,
    @Assisted("viewModelTag") viewModelTag: String,
    entriesRepo: EntriesRepo,
    private val subsitesRepo: SubsitesRepo,
    private val entryReportUseCase: EntryReportUseCase,
    private val entryPinUseCase: EntryPinUseCase,
    private val entryUnpublishUseCase: EntryUnpublishUseCase,
    private val banInSubsiteUseCase: BanInSubsiteUseCase,
    private val repostUseCase: RepostUseCase
) : BaseViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("searchType") searchType: Int,
            @Assisted("searchText") searchText: String,
            @Assisted("viewModelTag") viewModelTag: String
        ): SearchModel
    }

    companion object {
        const val TYPE_ALL = 1
        const val TYPE_USERS = 2
        const val TYPE_SECTIONS = 3
        const val TYPE_COMPANIES = 4
        const val TYPE_CONTENTS = 5

        const val PREVIEW_SIZE = 3

        /** The "type" the search method takes for a screen type. */
        fun apiType(searchType: Int) = when (searchType) {
            TYPE_USERS -> "users"
            TYPE_SECTIONS -> "sections"
            TYPE_COMPANIES -> "companies"
            TYPE_CONTENTS -> "contents"
            else -> "all"
        }
    }

    /** Repo tags of the stored results; the view model tag keeps two search screens apart. */
    class Tags(viewModelTag: String) {
        val contents = "SearchModel-contents-$viewModelTag"
        val users = "SearchModel-users-$viewModelTag"
        val sections = "SearchModel-sections-$viewModelTag"
        val companies = "SearchModel-companies-$viewModelTag"
    }

    data class Subsites(val users: List<SubsitePOJO>, val sections: List<SubsitePOJO>, val companies: List<SubsitePOJO>)

    data class Request(val query: String?, val type: String)

    data class OpenEntry(val entryId: Int, val type: Action, val commentId: Long?)

    data class Notification(val title: Any?, val message: Any?, val isClosable: Boolean, val type: Int)

    /**
     * Runs the requests of one query: refresh (the first page, reported in refreshStateLiveData) and
     * loading (the next page after lastIdLiveData, reported in networkStateLiveData).
     */
    class DataLoader(
        private val scope: CoroutineScope,
        val entriesRepo: EntriesRepo,
        val subsitesRepo: SubsitesRepo,
        val tags: Tags
    ) {
        /**
         * The screen shows networkState over the whole list and refreshState in the footer, so the
         * first page's state goes to networkState and the next pages' to refreshState.
         */
        class DataLoaderData(
            val entries: LiveData<List<EntryPojoMini>>,
            val subsites: LiveData<Subsites>,
            val refreshState: LiveData<NetworkState>,
            val networkState: LiveData<NetworkState>,
            val refresh: () -> Unit,
            val loading: () -> Unit
        )

        val lastIdLiveData = MutableLiveData<Int?>()
        val networkStateLiveData = MutableLiveData<NetworkState>()
        val refreshStateLiveData = MutableLiveData<NetworkState>()

        private var job: Job? = null

        private val entries = entriesRepo.dao.observeMiniByKey(tags.contents).asLiveData()
        private val subsites = combine(
            subsitesRepo.subsiteDao.observeSubsites(tags.users),
            subsitesRepo.subsiteDao.observeSubsites(tags.sections),
            subsitesRepo.subsiteDao.observeSubsites(tags.companies)
        ) { users, sections, companies -> Subsites(users, sections, companies) }.asLiveData()

        private fun refresh(request: Request) {
            job?.cancel()
            lastIdLiveData.value = null
            val query = request.query
            if (query.isNullOrBlank()) {
                // No query: the stored results go and the screen waits for one.
                job = scope.launch(Dispatchers.IO) { entriesRepo.withTransaction { clear() } }
                refreshStateLiveData.value = NetworkState.loaded()
                return
            }
            refreshStateLiveData.value = NetworkState.loading()
            job = scope.launch(Dispatchers.IO) { refreshSearch(this@DataLoader, query, request.type) }
        }

        private fun loading(request: Request) {
            val query = request.query
            // Pages follow the last id of the previous one; none left (null) or one running stops here.
            if (query.isNullOrBlank() || lastIdLiveData.value == null || job?.isActive == true) return
            networkStateLiveData.value = NetworkState.loading()
            job = scope.launch(Dispatchers.IO) { loading(query, request.type) }
        }

        internal suspend fun clear() {
            entriesRepo.clearEntries(tags.contents)
            listOf(tags.users, tags.companies, tags.sections).forEach { subsitesRepo.deleteSubsites(it) }
        }

        fun setData(request: Request): DataLoaderData {
            val data = DataLoaderData(
                entries = entries,
                subsites = subsites,
                refreshState = networkStateLiveData,
                networkState = refreshStateLiveData,
                refresh = { refresh(request) },
                loading = { loading(request) }
            )
            data.refresh()
            return data
        }
    }

    private val tags = Tags(viewModelTag)

    private val dataLoader = DataLoader(viewModelScope, entriesRepo, subsitesRepo, tags)

    var searchText: String? = searchText.takeIf { it.isNotBlank() }
        private set

    private val request = MutableLiveData(Request(this.searchText, apiType(searchType)))

    private val loaderData = request.map { dataLoader.setData(it) }

    @Suppress("UNCHECKED_CAST")
    private val entries = loaderData.switchMap { SearchModelEntriesSwitchMap<Any, Any>().apply(it) as LiveData<List<EntryPojoMini>> }

    @Suppress("UNCHECKED_CAST")
    private val subsites = loaderData.switchMap { SearchModelSubsitesSwitchMap<Any, Any>().apply(it) as LiveData<Subsites> }

    @Suppress("UNCHECKED_CAST")
    val refreshState = loaderData.switchMap { SearchModelRefreshStateSwitchMap<Any, Any>().apply(it) as LiveData<NetworkState> }

    @Suppress("UNCHECKED_CAST")
    val networkState = loaderData.switchMap { SearchModelNetworkStateSwitchMap<Any, Any>().apply(it) as LiveData<NetworkState> }

    val subsiteEvent = MutableLiveData<LiveDataEvent<DBSubsite>>()
    /** A group's title and screen type, for a screen with all the blogs of that group. */
    val scrollEvent = MutableLiveData<LiveDataEvent<Pair<Int, Int>>>()
    // entryMenuEvent, mediaEvent, shareEvent, textEvent, linkEvent and repostClickFlow are what the
    // first commit's SearchFragment observes from rows with a menu, media, links and reposts (the
    // older EntryListItem its playback code is made for). The EntryFlashListItem rows built here only
    // open the entry (openEntryEvent), so nothing raises these until the search lists those rows.
    /** An entry's id and repo tag, for its menu. */
    val entryMenuEvent = MutableLiveData<LiveDataEvent<Pair<Int, String>>>()
    val openEntryEvent = MutableLiveData<LiveDataEvent<OpenEntry>>()
    val notificationEvent = MutableLiveData<LiveDataEvent<Notification>>()
    val mediaEvent = MutableLiveData<LiveDataEvent<GalleryActivity.GalleryItem>>()
    val shareEvent = MutableLiveData<LiveDataEvent<Int>>()
    /** Days of a ban that has been given. */
    val userBannedEvent = MutableLiveData<LiveDataEvent<Int>>()
    val textEvent = MutableLiveData<LiveDataEvent<String>>()
    val linkEvent = MutableLiveData<LiveDataEvent<String>>()
    /** A string id, or the name of the blog the repost was made in or removed from. */
    val repostMessageEvent = MutableLiveData<LiveDataEvent<Any>>()
    val repostRemoveEvent = MutableLiveData<LiveDataEvent<Any>>()
    /** Entry ids whose repost targets are to be chosen. */
    val repostClickFlow = MutableSharedFlow<Int>()

    private val subsiteListener = object : DiscoverySubsiteV2SmallListItem.Listener {
        // The item passes its subsite id.
        override fun onItemClick(position: Int) {
            viewModelScope.launch {
                subsitesRepo.subsiteDao.observeSubsite(position).first()?.let { subsiteEvent.postEvent(it) }
            }
        }
    }

    private val moreListener = object : SectionMoreListItem.SectionMoreListener {
        override fun onMoreClick(section: String) {
            val type = section.toInt()
            scrollEvent.postEvent(groupTitle(type) to type)
        }
    }

    private val entryListener = object : EntryFlashListItem.Listener {
        override fun onEntryClick(entryObject: EntryObject) {
            openEntryEvent.postEvent(OpenEntry(entryObject.key.id, entryObject.action, entryObject.commentId))
        }
    }

    private fun groupTitle(type: Int) = when (type) {
        TYPE_USERS -> R.string.discovery_search_result_blogs
        TYPE_SECTIONS -> R.string.sections
        TYPE_COMPANIES -> R.string.companies_title
        else -> R.string.entries
    }

    private fun buildItems(entries: List<EntryPojoMini>?, subsites: Subsites?): List<OsnovaListItem> {
        val items = ArrayList<OsnovaListItem>()
        if (subsites != null) {
            listOf(TYPE_USERS to subsites.users, TYPE_SECTIONS to subsites.sections, TYPE_COMPANIES to subsites.companies)
                .filter { (type, list) -> list.isNotEmpty() && (searchType == TYPE_ALL || searchType == type) }
                .forEach { (type, list) ->
                    items.add(DiscoverySectionHeaderListItem(groupTitle(type)))
                    val shown = if (searchType == TYPE_ALL) list.take(PREVIEW_SIZE) else list
                    shown.forEach {
                        items.add(DiscoverySubsiteV2SmallListItem(
                            id = it.id,
                            tag = tags.users,
                            name = it.name,
                            avatar = it.avatarUrl,
                            isSubscribed = it.isSubscribed == true,
                            isSubscribeButtonEnabled = false
                        ).apply { listener = subsiteListener })
                    }
                    if (shown.size < list.size) {
                        items.add(SectionMoreListItem(type.toString()).apply { listener = moreListener })
                    }
                }
        }
        if (!entries.isNullOrEmpty() && (searchType == TYPE_ALL || searchType == TYPE_CONTENTS)) {
            items.add(DiscoverySectionHeaderListItem(R.string.entries))
            entries.forEach {
                items.add(EntryFlashListItem(it.entryId, tags.contents, false, it.title).apply { listener = entryListener })
            }
        }
        return items
    }

    val listItems: LiveData<List<OsnovaListItem>> = MediatorLiveData<List<OsnovaListItem>>().apply {
        addSource(entries) { value = buildItems(it, subsites.value) }
        addSource(subsites) { value = buildItems(entries.value, it) }
    }

    fun setSearchText(text: String?) {
        searchText = text
        request.value = Request(text, apiType(searchType))
    }

    fun invokeRefreshCallback() {
        loaderData.value?.refresh?.invoke()
    }

    fun invokeLoadingCallback() {
        loaderData.value?.loading?.invoke()
    }

    fun findEntry(id: Int, entryTag: String, function: (EntryPOJO) -> Unit) = viewModelScope.launch {
        runCatching { dataLoader.entriesRepo.dao.getEntryPojo(id) }.getOrNull()?.let(function)
    }

    private fun notify(result: Either<*>, message: Int) {
        val error = (result as? Either.Failure)?.exception?.message
        notificationEvent.postEvent(Notification(null, error ?: message, true, if (error == null) 1 else -1))
    }

    fun reportEntry(entryId: Int, reasonId: Int) = viewModelScope.launch {
        notify(entryReportUseCase(EntryReportUseCase.Params(entryId, reasonId)), R.string.message_spam_notify_success)
    }

    fun togglePin(entryId: Int, subsiteId: Int, isPinned: Boolean) = viewModelScope.launch {
        notify(entryPinUseCase(EntryPinUseCase.Params(entryId, subsiteId, isPinned)),
            if (isPinned) R.string.action_pin else R.string.action_unpin)
    }

    fun unpublishEntry(entryId: Int, reason: String, subsiteId: Int) = viewModelScope.launch {
        notify(entryUnpublishUseCase(EntryUnpublishUseCase.Params(entryId, reason, subsiteId)), R.string.message_success_unpublish)
    }

    fun banUser(subsiteId: Int, userId: Int, days: Int, reason: String, action: String) = viewModelScope.launch {
        val result = banInSubsiteUseCase(BanInSubsiteUseCase.Params(subsiteId, userId, days, reason, action))
        if (result is Either.Success<*>) userBannedEvent.postEvent(days) else notify(result, R.string.error_while_request)
    }

    /** Makes ([isReposted]) or removes the repost of the entry in blog [id]. */
    fun updateRepost(entryId: Int, id: Int, isReposted: Boolean) = viewModelScope.launch {
        val action = if (isReposted) RepostUseCase.Params.Action.CREATE else RepostUseCase.Params.Action.REMOVE
        val result = repostUseCase(RepostUseCase.Params(entryId, id, action))
        val name = subsitesRepo.subsiteDao.observeSubsite(id).first()?.name
        when {
            result is Either.Failure -> notify(result, R.string.error_while_request)
            isReposted -> repostMessageEvent.postEvent(name.orEmpty())
            else -> repostRemoveEvent.postEvent(name.orEmpty())
        }
    }
}
