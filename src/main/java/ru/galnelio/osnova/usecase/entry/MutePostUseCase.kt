/*
 * Asks the v2 API to mute a piece of content and returns whether the server confirmed it.
 */
package ru.galnelio.osnova.usecase.entry

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.UseCase

class MutePostUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val api: API
) : UseCase<MutePostUseCase.Params, Boolean>(coroutineDispatcher) {

    data class Params(
            val contentId: Int,
            val action: String = "mute"
    )

    override suspend fun execute(params: Params): Boolean {
        val response = api.methodsV2.muteContent(
                params.contentId,
                params.action
        )

        /**
         * A missing result or success flag counts as failure, so false is returned.
         */
        return (response.result?.success ?: false)
    }
}
