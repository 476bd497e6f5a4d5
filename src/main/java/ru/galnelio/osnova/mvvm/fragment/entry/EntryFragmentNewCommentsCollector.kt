/*
 * Unpacks the pair of new-comment count and whether more than the newest exist, then passes both
 * to updateNewCommentsLayout.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector

internal class EntryFragmentNewCommentsCollector(private val fragment: EntryFragment) : FlowCollector<Pair<Int, Boolean>> {
    override suspend fun emit(value: Pair<Int, Boolean>) {
        val comments = value.component1()
        val hasMoreThanNewest = value.component2()
        fragment.updateNewCommentsLayout(comments, hasMoreThanNewest)
    }
}
