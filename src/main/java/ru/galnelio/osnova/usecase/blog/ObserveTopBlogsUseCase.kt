/*
 * Streams the top blogs stored under "discovery-feed-blogs", the key UpdateTopBlogsUseCase writes.
 * Each list the DAO emits is wrapped as a success, so the stream never carries a failure value.
 */
package ru.galnelio.osnova.usecase.blog

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.FlowUseCaseV2

class ObserveTopBlogsUseCase @Inject constructor(
    ioDispatcher: CoroutineDispatcher,
    private val subsitesRepo: SubsitesRepo
) : FlowUseCaseV2<Unit, List<SubsitePOJO>>(ioDispatcher) {
    override fun execute(parameters: Unit): Flow<Result<List<SubsitePOJO>>> {
        return subsitesRepo.subsiteDao
            .observeSubsites("discovery-feed-blogs")
            .map { Result.success(it) }
    }
}
