/*
 * Pages a tag's list of subsites from a repository, turns them into list items and routes item
 * actions (selection, favourite, subscribe, new-post notifications) to use cases. Params fill one
 * dataRequest, and mapping it through DataLoader.setData yields a DataLoaderData whose subsites,
 * network state and refresh state are exposed through switchMap. The subsites feed ItemsManager,
 * which builds small or full items and publishes listItems. Paging state (lastId, scrollOffset)
 * lives in DataLoader: refresh resets it and loads the first page, while loadMore asks for the
 * next page only when no load runs, the cursor is positive and no search query is set. Failed
 * actions become error events through reportError, and the item callback gets the previous state
 * back.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.mvvm.BaseViewModel.NetworkState
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.FaveType
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeNewPostsUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeUseCase
import ru.galnelio.osnova.view.listitem.DiscoverySubsiteV2ListItem
import ru.galnelio.osnova.view.listitem.DiscoverySubsiteV2SmallListItem

import timber.log.Timber

/**
 * params comes from Factory at creation time; the other constructor arguments are injected.
 */
class SubsitesByTagModel @AssistedInject constructor(
    @Assisted private val params: Params,
    subsitesRepo: SubsitesRepo,
    private val faveUseCase: FaveUseCase,
    private val subsiteSubscribeNewPostsUseCase: SubsiteSubscribeNewPostsUseCase,
    private val subsiteSubscribeUseCase: SubsiteSubscribeUseCase
) : BaseViewModel() {
    /**
     * Lets callers pass Params when creating the model while Dagger supplies the remaining
     * constructor arguments.
     */
    @AssistedFactory
    interface Factory {
        fun create(params: Params): SubsitesByTagModel
    }

    /**
     * Key that decides whether the loader must restart: setData compares it with data class
     * equality.
     */
    data class Data(val subsitesRepoTag: String, val apiFromSection: Int)

    /**
     * Owns the paging state for one list; its LiveData fields are created once, so every
     * DataLoaderData built by setData shares the same networkState, refreshState and lastId.
     */
    class DataLoader(
        private val subsiteId: Int?,
        private val apiFromSection: Int,
        private val viewModelScope: CoroutineScope,
        private val subsitesRepo: SubsitesRepo
    ) {
        /**
         * Bundles the streams with two actions bound to one repo tag; refresh and loading capture
         * the tag, so callers never pass it.
         */
        data class DataLoaderData(
            var subsites: LiveData<List<DBSubsite>>,
            var lastId: LiveData<Int>,
            val networkState: LiveData<NetworkState>,
            val refreshState: LiveData<NetworkState>,
            val refresh: () -> Unit,
            val loading: () -> Unit
        )

        /**
         * Last Data given to setData; null before the first call, so the first call always
         * triggers a refresh.
         */
        private var data: Data? = null

        /**
         * Kept so a new refresh can cancel the running one.
         */
        private var refreshJob: Job? = null

        /**
         * Kept so a refresh or a new page load can cancel the running page load.
         */
        private var loadingJob: Job? = null

        private val networkState = MutableLiveData<NetworkState>()

        private val refreshState = MutableLiveData<NetworkState>()

        /**
         * Paging cursor from the repository: 0 at start and after refresh, and loadPage refuses to
         * run while it is 0 or less, so a next page is only requested after a load has posted a
         * positive id.
         */
        private val lastId = MutableLiveData(0)

        /**
         * Sorting value of the last loaded item, sent along with lastId; null means start from the
         * top.
         */
        private var scrollOffset: Double? = null

        /**
         * Checks only networkState, so a running refresh does not block this; loadPage is instead
         * held back by lastId being reset to 0.
         */
        private fun isRunning(): Boolean {
            return networkState.value?.status == NetworkState.Status.RUNNING
        }

        /**
         * Returns the same networkState whether or not it starts a load. Example: right after
         * refresh lastId is 0, so the call returns at once without loading.
         */
        private fun loadPage(subsiteRepoTag: String): MutableLiveData<NetworkState> {
            if (isRunning()) return networkState
            if ((lastId.value ?: 0) <= 0) return networkState

            loadingJob?.cancel()
            // Set with setValue before the launch, so this must run on the main thread and
            // observers see loading immediately.
            networkState.value = NetworkState.LOADING
            loadingJob = viewModelScope.launch(Dispatchers.Default) { loadSubsites(subsiteRepoTag, networkState) }

            return networkState
        }

        /**
         * Cancels both jobs before starting over; a cancelled job may never post LOADED, so a
         * running networkState is closed here, otherwise isRunning would block every later page
         * load.
         */
        private fun refreshData(subsiteRepoTag: String): MutableLiveData<NetworkState> {
            refreshJob?.cancel()
            loadingJob?.cancel()
            if (isRunning()) networkState.value = NetworkState.LOADED
            // Cursor and offset are cleared so the repository returns the first page.
            lastId.value = 0
            scrollOffset = null
            refreshState.value = NetworkState.LOADING
            refreshJob = viewModelScope.launch(Dispatchers.Default) { loadSubsites(subsiteRepoTag, refreshState) }

            return refreshState
        }

        // Loads the next page of subsites for the tag and updates the paging position and the given state
        private suspend fun loadSubsites(subsiteRepoTag: String, state: MutableLiveData<NetworkState>) {
            // Runs on Dispatchers.Default with the cursor and offset read at call time.
            when (val result = subsitesRepo.loadSubsites(
                subsiteRepoTag,
                subsiteId,
                apiFromSection,
                lastId.value ?: 0,
                scrollOffset
            )) {
                is Either.Success -> {
                    // postValue because this runs off the main thread; lastId therefore updates
                    // later, while scrollOffset is set at once.
                    lastId.postValue(result.value.lastId)
                    scrollOffset = result.value.lastSortingValue
                    state.postValue(NetworkState.LOADED)
                }

                is Either.Failure -> {
                    // lastId and scrollOffset stay unchanged, so the next loadPage retries the
                    // same page.
                    state.postValue(NetworkState.error(result.exception.message))
                }
            }
        }

        /**
         * Builds a fresh subsites stream for the tag on each call but reuses the loader state, and
         * refreshes only when newData differs from the stored Data. Example: calling again with
         * the same tag and section returns new wrappers without reloading.
         */
        fun setData(newData: Data): DataLoaderData {
            val subsitesLiveData = run {
                val source = subsitesRepo.getSubsitesByTag(newData.subsitesRepoTag)
                // Drops emissions equal to the previous list.
                source.distinctUntilChanged()
            }
            val loaderData = DataLoaderData(
                subsites = subsitesLiveData,
                lastId = lastId,
                networkState = networkState,
                refreshState = refreshState,
                refresh = { refreshData(newData.subsitesRepoTag) },
                loading = { loadPage(newData.subsitesRepoTag) }
            )
            if (data != newData) {
                data = newData
                loaderData.refresh()
            }

            return loaderData
        }
    }

    /**
     * Built from params, the same source as the initial dataRequest.
     */
    private val dataLoader = DataLoader(params.subsiteId, params.apiFromSection, viewModelScope, subsitesRepo)

    /**
     * Private and assigned only here, so setData runs for this single value once loaderData is
     * observed.
     */
    private val dataRequest = MutableLiveData(Data(
        params.subsitesRepoTag,
        params.apiFromSection
    ))

    /**
     * map calls setData only once something observes a derived stream; until then loaderData.value
     * is null and no first refresh has run.
     */
    private val loaderData = dataRequest.map { dataLoader.setData(it) }

    /**
     * Follows the repository stream of the current DataLoaderData.
     */
    private val subsites = loaderData.switchMap { it.subsites }

    val networkState = loaderData.switchMap { it.networkState }
    val refreshState = loaderData.switchMap { it.refreshState }

    /**
     * One-shot event carrying the subsite picked through setSubsiteSelected.
     */
    val selectedSubsite = MutableLiveData<LiveDataEvent<DBSubsite>>()

    /**
     * Extends OsnovaItemsManager.Callback with the actions item listeners forward; each (Boolean)
     * -> Unit callback receives the state the item should show once the request ends.
     */
    abstract class ItemsManagerCustomCallback : OsnovaItemsManager.Callback {
        abstract fun onPageChanged(page: Int)

        abstract fun onSubsiteSelected(subsiteId: Int, isSelected: Boolean)

        abstract fun onSubsiteChangeFavoriteState(
            subsiteId: Int,
            isFavorite: Boolean,
            callback: (Boolean) -> Unit
        )

        abstract fun onSubsiteSubscribe(
            subsiteId: Int,
            subsiteTag: String,
            isSubscribed: Boolean,
            callback: (Boolean) -> Unit
        )

        abstract fun onSubsiteSubscribeNewPosts(
            subsiteId: Int,
            isEnabled: Boolean,
            callback: (Boolean) -> Unit
        )
    }

    /**
     * Inner class so it can read the outer params; holds the unfiltered items, the search filter
     * and the selection, rebuilds items from DBSubsite and publishes them through itemsLiveData.
     */
    inner class ItemsManager(
        private val isSubsitesSmall: Boolean,
        private val isSelectionEnabled: Boolean,
        private val isSettingsEnabled: Boolean,
        private val isSubscriptionEnabled: Boolean,
        customCallback: ItemsManagerCustomCallback
    ) : OsnovaItemsManager(customCallback) {
        /**
         * After any updateSelection that gets past its early return, at most one entry remains;
         * the first entry comes from params.subsiteSelectedId.
         */
        private val selectionMap = HashMap<Int, Boolean>()

        /**
         * Unfiltered list from the last setSubsites; filtering happens on read in getDataItems.
         */
        private var items = ArrayList<OsnovaListItem>()

        private var _searchQuery: String? = null

        var searchQuery: String?
            set(value) { _searchQuery = value }
            get() = _searchQuery

        private fun clearSelection() {
            selectionMap.clear()
        }

        private val itemsLiveData = MutableLiveData<List<OsnovaListItem>>()

        /**
         * Full-size items forward their clicks unchanged; onItemClick passes the id on as the
         * page.
         */
        private val subsiteItemListener = object : DiscoverySubsiteV2ListItem.Listener {
            override fun onSubscribeClick(
                subsiteId: Int,
                tag: String,
                isSubscribed: Boolean,
                callback: (Boolean) -> Unit
            ) {
                customCallback.onSubsiteSubscribe(subsiteId, tag, isSubscribed, callback)
            }

            override fun onItemClick(id: Int) {
                customCallback.onPageChanged(id)
            }
        }

        /**
         * Small items forward each action to the matching custom callback method.
         */
        private val subsiteSmallItemListener = object : DiscoverySubsiteV2SmallListItem.Listener {
            override fun onItemClick(position: Int) {
                customCallback.onPageChanged(position)
            }

            override fun onSelectToggle(subsiteId: Int, isSelected: Boolean) {
                customCallback.onSubsiteSelected(subsiteId, isSelected)
            }

            override fun onFavoriteClick(subsiteId: Int, isFavorite: Boolean, callback: (Boolean) -> Unit) {
                customCallback.onSubsiteChangeFavoriteState(subsiteId, isFavorite, callback)
            }

            override fun onSubscribeClick(
                subsiteId: Int,
                tag: String,
                isSubscribed: Boolean,
                callback: (Boolean) -> Unit
            ) {
                customCallback.onSubsiteSubscribe(subsiteId, tag, isSubscribed, callback)
            }

            override fun onSubscribeToNewPostsClick(subsiteId: Int, isEnabled: Boolean, callback: (Boolean) -> Unit) {
                customCallback.onSubsiteSubscribeNewPosts(subsiteId, isEnabled, callback)
            }
        }

        init {
            // Preselects params.subsiteSelectedId before any items exist, so the first setSubsites
            // marks it when selection is enabled.
            selectionMap[params.subsiteSelectedId] = true
        }

        /**
         * Returns a new list on each call, filtered by a "Name" match when the query is non-empty,
         * so callers cannot change items through it.
         */
        override fun getDataItems(): MutableList<OsnovaListItem> {
            val result = ArrayList<OsnovaListItem>()
            val filter = _searchQuery

            if (!filter.isNullOrEmpty()) {
                val filteredItems = items.filter { it.matchesFilter("Name", filter) }
                result.addAll(filteredItems)
            } else {
                result.addAll(items)
            }

            return result
        }

        /**
         * Posts the current items and returns a new distinctUntilChanged wrapper over the same
         * itemsLiveData; the posted value arrives later, so it may be called from any thread.
         */
        fun getItemsLiveData(): LiveData<List<OsnovaListItem>> {
            itemsLiveData.postValue(getItems())
            return itemsLiveData.distinctUntilChanged()
        }

        /**
         * Republishes after the query, selection or items change; setSubsites alone publishes
         * nothing.
         */
        fun notifyItemsChanged() {
            itemsLiveData.postValue(getItems())
        }

        /**
         * A subsite already selected is left as is, even when isSelected is false. Example: with
         * {5: true}, updateSelection(5, false) returns early, while updateSelection(7, true)
         * clears the map and leaves {7: true}.
         */
        fun updateSelection(subsiteId: Int, isSelected: Boolean) {
            if (selectionMap[subsiteId] == true) return
            clearSelection()
            selectionMap[subsiteId] = isSelected
        }

        /**
         * Null or empty input leaves an empty item list; the isSubsitesSmall flag picks the item
         * type for every subsite.
         */
        fun setSubsites(subsites: List<DBSubsite>?) {
            val newItems = ArrayList<OsnovaListItem>()

            if (!subsites.isNullOrEmpty()) {
                for (subsite in subsites) {
                    if (isSubsitesSmall) {
                        val subsiteId = subsite.id
                        // Subscribe button only in plain mode (subscription on, selection and
                        // settings off) and for subsites not known to be subscribed: a null
                        // isSubscribed still enables it.
                        val newListItem = DiscoverySubsiteV2SmallListItem(
                            id = subsiteId,
                            tag = subsite.inAppTagName,
                            name = subsite.name,
                            avatar = subsite.avatarUrl,
                            isSubscribed = subsite.isSubscribed ?: false,
                            isFavorited = subsite.isFavorited,
                            isSubscribedToNewPosts = subsite.isSubscribedToNewPosts ?: false,
                            isSubscribeButtonEnabled = isSubscriptionEnabled
                                    && !isSelectionEnabled
                                    && !isSettingsEnabled
                                    && subsite.isSubscribed != true,
                            isSelectEnabled = isSelectionEnabled,
                            isSelected = isSelectionEnabled && selectionMap.getOrDefault(subsite.id, false),
                            isSettingsEnabled = isSettingsEnabled
                        )
                        newListItem.listener = subsiteSmallItemListener
                        newItems.add(newListItem)
                    } else {
                        val subsiteId = subsite.id
                        // Full items ignore isSubscriptionEnabled and settings mode; the button is
                        // off only in selection mode or for subscribed subsites. Missing counters
                        // show 0 subscribers.
                        val newListItem = DiscoverySubsiteV2ListItem(
                            id = subsiteId,
                            tag = subsite.inAppTagName,
                            name = subsite.name,
                            subscribersCount = subsite.counters?.subscribers ?: 0,
                            avatar = subsite.avatarUrl,
                            isSubscribed = subsite.isSubscribed ?: false,
                            isSubscribeButtonEnabled = !isSelectionEnabled
                                    && subsite.isSubscribed != true
                        )
                        newListItem.listener = subsiteItemListener
                        newItems.add(newListItem)
                    }
                }
            }

            // Replaces the whole list; it is published only by a following notifyItemsChanged or
            // getItemsLiveData.
            items = newItems
        }
    }

    /**
     * The callback routes page and selection actions to events or setSubsiteSelected, and the
     * three toggles to use cases behind a login check.
     */
    private val itemsManager = ItemsManager(
        isSubsitesSmall = params.isSubsitesSmall,
        isSelectionEnabled = params.isSelectionEnabled,
        isSettingsEnabled = params.isSettingsEnabled,
        isSubscriptionEnabled = params.isSubscriptionEnabled,
        customCallback = object : ItemsManagerCustomCallback() {
            override fun onPageChanged(page: Int) {
                pageChangedEvent.postEvent(page)
            }

            override fun onSubsiteSelected(subsiteId: Int, isSelected: Boolean) {
                setSubsiteSelected(subsiteId, isSelected)
            }

            override fun onSubsiteChangeFavoriteState(
                subsiteId: Int,
                isFavorite: Boolean,
                callback: (Boolean) -> Unit
            ) {
                // Without login only authRequiredEvent is posted and the item callback is never
                // invoked.
                if (Auth.instance.isLoggedIn()) {
                    viewModelScope.launch {
                        val faveParams = FaveUseCase.Params(FaveType.SUBSITE, subsiteId, isFavorite, "subsite")
                        // fold turns the use case result into an Either, casting the failure to
                        // Exception.
                        when (val result = faveUseCase.execute(faveParams)
                            .fold({ Either.Success(it) }, { Either.Failure(it as Exception) })) {
                            is Either.Success -> {
                                // Success confirms the requested state; on failure the callback
                                // gets the opposite so the item reverts.
                                callback.invoke(isFavorite)
                            }

                            is Either.Failure -> {
                                reportError(result.exception)
                                callback.invoke(!isFavorite)
                            }
                        }
                    }
                } else {
                    authRequiredEvent.postEvent(true)
                }
            }

            override fun onSubsiteSubscribe(
                subsiteId: Int,
                subsiteTag: String,
                isSubscribed: Boolean,
                callback: (Boolean) -> Unit
            ) {
                if (Auth.instance.isLoggedIn()) {
                    viewModelScope.launch {
                        val faveParams = SubsiteSubscribeUseCase.Params(subsiteId, subsiteTag, isSubscribed)
                        // This use case returns an Either directly, so no fold is needed.
                        when (val result = subsiteSubscribeUseCase(faveParams)) {
                            is Either.Success -> {
                                callback.invoke(isSubscribed)
                            }

                            is Either.Failure -> {
                                reportError(result.exception)
                                callback.invoke(!isSubscribed)
                            }
                        }
                    }
                } else {
                    authRequiredEvent.postEvent(true)
                }
            }

            override fun onSubsiteSubscribeNewPosts(
                subsiteId: Int,
                isEnabled: Boolean,
                callback: (Boolean) -> Unit
            ) {
                if (Auth.instance.isLoggedIn()) {
                    viewModelScope.launch {
                        val faveParams = SubsiteSubscribeNewPostsUseCase.Params(subsiteId, isEnabled)
                        // Same pattern: requested state on success, the reverted state after
                        // reporting the error.
                        when (val result = subsiteSubscribeNewPostsUseCase(faveParams)) {
                            is Either.Success -> {
                                callback.invoke(isEnabled)
                            }

                            is Either.Failure -> {
                                reportError(result.exception)
                                callback.invoke(!isEnabled)
                            }
                        }
                    }
                } else {
                    authRequiredEvent.postEvent(true)
                }
            }
        }
    )

    /**
     * Each subsites emission rebuilds the items and switches to a new wrapper over itemsLiveData,
     * so later notifyItemsChanged calls also reach listItems.
     */
    val listItems: LiveData<List<OsnovaListItem>> = subsites.switchMap { newSubsites ->
        itemsManager.setSubsites(newSubsites)
        itemsManager.getItemsLiveData()
    }

    init {
        itemsManager.setFooterState(0)
    }

    companion object

    /**
     * subsiteId, subsitesRepoTag and apiFromSection drive loading; the flags shape items, and
     * isSearchFilterEnabled gates setSearchQuery.
     */
    data class Params(
        val subsiteId: Int?,
        val subsiteSelectedId: Int,
        val subsitesRepoTag: String,
        val apiFromSection: Int,
        val isSubsitesSmall: Boolean,
        val isSearchFilterEnabled: Boolean,
        val isSelectionEnabled: Boolean,
        val isSubscriptionEnabled: Boolean,
        val isSettingsEnabled: Boolean
    )

    /**
     * Holds the subsite picked from the list so that it can be shared between screens
     */
    class SelectShareViewModel : ViewModel() {
        /**
         * Wrapped in LiveDataEvent so each pick is delivered as a one-shot event.
         */
        val selectedSubsite = MutableLiveData<LiveDataEvent<DBSubsite>>()

        fun selectSubsite(subsite: DBSubsite) {
            selectedSubsite.value = LiveDataEvent(subsite)
        }
    }

    /**
     * Paging is skipped while a search query filters the list; it also does nothing until
     * loaderData has a value.
     */
    fun loadMore() {
        if (itemsManager.searchQuery.isNullOrEmpty()) {
            loaderData.value?.loading?.invoke()
        }
    }

    /**
     * Does nothing until loaderData has been observed and holds a value.
     */
    fun refresh() {
        loaderData.value?.refresh?.invoke()
    }

    /**
     * Ignored entirely when the search filter is disabled in params.
     */
    fun setSearchQuery(value: String?) {
        if (params.isSearchFilterEnabled) {
            itemsManager.searchQuery = value
            itemsManager.notifyItemsChanged()
        }
    }

    /**
     * Launched in viewModelScope, so it runs on the main dispatcher: it rebuilds items from the
     * current subsites with the new selection, publishes them, then posts the subsite as an event
     * if it is in the list.
     */
    fun setSubsiteSelected(subsiteId: Int, isSelected: Boolean) {
        viewModelScope.launch {
            val subsites = subsites.value
            itemsManager.updateSelection(subsiteId, isSelected)
            itemsManager.setSubsites(subsites)
            itemsManager.notifyItemsChanged()
            subsites?.firstOrNull { it.id == subsiteId }?.let { subsite ->
                selectedSubsite.postEvent(subsite)
            }
        }
    }

    // Turns a failed request into an error message (or a fallback string resource) and posts it
    private fun reportError(e: Throwable) {
        // Stays null unless a parsed HTTP error body or an IOException provides one; exceptionType
        // is used only in log messages.
        var osnovaResultError: OsnovaResultError? = null
        var exceptionType = "Unknown"
        when (e) {
            is HttpException -> {
                try {
                    val response = e.response()
                    // Parses the error body into OsnovaResultError; any failure is logged at debug
                    // level and leaves the fallback below to build the error.
                    val errorConverter = GsonConverterFactory.create()
                        .responseBodyConverter(OsnovaResultError::class.java, arrayOf(), API.retrofit)
                            as Converter<ResponseBody, *>
                    osnovaResultError = response?.errorBody()?.let { errorConverter.convert(it) as OsnovaResultError }
                    exceptionType = "HttpException: ${response?.raw()?.request?.url}"
                } catch (e: Exception) {
                    Timber.d(e)
                }
            }
            is IOException -> {
                exceptionType = "IOException"
                // Code -1 marks an error built locally rather than parsed from a response.
                osnovaResultError = OsnovaResultError()
                val error = OsnovaError()
                error.code = -1
                error.info = OsnovaErrorInfo()
                osnovaResultError.message = "Ошибка при получении данных"
                osnovaResultError.error = error
                Timber.e(e, "OsnovaDisposable: onError, type: $exceptionType, code: ${osnovaResultError.error?.code}, message: ${osnovaResultError.message}")
            }
        }

        // Reached for exceptions other than HTTP or IO, and for HTTP errors with no body or an
        // unparseable one.
        if (osnovaResultError == null) {
            osnovaResultError = OsnovaResultError()
            val error = OsnovaError()
            error.code = -1
            error.info = OsnovaErrorInfo()
            osnovaResultError.message = e.localizedMessage
            osnovaResultError.error = error
            Timber.e(e, "OsnovaDisposable: onError, type: $exceptionType, code: ${osnovaResultError.error?.code}, message: ${osnovaResultError.message}")
        }

        // Posts the message, or the string resource id when the message is null. Example: an
        // HttpException whose body parses without a message posts R.string.error_while_request.
        osnovaResultError.let { result ->
            errorEvent().postEvent(result.message ?: R.string.error_while_request)
        }
    }
}
