package ru.galnelio.osnova.adapter.paging

/**
 * A page that came back without items: the end of the list, not a failure to show.
 */
class EmptyPageError : Exception()
