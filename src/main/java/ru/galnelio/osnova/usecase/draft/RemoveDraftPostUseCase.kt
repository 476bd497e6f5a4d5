/*
 * Calls the v2 removePost method with the draft's id through the shared API.instance; no local
 * rows are touched here.
 */
package ru.galnelio.osnova.usecase.draft

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.UseCase

/**
 * Deletes a draft post on the server.
 */
class RemoveDraftPostUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : UseCase<RemoveDraftPostUseCase.Params, Unit>(dispatcher) {

    data class Params(val id: Int)

    override suspend fun execute(params: Params) {
        API.instance.methodsV2.removePost(params.id)
    }
}
