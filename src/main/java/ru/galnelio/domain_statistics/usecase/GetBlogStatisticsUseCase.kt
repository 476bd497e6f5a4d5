/*
 * Loads blog statistics for an id on the IO dispatcher. It turns two known repository error
 * messages into typed exceptions and passes success and every other failure through unchanged.
 */
package ru.galnelio.domain_statistics.usecase

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import ru.galnelio.domain_statistics.StatisticsRepository
import ru.galnelio.domain_statistics.exceptions.StatisticsNoAccessException
import ru.galnelio.domain_statistics.exceptions.StatisticsUserNotFoundException
import ru.galnelio.core_model.statistics.StatisticsModel
import ru.galnelio.osnova.usecase.UseCaseV2

class GetBlogStatisticsUseCase @Inject constructor(
    private val statisticsRepository: StatisticsRepository,
) : UseCaseV2<GetBlogStatisticsUseCase.Param, StatisticsModel>(coroutineDispatcher = Dispatchers.IO) {

    /**
     * Failures are matched on exact message text: "USER_NOT_FOUND" becomes
     * StatisticsUserNotFoundException, while a null or any other message falls to else and the
     * original throwable is returned.
     */
    override suspend fun execute(params: Param) = statisticsRepository.getBlogStatistics(params.id)
        .fold(onSuccess = {
            Result.success(it)
        }, onFailure = {
            Result.failure(
                when (it.message) {
                    NO_ACCESS -> StatisticsNoAccessException()
                    USER_NOT_FOUND -> StatisticsUserNotFoundException()
                    else -> it
                }
            )
        })

    /**
     * The id is passed straight to getBlogStatistics.
     */
    data class Param(val id: String)

    companion object {
        // Error messages returned by the repository
        private const val NO_ACCESS = "NO_ACCESS"
        private const val USER_NOT_FOUND = "USER_NOT_FOUND"
    }
}
