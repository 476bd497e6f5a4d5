package ru.galnelio.osnova.usecase.subsite

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.base.UseCase

/**
 * Hides a subsite's posts from the feeds (mute) or shows them again; the stored flag follows a
 * successful request.
 */
class SubsiteMuteUseCase @Inject constructor(
    private val subsitesRepo: SubsitesRepo,
    dispatcher: CoroutineDispatcher
) : UseCase<SubsiteMuteUseCase.Params, Unit>(dispatcher) {

    data class Params(val subsiteId: Int, val isMuted: Boolean)

    override suspend fun execute(params: Params) {
        API.instance.methodsV2.muteSubsite(params.subsiteId, if (params.isMuted) "mute" else "unmute")
        subsitesRepo.subsiteDao.setMuted(params.subsiteId, params.isMuted)
    }
}
