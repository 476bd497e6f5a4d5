/*
 * Wraps a paging source factory in a Pager flow of 20-item pages with placeholders enabled.
 */
package ru.galnelio.osnova.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import kotlinx.coroutines.flow.Flow

fun <K : Any, T : Any> pagingFlow(pagingSourceFactory: () -> PagingSource<K, T>): Flow<PagingData<T>> {
    val config = PagingConfig(pageSize = 20, enablePlaceholders = true)
    // Pager calls the factory again on each invalidation.
    return Pager(config, pagingSourceFactory = pagingSourceFactory).flow
}
