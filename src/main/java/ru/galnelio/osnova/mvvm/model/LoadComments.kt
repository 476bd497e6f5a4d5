/*
 * Walks a fetched comment list once to mark pinned duplicates, reply parents, new comments and
 * per-root collapse state, then replaces the stored comments for this entry's text. Expand flags
 * go to the items manager during the walk, before it rebuilds its items. Whatever was passed in,
 * the entry's comment counter is then refreshed from the repository, and the stored comments are
 * read back and built as the items in the normal state with no more to load.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.sdk.model.Comment
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper

@Suppress("RemoveExplicitTypeArguments")
internal suspend fun EntryModel.loadComments(commentsToLoad: ArrayList<Comment>?) {
    // With null or empty input nothing is marked or saved; stored comments are only counted and
    // re-read.
    if (!commentsToLoad.isNullOrEmpty()) {
        val autohide = SharedPreferencesHelper.getInstance().getBooleanPref(SharedPreferencesEnumApp.COMMENTS_BRANCH_AUTOHIDE, true)
        commentIds.clear()
        val pinnedComments = HashMap<Int, Int>()
        val pinnedCommentsBottom = HashMap<Int, Int>()
        var lastParentId = -1
        var hasParentDonate = false
        var childrenCount = 0
        var isExpanded = true
        commentsToLoad.forEachIndexed { index, comment ->
            if (comment.isPinned) {
                // A pinned id seen again at a different index marks its first occurrence, found by
                // firstOrNull, as pinned bottom; a first sighting records its index and is marked
                // pinned top.
                if (pinnedComments.containsKey(comment.id)) {
                    val pinnedIndex = pinnedComments[comment.id]
                    if (pinnedIndex == null || pinnedIndex != index) {
                        val indexedTop = commentsToLoad.firstOrNull { it.id == comment.id }
                        if (indexedTop != null) {
                            indexedTop.isPinnedBottom = true
                            pinnedCommentsBottom[indexedTop.id] = index
                        }
                    } else {
                        comment.isPinnedTop = true
                        pinnedComments[comment.id] = index
                    }
                } else {
                    comment.isPinnedTop = true
                    pinnedComments[comment.id] = index
                }
            }
            if (comment.replyTo != 0) {
                commentsToLoad.firstOrNull { it.id == comment.replyTo }?.hasBranch = true
            }
            if (action == EntryModel.Action.SCROLL_TO_NEW_COMMENT) {
                if (currentCommentIndex == 0) {
                    // Runs only while currentCommentIndex is still 0 and stores the id of the
                    // first non-deleted comment dated at or after the seen date; without a seen
                    // date, Long.MAX_VALUE lets almost no comment match.
                    val commentNew = commentsToLoad.firstOrNull { it.date >= entry?.commentsSeenCount?.date ?: Long.MAX_VALUE && !it.isDeleted }
                    if (commentNew != null) {
                        currentCommentIndex = commentNew.id
                    }
                }
            }
            val seenDate = entry?.commentsSeenCount?.date ?: 0L
            // A seen date of 0 means nothing is new.
            val isNew = seenDate != 0L && comment.date >= seenDate && !comment.isDeleted
            if (isNew) {
                commentIds.add(comment.id)
            }
            // a new root comment closes the previous branch, which is collapsed if needed
            if (comment.level == 0 || index == commentsToLoad.size - 1) {
                if (autohide || hasParentDonate) {
                    // A donated root under HOTNESS sorting stays expanded.
                    if (hasParentDonate && commentsSorting == CommentsSorting.HOTNESS) {
                        isExpanded = true
                    } else if (childrenCount + (if (comment.level != 0) 1 else 0) <= 10) {
                        isExpanded = false
                    }
                    // -1 means no root has been seen yet, so the first root sets nothing.
                    if (lastParentId != -1) {
                        itemsManager.setExpanded(lastParentId, isExpanded)
                    }
                }
            }

            if (comment.level == 0) {
                lastParentId = comment.id
                hasParentDonate = (comment.donate?.count ?: 0) > 0
                childrenCount = 0
                isExpanded = true
            }
            else {
                val commentId = comment.id
                val currentIndex = currentCommentIndex
                childrenCount++
            }
            comment.position = index
        }
        // Pins whose id never appeared a second time lose their top flag.
        pinnedComments.entries.forEach {
            val key = it.key
            if (!pinnedCommentsBottom.containsKey(key)) {
                commentsToLoad.firstOrNull { it.id == key }?.isPinnedTop = false
            }
        }
        // Clearing and saving in one transaction replaces this text's stored comments together.
        commentsRepo.transaction {
            commentsRepo.clear(text)
            commentsRepo.save(commentsToLoad, text, entryId)
        }

    }
    entry?.counters?.let { commentsCounters -> commentsCounters.comments = commentsRepo.count(text, false, false).toInt() }
    entriesRepo.updateCommentsCount(entry?.id, entry?.counters?.comments ?: 0)
    val loadedComments = commentsRepo.getComments(text)

    itemsManager.setHasMore(false)
    itemsManager.setState(EntryModel.CommentsState.NORMAL)
    itemsManager.buildItems(loadedComments)
}
