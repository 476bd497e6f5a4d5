/*
 * Exposes one content item's voters as a paged list of list items. Pages are always read from the
 * local voters table. For type 0, a remote mediator fills that table from a single network call
 * and keeps its progress in a remote key stored under a tag. Voter clicks are sent through a
 * shared flow for the screen to collect.
 */
package ru.galnelio.osnova.mvvm.model

import android.os.Bundle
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
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.adapter.paging.EmptyPageError
import ru.galnelio.osnova.db.entities.DBPagingRemoteKey
import ru.galnelio.osnova.db.entities.DBVoter
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.PagingRemoteKeyRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.storage.VotersRepo
import ru.galnelio.osnova.view.listitem.VoterListItem

@OptIn(ExperimentalPagingApi::class)
class VotersModel @AssistedInject constructor(
    @Assisted private val args: Bundle,
    private val votersRepo: VotersRepo,
    remoteKeyRepo: PagingRemoteKeyRepo
) : ViewModel() {

    /**
     * Keeps all of its paging state in the database: the tagged remote key and the voter rows for
     * contentId.
     */
    private class VotersPagingMediator(
        private val tag: String,
        private val contentId: Int,
        private val repo: VotersRepo,
        private val remoteKeyRepo: PagingRemoteKeyRepo
    ) : RemoteMediator<Int, DBVoter>() {
        override suspend fun load(loadType: LoadType, state: PagingState<Int, DBVoter>): MediatorResult {
            return try {
                val remoteKey: DBPagingRemoteKey?
                val page: Int
                // REFRESH always refetches from page 0. PREPEND never loads anything. APPEND
                // continues from the stored key, and stops when there is no key or its nextOffset
                // is null.
                when (loadType) {
                    LoadType.REFRESH -> {
                        remoteKey = null
                        page = 0
                    }
                    LoadType.PREPEND -> {
                        return MediatorResult.Success(true)
                    }
                    else -> {
                        remoteKey = remoteKeyRepo.dao.getKeyByLabel(tag)
                        page = remoteKey?.nextOffset ?: return MediatorResult.Success(true)
                    }
                }

                // All voters come with the first page
                val voters = if (page == 0) {
                    val response = API.instance.methods.entryVoters(contentId)
                    response.result
                } else {
                    mapOf()
                }

                // Clearing and writing in one transaction keeps the old rows and the old key from
                // mixing with the new ones.
                repo.withTransaction {
                    if (loadType == LoadType.REFRESH) {
                        remoteKeyRepo.deleteRemoteKey(tag)
                        repo.deleteVoters(contentId)
                    }

                    // Example: if the first map key is "5", the next APPEND gets page 5, fetches
                    // nothing, and stores a null offset that ends paging.
                    remoteKeyRepo.insertRemoteKey(
                        DBPagingRemoteKey(
                            label = tag,
                            nextOffset = voters?.entries?.firstOrNull()?.key?.toInt()
                        )
                    )

                    repo.insertVoters(contentId, voters ?: mapOf())
                }

                // A null or empty first page is still written to the database, and only then
                // reported as an error. The condition is true for both null and empty.
                if (page == 0 && (voters?.isEmpty() != false)) {
                    throw EmptyPageError()
                }

                return when (voters) {
                    null -> MediatorResult.Success(true)
                    else -> MediatorResult.Success(voters.isEmpty())
                }
            } catch (error: EmptyPageError) {
                // A fresh EmptyPageError is returned, not the caught one.
                MediatorResult.Error(EmptyPageError())
            } catch (error: Exception) {
                MediatorResult.Error(error)
            }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(args: Bundle): VotersModel
    }

    /**
     * These delegates read the bundle on first access, which happens during construction because
     * votersCount uses contentId.
     */
    private val contentId: Int by ContentIdArgumentProvider(args)
    private val type: Int by TypeArgumentProvider(args)

    val votersCount: Flow<Int?> = votersRepo.observeVotersCount(contentId)

    // Voters list
    val voters: Flow<PagingData<OsnovaListItem>>
    /**
     * This object is created before subsiteClicks is initialised. It is safe only because
     * subsiteClicks is read later, inside the launched coroutine.
     */
    private val voterListener = object : VoterListItem.Listener {
        override fun onVoterClick(subsiteId: Int): Job {
            return viewModelScope.launch {
                subsiteClicks.emit(subsiteId)
            }
        }
    }

    fun getSubsiteClicks(): MutableSharedFlow<Int> = subsiteClicks
    /**
     * With no replay or buffer, a click emitted while nothing collects is dropped. While a
     * collector is active, emit suspends until that collector receives the click.
     */
    private val subsiteClicks = MutableSharedFlow<Int>()

    init {
        val config = PagingConfig(pageSize = 20)
        // The tag is built for every type, but the mediator that uses it is only attached for type
        // 0.
        val mediator = VotersPagingMediator(buildTag(), contentId, votersRepo, remoteKeyRepo)
        val pager = Pager(
            config = config,
            // Only type 0 loads voters from the network
            remoteMediator = mediator.takeIf { type == 0 },
            pagingSourceFactory = { votersRepo.pagingVoters(contentId) }
        )

        // cachedIn shares the database pages across collectors. The mapping to list items runs
        // after it, so each collector gets its own item objects, each wired to voterListener.
        voters = pager.flow.cachedIn(viewModelScope).map {
            it.map { dbVoter ->
                VoterListItem(dbVoter).also { item ->
                    item.listener = voterListener
                }
            }
        }
    }

    /**
     * Maps type 0 and type 1 to separate repository tags. Any other type gets an empty tag.
     */
    private fun buildTag(): String {
        return when (type) {
            0 -> RepoTags.votersTag(contentId)
            1 -> RepoTags.paymentVotersTag(contentId)
            else -> ""
        }
    }
}
