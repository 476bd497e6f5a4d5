/*
 * Fetches a quiz's results by its hash, maps them into a quiz block marked as results loaded, and
 * writes that block into the entry through EntriesRepo.updateQuiz. The blocks updateQuiz returns
 * are the result.
 */
package ru.galnelio.osnova.usecase.quiz

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.mapper.embeds.BlockQuizMapper
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.base.UseCase

/**
 * Loads a quiz's results and stores them in the entry's quiz block; gives the entry's blocks.
 */
class QuizLoadUseCase @Inject constructor(
    private val entriesRepo: EntriesRepo,
    private val quizMapper: BlockQuizMapper,
    dispatcher: CoroutineDispatcher
) : UseCase<QuizLoadUseCase.Params, List<DBBlock>>(dispatcher) {

    data class Params(val quizHash: String, val entryId: Int, val entryHash: String)

    override suspend fun execute(params: Params): List<DBBlock> {
        /**
         * A missing result throws a plain Exception before anything is written.
         */
        val quiz = API.instance.methodsV2.quizResults(params.quizHash).result ?: throw Exception("No quiz")
        return entriesRepo.updateQuiz(params.entryId, quizMapper.convert(quiz).copy(isResultsLoaded = true))
    }
}
