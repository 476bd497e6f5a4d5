/*
 * Picks comment-change events out of the web-socket stream and applies their payload to the entry
 * model's comment block.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector

import ru.galnelio.osnova.mvvm.model.entry.updateCommentsBlock
import ru.galnelio.osnova.util.helper.websocketio.WebSocketIO.LiveDataEvent

class CommentsChangedCollector(

    private val fragment: EntryFragment

) : FlowCollector<LiveDataEvent> {

    override suspend fun emit(value: LiveDataEvent) {
        // Events with any other action, and change events with no comments payload, are ignored.
        if (value.action == "ACTION_COMMENTS_CHANGED") {
            value.commentsPayload?.let { payload ->
                fragment.model.updateCommentsBlock(payload)
            }
        }
    }
}
