package ru.galnelio.osnova.mvvm.fragment.bookmarks.container.model

/**
 * Which bookmarks the bookmarks screen shows.
 */
enum class BookmarkType {
    ALL,
    POSTS,
    COMMENTS,
    REACTIONS
}
