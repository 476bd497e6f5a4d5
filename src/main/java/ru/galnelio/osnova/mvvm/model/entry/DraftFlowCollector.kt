/*
 * Forwards each untyped draft value to an int collector as that draft's donation sum.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.osnova.models.CommentDraftModel

internal class DraftFlowCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Non-draft values make the cast throw; null drafts skip the field access.
        collector.emit((value as CommentDraftModel?)?.donationSum.intOrZero())
    }
}
