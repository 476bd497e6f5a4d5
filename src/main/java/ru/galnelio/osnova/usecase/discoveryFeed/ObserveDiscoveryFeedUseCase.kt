/*
 * Publishes the discovery feed as one stream built from four database queries: posts under one
 * key, and subsites for topics, blogs and companies under three others. Once all four sources have
 * emitted at least once, any later emission from one of them yields a new Result, and each Result
 * is wrapped as a success.
 */
package ru.galnelio.osnova.usecase.discoveryFeed

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.base.FlowUseCase

/**
 * The dispatcher goes straight to the base class and is not kept as a field here.
 */
class ObserveDiscoveryFeedUseCase @Inject constructor(
    ioDispatcher: CoroutineDispatcher,
    private val entriesRepo: EntriesRepo,
    private val subsitesRepo: SubsitesRepo
) : FlowUseCase<Unit, ObserveDiscoveryFeedUseCase.Result>(ioDispatcher) {

    data class Result(
        val posts: List<EntryPojoMini>,
        val blogs: List<SubsitePOJO>,
        val topics: List<SubsitePOJO>,
        val companies: List<SubsitePOJO>
    ) {
        companion object {
            val EMPTY = Result(
                posts = emptyList(),
                blogs = emptyList(),
                topics = emptyList(),
                companies = emptyList()
            )
        }
    }

    override fun createFlow(params: Unit): Flow<Either<Result>> {
        return combine(
            entriesRepo.dao.observeMiniByKey("discovery-feed-posts"),
            subsitesRepo.subsiteDao.observeSubsites("discovery-feed-topics"),
            subsitesRepo.subsiteDao.observeSubsites("discovery-feed-blogs"),
            subsitesRepo.subsiteDao.observeSubsites("discovery-feed-companies"),
        ) { posts, topics, blogs, companies ->
            Result(
                posts = posts,
                blogs = blogs,
                topics = topics,
                companies = companies
            )
        }.map { Either.Success(it) }
    }
}
