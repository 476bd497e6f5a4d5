/*
 * Works in two steps: first the server request, carrying the chosen action and the caller's
 * referer, then the subscribed flag in SubsitesRepo's DAO.
 */
package ru.galnelio.osnova.usecase.subsite

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.base.UseCase

/**
 * Subscribes to a subsite or unsubscribes; the stored subsite follows only a successful request.
 */
class SubsiteSubscribeUseCase @Inject constructor(
    private val subsitesRepo: SubsitesRepo,
    dispatcher: CoroutineDispatcher
) : UseCase<SubsiteSubscribeUseCase.Params, Unit>(dispatcher) {

    /**
     * The referer goes to the server exactly as given; subscribe true subscribes and false
     * unsubscribes.
     */
    data class Params(val subsiteId: Int, val referer: String, val subscribe: Boolean)

    override suspend fun execute(params: Params) {
        val action = if (params.subscribe) "subscribe" else "unsubscribe"
        API.instance.methodsV2.subsiteSubscribe(params.subsiteId, action, params.referer)
        /**
         * Reached only when the request above did not throw, and it stores the same value that was
         * sent.
         */
        subsitesRepo.subsiteDao.setSubscribed(params.subsiteId, params.subscribe)
    }
}
