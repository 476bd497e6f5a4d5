/*
 * Reads the user id from Auth, requests that user's subscriptions for one page, and stores them in
 * SubsitesRepo under a tag built from the id. The delete and the add run inside one
 * withTransaction call. Because page 0 clears the tag first, rebuilding the list means requesting
 * page 0 before later pages.
 */
package ru.galnelio.osnova.usecase.subsite

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.base.UseCase

/**
 * Loads a page of the signed-in user's subscriptions into the store (page 0 replaces the list).
 * Does nothing for a guest.
 */
class SubsiteUpdateSubscriptionsUseCase @Inject constructor(
    private val auth: Auth,
    private val subsitesRepo: SubsitesRepo,
    dispatcher: CoroutineDispatcher
) : UseCase<SubsiteUpdateSubscriptionsUseCase.Params, Unit>(dispatcher) {

    data class Params(val page: Int)

    override suspend fun execute(params: Params) {
        /**
         * A null user id ends the call before any request is made.
         */
        val userId = auth.getUserId() ?: return
        /**
         * A missing result or items list throws, which leaves the stored list as it was.
         */
        val items = API.instance.methodsV2.subsiteSubscriptions(userId, params.page).result?.items
            ?: throw Exception("При запросе произошла ошибка")
        val tag = RepoTags.subsiteSubscriptions(userId)
        subsitesRepo.withTransaction {
            // Example: page 0 clears the tag and then stores its items; page 1 only adds to them.
            if (params.page == 0) subsitesRepo.deleteSubsites(tag)
            subsitesRepo.addSubsites(items, tag)
        }
    }
}
