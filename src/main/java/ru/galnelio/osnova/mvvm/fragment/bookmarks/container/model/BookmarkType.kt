/*
 * Lists the bookmark filters in display order, each paired with the string resource of its title.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.container.model

import androidx.annotation.StringRes
import ru.artrobot.siliconrus.R

/**
 * Which bookmarks the bookmarks screen shows.
 */
enum class BookmarkType(@StringRes val title: Int) {
    ALL(R.string.bookmarks_all_title),
    POSTS(R.string.bookmarks_posts_title),
    COMMENTS(R.string.bookmarks_comments_title),
    REACTIONS(R.string.bookmarks_reactions_title)
}
