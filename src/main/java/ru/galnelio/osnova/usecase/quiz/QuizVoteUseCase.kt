package ru.galnelio.osnova.usecase.quiz

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.mapper.embeds.BlockQuizMapper
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.base.UseCase

/**
 * Votes for a quiz item (an empty item hash resets the vote) and stores the returned results in
 * the entry's quiz block; gives the entry's blocks.
 */
class QuizVoteUseCase @Inject constructor(
    private val entriesRepo: EntriesRepo,
    private val quizMapper: BlockQuizMapper,
    dispatcher: CoroutineDispatcher
) : UseCase<QuizVoteUseCase.Params, List<DBBlock>>(dispatcher) {

    data class Params(val entryId: Int, val entryHash: String, val quizHash: String, val itemHash: String = "")

    override suspend fun execute(params: Params): List<DBBlock> {
        val methods = API.instance.methodsV2
        val quiz = if (params.itemHash.isEmpty()) {
            methods.quizReset(params.quizHash, params.entryId)
        } else {
            methods.quizVote(params.quizHash, params.entryId, params.itemHash)
        }.result ?: throw Exception("No quiz")
        return entriesRepo.updateQuiz(params.entryId, quizMapper.convert(quiz).copy(isResultsLoaded = true))
    }
}
