package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.models.WsVote
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.util.helper.websocketio.FeedEventsHandler

suspend fun EntryModel.updateCommentsBlock(payload: FeedEventsHandler.WebSocketPayload.CommentsPayload) {
    val entryId = entryId
    // Keep comments of this entry and comments that carry no entry
    val newComments = payload.newComments.filterTo(ArrayList()) {
        it.entry?.id == entryId || it.entry == null
    }
    // Uses the same rule as new comments, so edits to other entries are dropped.
    val editedComments = payload.editedComments.filterTo(ArrayList()) {
        it.entry?.id == entryId || it.entry == null
    }
    // Vote state is kept only when the user hash belongs to the current subsite; other users'
    // votes keep their like count but get a null state.
    val votes = payload.commentsVotes.map {
        val dbSubsite = auth.getSubsite()
        val isMy = dbSubsite?.isCurrentHash(it.userHash) == true
        val state = if (isMy) it.state else null
        WsVote(it.id, it.counterLikes, it.userHash, state)
    }
    // Stored under the tag the entry's comment list reads, which is then read again and shown.
    commentsRepo.updateComments(newComments, editedComments, RepoTags.comments(entryId, commentsSorting), entryId)
    refreshCommentsList(force = true)
}
