package ru.galnelio.osnova.db.pojo

/**
 * A stored bookmark with what it points at: the entry or the comment with content id [id].
 */
data class BookmarkItem(
    val id: Long?,
    var type: String? = null,
    var entry: EntryPojoMini? = null,
    var comment: CommentProfilePojo? = null
) {
    /** [value] is the type name the server and the Bookmarks table use. */
    enum class Type(val value: String) {
        ENTRY("entry"),
        COMMENT("comment");

        companion object {
            val byName = values().associateBy { it.value }
        }
    }
}
