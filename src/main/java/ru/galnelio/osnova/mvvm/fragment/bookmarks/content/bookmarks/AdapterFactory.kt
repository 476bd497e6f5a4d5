package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks

import ru.galnelio.osnova.adapter.LoaderAdapter

/**
 * Builds the bookmarks list's adapter; scrolling near its end asks [fragment]'s view model for the
 * next page.
 */
class AdapterFactory(private val fragment: BookmarksFragment) {
    fun createLoaderAdapter() = LoaderAdapter().apply {
        loadMoreListener = { fragment.viewModel.loadMore() }
    }
}
