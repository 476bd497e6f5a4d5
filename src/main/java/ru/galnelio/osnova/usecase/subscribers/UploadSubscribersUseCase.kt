/*
 * Fetches one page of a subsite's members or subscriptions from the API, stores it locally under a
 * tag, and returns the cursor for the next page. Callers pass the returned Result back as
 * requestParams; a null lastId marks the first page. A null return means the fetched page was
 * empty.
 */
package ru.galnelio.osnova.usecase.subscribers

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.mvvm.subsiteSubscribers.model.SubsiteSubscribersType
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.UseCase

class UploadSubscribersUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val api: API,
    private val subsitesRepo: SubsitesRepo,
) : UseCase<UploadSubscribersUseCase.Params, UploadSubscribersUseCase.Result?>(coroutineDispatcher) {

    data class Params(
        val repoTag: String,
        val subsiteId: Int,
        val type: SubsiteSubscribersType,
        val requestParams: Result,
    )

    data class Result(
        val lastId: Long? = null,
        val sortingValue: Double? = null,
    )

    override suspend fun execute(params: Params): Result? {
        val requestParams = params.requestParams
        val subsiteId = params.subsiteId
        val isFirstPage = requestParams.lastId == null
        val body = when (params.type) {
            SubsiteSubscribersType.MEMBERS -> {
                api.methodsV2.subsiteSubscribers(
                    subsiteId,
                    requestParams.lastId,
                    requestParams.sortingValue,
                )
            }
            SubsiteSubscribersType.SUBSCRIPTIONS -> {
                api.methodsV2.subsiteSubscriptions(
                    subsiteId,
                    requestParams.lastId,
                    requestParams.sortingValue,
                )
            }
        }.result

        /**
         * A missing response body is treated as an empty page.
         */
        val items = body?.items ?: emptyList()
        /**
         * The first page's clear and every page's insert both run inside withTransaction.
         */
        subsitesRepo.withTransaction {
            if (isFirstPage) {
                subsitesRepo.deleteSubsites(params.repoTag)
            }
            subsitesRepo.addSubsites(items, params.repoTag)
        }

        /**
         * An empty first page still wipes the tag's stored rows before null is returned.
         */
        if (items.isEmpty()) return null

        return Result(
            lastId = body?.lastId,
            sortingValue = body?.lastSortingValue
        )
    }
}
