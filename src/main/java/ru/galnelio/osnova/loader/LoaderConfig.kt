package ru.galnelio.osnova.loader

/**
 * pageSize rows are shown more each time the list is appended.
 */
data class LoaderConfig(val pageSize: Int = 20)
