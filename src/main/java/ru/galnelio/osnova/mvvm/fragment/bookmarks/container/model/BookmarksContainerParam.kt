/*
 * Carries the bookmark type for the bookmarks container, defaulting to ALL when unspecified.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.container.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookmarksContainerParam(
    val bookmarkType: BookmarkType = BookmarkType.ALL
) : Parcelable
