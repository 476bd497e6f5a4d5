/*
 * Inserts separator items into paged data, adding end separators only once the source has finished
 * loading at that end.
 */
package ru.galnelio.osnova.ktx

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators

/**
 * The header appears only where before is null, at the very start; null everywhere else adds
 * nothing between items.
 */
fun <T : Any> PagingData<T>.insertSourceHeaderOrNull(
    header: T?
): PagingData<T> =
    insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE) { before, _ ->
        if (before == null) header else null
    }

fun <T : Any> PagingData<T>.insertSourceSeparator(
    generator: suspend (T?, T?) -> T?
): PagingData<T> =
    insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE, generator)
