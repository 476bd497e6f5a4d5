/*
 * Routes a complaint to the post or the subsite complaint method by Params.type, passing the id
 * and the reason id unchanged.
 */
package ru.galnelio.osnova.usecase.entry

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.UseCase

/**
 * Sends a complaint about a post or a blog with the chosen reason id.
 */
class ComplaintUseCase @Inject constructor(
    private val api: API,
    dispatcher: CoroutineDispatcher
) : UseCase<ComplaintUseCase.Params, Unit>(dispatcher) {

    enum class Type { POST, SUBSITE }

    data class Params(val id: Int, val reason: Int, val type: Type)

    override suspend fun execute(parameters: Params) {
        /**
         * The when is exhaustive over Type, so adding a constant requires a new branch here.
         */
        when (parameters.type) {
            Type.POST -> api.methodsV2.contentComplaint(parameters.id, parameters.reason)
            Type.SUBSITE -> api.methodsV2.subsiteComplaint(parameters.id, parameters.reason)
        }
    }
}
