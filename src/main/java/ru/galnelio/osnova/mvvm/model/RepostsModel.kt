/*
 * Backs a screen that lists a subsite's reposts and filters them by a search query. Each distinct
 * query goes to DataLoader.load, which may start a network search that stores its results in
 * SubsitesRepo under a tag. load returns a Data object holding the repo's LiveData for that query.
 * items follows that LiveData, and ItemsManager turns each list into RepostListItem rows whose
 * clicks are posted as events to repostClicks. subsiteId is read only when load runs, so a new id
 * takes effect with the next distinct query.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.entities.DBSubsiteRepost
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.view.listitem.RepostListItem

@HiltViewModel
class RepostsModel @Inject constructor(subsitesRepo: SubsitesRepo) : BaseViewModel() {
    private var subsiteId: Int? = null

    private val dataLoader = DataLoader(viewModelScope, subsitesRepo)
    private val itemsManager = ItemsManager()

    private val searchQuery = MutableLiveData<String>("")
    /**
     * The initial empty query also runs load, so the unfiltered list shows before any search.
     */
    private val searchData = searchQuery.distinctUntilChanged().map(dataLoader::load)
    private val reposts = searchData.switchMap(Data::reposts)
    /**
     * Equal repost lists are skipped. Each new list rebuilds the rows, then the result switches to
     * the LiveData returned by itemsData.
     */
    val items = reposts.distinctUntilChanged().switchMap {
        itemsManager.submitReposts(it)
        itemsManager.itemsData
    }

    val repostClicks = MutableLiveData<LiveDataEvent<DBSubsiteRepost>>()

    fun setSubsiteId(id: Int?) {
        subsiteId = id
        itemsManager.setBaseId(0)
    }

    fun setSearchQuery(query: String?) {
        // postValue allows calls from any thread. A null query becomes empty, which observes the
        // unfiltered reposts and starts no request.
        searchQuery.postValue(query ?: "")
    }

    data class Data(
        val searchText: String,
        val searchState: MutableLiveData<NetworkState>,
        val reposts: LiveData<MutableList<DBSubsiteRepost>?>
    )

    private inner class DataLoader(private val scope: CoroutineScope, val repo: SubsitesRepo) {
        private var searchJob: Job? = null

        private fun search(query: String?): MutableLiveData<NetworkState> {
            // Cancels the previous query's search so it does not keep running alongside this one.
            searchJob?.cancel()

            val data = MutableLiveData<NetworkState>()

            // With no subsite or an empty query, the returned state never gets a value.
            if (subsiteId != null && !query.isNullOrEmpty()) {
                data.value = NetworkState.loading()

                searchJob = scope.launch(Dispatchers.IO) {
                    try {
                        val response = API.instance.methodsV2.repostSubsites(subsiteId ?: 0, query)
                        val reposts = response.result?.items
                        // The delete and insert run in one transaction, so the tagged results are
                        // replaced in a single step.
                        repo.withTransaction {
                            val tag = RepoTags.subsiteReposts(subsiteId)
                            repo.deleteReposts(subsiteId ?: 0, tag)
                            repo.insertReposts(subsiteId ?: 0, reposts, tag)
                        }
                        data.postValue(NetworkState.loaded())
                    } catch (e: Throwable) {
                        data.postValue(NetworkState.error(e.localizedMessage))
                    }
                }
            }

            return data
        }

        fun load(query: String?): Data {
            return Data(
                searchText = query ?: "",
                searchState = search(query),
                reposts = if (query.isNullOrEmpty()) {
                    repo.observeReposts(subsiteId)
                } else {
                    repo.observeReposts(subsiteId, RepoTags.subsiteReposts(subsiteId))
                }
            )
        }
    }

    private inner class ItemsManager : OsnovaItemsManager() {
        private var items: MutableList<OsnovaListItem> = mutableListOf()

        val itemsData: LiveData<List<OsnovaListItem>>
            get() {
                // postValue delivers the rows after this getter returns. Each access also returns
                // a new distinct wrapper.
                liveItems.postValue(getItems())
                return liveItems.distinctUntilChanged()
            }

        override fun getDataItems(): MutableList<OsnovaListItem> {
            return items
        }

        private val liveItems: MutableLiveData<List<OsnovaListItem>> = MutableLiveData()
        private val repostListener = object : RepostListItem.Listener {
            override fun onRepostClick(repost: DBSubsiteRepost) = repostClicks.postEvent(repost)
        }

        fun submitReposts(list: MutableList<DBSubsiteRepost>?) {
            // Replaces all rows at once, and a null list gives no rows. Every row shares one
            // listener.
            items = list?.map { RepostListItem(it).apply { listener = repostListener } }?.toMutableList() ?: mutableListOf()
        }
    }
}
