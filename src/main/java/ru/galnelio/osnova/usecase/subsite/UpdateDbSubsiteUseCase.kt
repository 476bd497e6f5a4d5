package ru.galnelio.osnova.usecase.subsite

import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.SubsiteV2
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.UseCase

/**
 * Fetches a [SubsiteV2] from the server and inserts it into the database
 */
class UpdateDbSubsiteUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    val subsitesRepo: SubsitesRepo,
    val api: API
) : UseCase<UpdateDbSubsiteUseCase.Params, Unit>(coroutineDispatcher) {

    data class Params(
        val subsiteId: Int
    )

    /**
     * Nothing is inserted when the fetch fails, and the caller gets no error.
     */
    override suspend fun execute(params: Params) {
        getSubsiteOrNull(params.subsiteId)?.also {
            subsitesRepo.insertSubsite(it, true)
        }
    }

    /**
     * Any Throwable from the request or response, other than cancellation, becomes null, so a
     * failed fetch is treated the same as a missing result.
     */
    private suspend fun getSubsiteOrNull(subsiteId: Int): SubsiteV2? = try {
        api.methodsV2.subsite(subsiteId).result
    } catch (err: CancellationException) {
        throw err
    } catch (err: Throwable) {
        null
    }
}
