/*
 * Builds a paged stream of a profile's comments for one tag and re-emits it as list items wired to
 * the model's listeners. A Pager reads comments from the tag's local paging source while
 * CommentsPagingMediator, built with the model's user id and repositories, fills that storage.
 * Each PagingData page is mapped to CommentProfileListItem objects carrying the model's click
 * listeners.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.mvvm.model.ProfileFavoritesModel.CommentsPagingMediator
import ru.galnelio.osnova.view.listitem.CommentProfileListItem

@OptIn(ExperimentalPagingApi::class, ExperimentalCoroutinesApi::class)
internal suspend fun FlowCollector<PagingData<OsnovaListItem>>.collectComments(
    tag: String,
    eventsModel: ProfileFavoritesModel
) {
    // Pages hold 20 items, and the factory makes a new paging source for the tag on each
    // invalidation. cachedIn keeps the loaded data within the model's viewModelScope.
    val commentsFlow = Pager(
        config = PagingConfig(20),
        remoteMediator = CommentsPagingMediator(
            tag = tag,
            authUserId = eventsModel.authUserId,
            commentsRepo = eventsModel.commentsRepo,
            remoteKeyRepo = eventsModel.remoteKeyRepo
        ),
        pagingSourceFactory = { eventsModel.commentsRepo.pagingSource(tag) }
    ).flow.cachedIn(eventsModel.viewModelScope)

    // Collection suspends for as long as the cached flow emits, and each page is mapped before
    // being emitted downstream.
    commentsFlow.collect { pagedData ->
        emit(
            pagedData.map { item ->
                CommentProfileListItem(item).apply {
                    listener = eventsModel.commentListener
                    markdownDelegateClickListener = eventsModel.markdownClickListener
                    mediaLongClickListener = eventsModel.mediaClickListenerStatic
                }
            }
        )
    }
}
