/*
 * Shows mention suggestions in the comment input and switches the new-comments auto-show on or off
 * to match them.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector

class MentionsCollector(

    private val fragment: EntryFragment

) : FlowCollector<List<@JvmSuppressWildcards Mention.Suggestion>> {

    override suspend fun emit(value: List<@JvmSuppressWildcards Mention.Suggestion>) {
        fragment.binding!!.commentBottomView.setMentions(value)
        fragment.newCommentsScrollListener.apply {
            // Auto-show stays enabled only while the list is empty, and the layout is refreshed
            // right after so the new flag takes effect.
            autoShowEnabled = value.isEmpty()
            updateCommentsLayout()
        }
    }
}
