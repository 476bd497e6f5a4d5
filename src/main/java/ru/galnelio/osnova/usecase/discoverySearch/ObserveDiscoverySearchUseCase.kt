/*
 * Combines three database streams read under the "discovery-search-*" keys that
 * ResetDiscoverySearchUseCase clears and UploadDiscoveryPostSearchUseCase fills with posts. Every
 * combined value is wrapped as a success.
 */
package ru.galnelio.osnova.usecase.discoverySearch

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.FlowUseCaseV2

/**
 * The stored result of the last search, as [UploadDiscoverySearchUseCase] writes it: posts, blogs
 * and topics. Emits once all three have been read, then on every change.
 */
class ObserveDiscoverySearchUseCase @Inject constructor(
    ioDispatcher: CoroutineDispatcher,
    private val entriesRepo: EntriesRepo,
    private val subsitesRepo: SubsitesRepo
) : FlowUseCaseV2<Unit, ObserveDiscoverySearchUseCase.SearchResultModel>(ioDispatcher) {

    /**
     * Blogs fill userSubsites and topics fill sectionSubsites, following the order of the flows
     * passed to combine.
     */
    data class SearchResultModel(
        val posts: List<EntryPojoMini>,
        val userSubsites: List<SubsitePOJO>,
        val sectionSubsites: List<SubsitePOJO>
    )

    /**
     * The lambda's arguments follow the order of the flows: the second flow feeds blogs and the
     * third feeds topics, so swapping the keys swaps the model's lists.
     */
    override fun execute(parameters: Unit): Flow<Result<SearchResultModel>> = combine(
        entriesRepo.dao.observeMiniByKey("discovery-search-posts"),
        subsitesRepo.subsiteDao.observeSubsites("discovery-search-blogs"),
        subsitesRepo.subsiteDao.observeSubsites("discovery-search-topics")
    ) { posts, blogs, topics -> Result.success(SearchResultModel(posts, blogs, topics)) }
}
