package ru.galnelio.osnova.usecase.voters

import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.VotersRepo
import ru.galnelio.osnova.usecase.base.UseCase
import javax.inject.Inject

/**
 * Use case for loading comment voters
 *
 * @param votersRepo Local voters repository
 * @param dispatcher Coroutine dispatcher
 */
class GetCommentVotersUseCase @Inject constructor(
    private val votersRepo: VotersRepo,
    dispatcher: CoroutineDispatcher
) : UseCase<Any, Unit>(dispatcher) {
    /**
     * Loads voters for comment.
     *
     * @param params Comment ID
     */
    override suspend fun execute(params: Any) = loadVoters((params as Number).toInt())

    /**
     * Loads voters for comment and replaces the stored ones
     *
     * @param commentId Comment ID
     */
    protected suspend fun loadVoters(commentId: Int) {
        // A null result throws before the stored voters are touched, so a failed request leaves
        // the previous voters in place.
        API.instance.methods.commentVoters(commentId).apply {
            val voters = result ?: throw Exception("При запросе произошла ошибка")

            // The old voters are deleted before the new ones are inserted inside one
            // transaction, so they are replaced rather than merged.
            votersRepo.withTransaction {
                votersRepo.deleteVoters(commentId)
                votersRepo.insertVoters(commentId, voters)
            }
        }
    }
}
