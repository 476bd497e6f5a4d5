package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks

abstract class Hilt_BookmarksFragment : androidx.fragment.app.Fragment()
