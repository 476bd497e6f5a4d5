/*
 * Navigates to the comment screen for each emitted entry object. It passes the entry id, the entry
 * type as an enum ordinal, the comment id and a POST referrer.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.feature_analytics.Referrer
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.ktx.navigateTo
import ru.galnelio.osnova.modules.entries.EntryObject

internal class EntryFragmentOpenCommentCollector(private val fragment: EntryFragment) : FlowCollector<EntryObject>{
    override suspend fun emit(value: EntryObject) {
        val entryObject = value
        // A null commentId is sent as 0L. The ordinal ties the argument to the enum's declaration
        // order, so reordering the enum changes it.
        fragment.findNavController().navigateTo(
            GraphsDirections.toEntryComment(
                id = entryObject.entryId,
                entryType = entryObject.entryType.ordinal,
                commentId = entryObject.commentId ?: 0L,
                referrerType = Referrer.Type.POST
            )
        )
    }
}
