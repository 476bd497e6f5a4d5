package ru.galnelio.osnova.mvvm.model.entry.commentMenu

/**
 * The place of each comment menu item: the menu is sorted by [order], which follows this listing.
 */
enum class CommentMenuItemOrder {
    HIDE_BRANCH,
    UN_HIDE_BRANCH,
    REACTIONS,
    DONATIONS,
    COPY_LINK,
    COPY_TEXT,
    EDIT,
    ADD_TO_BOOKMARKS,
    REMOVE_FROM_BOOKMARKS,
    PIN,
    UNPIN,
    HIDE,
    UN_HIDE,
    COMPLAINT,
    DELETE_SINGLE_COMMENT,
    DELETE_BRANCH;

    val order get() = ordinal
}
