/*
 * Files a content complaint for an entry with a reason id through the shared API client, passing
 * the injected dispatcher to the UseCase base and returning Unit.
 */
package ru.galnelio.osnova.usecase.entry

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.UseCase

class EntryReportUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : UseCase<EntryReportUseCase.Params, Unit>(dispatcher) {
    /**
     * Both ids are sent unchanged to contentComplaint.
     */
    data class Params(val entryId: Int, val reasonId: Int)

    override suspend fun execute(params: Params) {
        val service = API.instance.methods
        val result = service.contentComplaint(params.entryId, params.reasonId).result?.result
    }
}
