package ru.galnelio.osnova.mvvm.fragment.bookmarks.container.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * The bookmarks toolbar's title and sort icon colour for the chosen type.
 */
data class BookmarksContainerToolbarInfo(@StringRes val titleRes: Int, @ColorRes val colorRes: Int)
