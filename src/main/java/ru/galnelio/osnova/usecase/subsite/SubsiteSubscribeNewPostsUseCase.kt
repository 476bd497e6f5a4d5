/*
 * Sends a single request and returns the response's result, which can be null. Unlike the mute and
 * subscribe use cases, it writes nothing to SubsitesRepo.
 */
package ru.galnelio.osnova.usecase.subsite

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.SubscribeThread
import ru.galnelio.osnova.usecase.base.UseCase

/**
 * Turns notifications about a subsite's new posts on or off.
 */
class SubsiteSubscribeNewPostsUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : UseCase<SubsiteSubscribeNewPostsUseCase.Params, SubscribeThread?>(dispatcher) {

    data class Params(val subsiteId: Int, val isEnabled: Boolean)

    /**
     * isEnabled true sends the action "subscribe" and false sends "unsubscribe"; a response
     * without a result yields null, not an error.
     */
    override suspend fun execute(params: Params) = API.instance.methodsV2
        .subscribeToNewPosts(if (params.isEnabled) "subscribe" else "unsubscribe", params.subsiteId).result
}
