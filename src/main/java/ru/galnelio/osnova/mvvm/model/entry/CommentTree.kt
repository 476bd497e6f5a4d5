package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.db.pojo.CommentPOJO

/**
 * A comment with its replies; replies point at their parent through replyTo.
 */
class CommentTree(val comment: CommentPOJO, val parent: CommentTree?) {
    val children = mutableListOf<CommentTree>()

    enum class LineType {
        NONE, THREAD_ONLY, REPLY_ONLY, REPLY_WITH_THREAD
    }

    fun find(commentId: Long): CommentTree? =
        if (comment.commentId == commentId) this else children.firstNotNullOfOrNull { it.find(commentId) }

    fun childrenCount() = children.size

    fun hasChildren() = children.isNotEmpty()

    fun replyCount(): Int = children.sumOf { 1 + it.replyCount() }

    fun isHidden() = comment.isHiddenByBan == true

    private fun hasNextSibling() = parent != null && parent.children.last() !== this

    /**
     * One line per level above this comment. Row [position] 0 draws the elbow into this comment;
     * lower rows only continue the line when a later sibling follows.
     */
    fun lineTypes(position: Int): List<LineType> {
        val types = ArrayList<LineType>()
        var node = parent
        while (node?.parent != null) {
            types.add(0, if (node.hasNextSibling()) LineType.THREAD_ONLY else LineType.NONE)
            node = node.parent
        }
        if (parent != null) {
            types.add(
                when {
                    position > 0 -> if (hasNextSibling()) LineType.THREAD_ONLY else LineType.NONE
                    hasNextSibling() -> LineType.REPLY_WITH_THREAD
                    else -> LineType.REPLY_ONLY
                }
            )
        }
        return types
    }

    companion object {
        /**
         * Comments whose parent is not in [items] become roots; [sort] orders replies by date, roots keep the
         * given (the server's sorting) order.
         */
        fun build(items: List<CommentPOJO>, sort: Boolean): List<CommentTree> {
            val byParent = items.groupBy { comment -> comment.replyTo?.takeIf { id -> items.any { it.commentId == id } } }
            fun level(parent: CommentTree?, comments: List<CommentPOJO>): List<CommentTree> =
                (if (sort && parent != null) comments.sortedBy { it.date ?: 0L } else comments).map { comment ->
                    CommentTree(comment, parent).also { it.children += level(it, byParent[comment.commentId].orEmpty()) }
                }
            return level(null, byParent[null].orEmpty())
        }
    }
}
