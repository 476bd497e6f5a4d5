/*
 * Shows a blog's comments. DataLoader fetches pages from the API, writes them into the comments
 * repo under one tag, then reads every stored comment profile back and publishes the built rows in
 * items. Row clicks go through commentListener, which turns them into navigation, link emissions,
 * reactions or voter screens. Load errors become in-app toasts, and reaction snackbars reach
 * snackbarEvents through the callback attached in init. init comes after the properties, so the
 * listener and the loader exist before the first load starts.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.mvvm.fragment.userReactions.delegate.UserReactionsNavigatorDelegate
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.provider.MediaOptionsNavDirectionsProvider
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.view.listitem.CommentProfileSectionListItem
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.notification.InAppToastView

/**
 * The comments tab of a blog: the subsite's comments in the [CommentsSorting] at index sort,
 * stored under their own tag by [commentsLoader] and shown as comment profile sections.
 */
class SubsiteCommentsModel @AssistedInject constructor(
    @Assisted("subsiteId") val subsiteId: Int,
    @Assisted("sort") sort: Int,
    private val api: API,
    private val commentsRepo: CommentsRepo,
    private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    private val reactionUiMapper: ReactionUiMapper,
    private val mediaOptionsNavDirectionsProvider: MediaOptionsNavDirectionsProvider,
    navigationEventBus: NavigationEventBus,
    reactionDelegate: ReactionDelegate,
    userReactionsNavigatorDelegate: UserReactionsNavigatorDelegate,
) : BaseViewModel(),
    NavigationEventBus by navigationEventBus,
    ReactionDelegate by reactionDelegate,
    UserReactionsNavigatorDelegate by userReactionsNavigatorDelegate {

    /**
     * Both assisted parameters are Int, so Dagger needs the named identifiers to tell them apart,
     * and they must match the constructor's names.
     */
    @AssistedFactory
    fun interface Factory {
        fun create(@Assisted("subsiteId") subsiteId: Int, @Assisted("sort") sort: Int): SubsiteCommentsModel
    }

    /**
     * An index outside the enum's range, such as -1, falls back to DATE instead of throwing.
     */
    val sorting = CommentsSorting.entries.getOrElse(sort) { CommentsSorting.DATE }
    /**
     * The sorting value is part of the tag, so each sorting of each blog keeps its own stored
     * rows, and clearing one leaves the others alone.
     */
    val tag = "subsite-comments-$subsiteId-${sorting.value}"

    val items = MutableLiveData<List<ListItem>>()
    val inAppToastEvents = MutableSharedFlow<InAppToastView.Data>()
    val openLinkEvents = MutableSharedFlow<String>()
    val snackbarEvents = MutableSharedFlow<List<SnackbarElement<*>>>()

    /**
     * Navigation is sent from a coroutine on viewModelScope, so nothing is sent after the model is
     * cleared.
     */
    private fun open(directions: NavDirections) {
        viewModelScope.launch { navigate(ScreenData.ByNavDirections(directions)) }
    }

    /**
     * Opens the entry by id and asks it to scroll to commentId; the action is passed as its
     * ordinal.
     */
    private fun openComment(entryId: Int, commentId: Long) =
        open(GraphsDirections.toEntryReload(EntryKey(entryId, ""), Action.SCROLL_TO_COMMENT.ordinal, commentId))

    private val commentListener = object : CommentProfileSectionListItem.Listener {
        override fun onCommentClick(entryId: Int, commentId: Long) = openComment(entryId, commentId)
        override fun onAvatarClick(id: Int) {
            // Tapping the avatar of the blog already shown opens nothing.
            if (id != subsiteId) open(GraphsDirections.toSubsite(id))
        }
        override fun onMediaClick(item: MediaItem) {
            // Media with no options directions opens nothing.
            open(mediaOptionsNavDirectionsProvider.mediaOptionsDirections(item) ?: return)
        }
        override fun onLinkClick(url: String?) {
            // A null url emits nothing, and long clicks take the same path.
            viewModelScope.launch { openLinkEvents.emit(url ?: return@launch) }
        }
        override fun onLinkLongClick(url: String?) = onLinkClick(url)
        override fun onReactionClick(reactionId: Int, commentId: Long) =
            with(this@SubsiteCommentsModel) { showReaction(ReactionContent.Comment(commentId), reactionId) }
        override fun onAuthorClick(entryId: Int, commentId: Long) = openComment(entryId, commentId)
        override fun onMenuClick(commentId: Long) = showVoters(commentId)
    }

    val commentsLoader = DataLoader()

    /**
     * Loads the comments page by page (the last id and sorting value of the page before) into the
     * rows stored under [tag], then shows every stored comment.
     */
    inner class DataLoader {
        private var lastId: Long? = null
        private var lastSortingValue: Double? = null
        private var isEndReached = false
        private var job: Job? = null

        /** [clearFirst] empties the list at once instead of when the first page arrives. */
        fun reload(clearFirst: Boolean) {
            // Resets the paging keys so the next request fetches the first page, and cancels any
            // running load so a stale page cannot land after it.
            lastId = null
            lastSortingValue = null
            isEndReached = false
            job?.cancel()
            // Without clearFirst, the old rows stay visible until load(true) replaces them.
            if (clearFirst) items.value = emptyList()
            job = viewModelScope.launch { load(true) }
        }

        /** Does nothing while a page is loading or after the last one. */
        fun loadMore() {
            if (job?.isActive == true || isEndReached) return
            job = viewModelScope.launch { load(false) }
        }

        private suspend fun load(isFirst: Boolean) {
            // Only the request is inside runCatching. The previous page's keys select the next
            // page, and both keys are null on the first. On failure the keys stay, so the next
            // loadMore retries the same page.
            runCatching { api.methodsV2.comments(subsiteId, sorting.value, lastId, lastSortingValue).result }
                .onSuccess { page ->
                    val comments = page?.items.orEmpty()
                    // Clearing and inserting in one transaction makes the first page replace the
                    // old rows in one step.
                    commentsRepo.withTransaction {
                        if (isFirst) commentsRepo.clearAll(tag)
                        commentsRepo.insertAllV2(comments, tag)
                    }
                    lastId = page?.lastId
                    lastSortingValue = page?.lastSortingValue
                    // For example, a page of 20 comments with lastId 5 goes on paging from 5. An
                    // empty page, or one without a lastId, ends paging until the next reload.
                    isEndReached = comments.isEmpty() || lastId == null
                    // The list is rebuilt from every stored comment under the tag, not only from
                    // the new page, and each comment profile can expand into several rows.
                    items.value = commentsRepo.commentsDao.findCommentProfiles(tag)
                        .flatMap { CommentProfileSectionListItem.buildItems(it, commentListener, dynamicColors, reactionUiMapper) }
                }
                .onFailure { inAppToastEvents.emit(InAppToastView.Data(R.string.error_while_request)) }
        }
    }

    init {
        attach(viewModelScope, object : ReactionDelegate.Callback {
            override fun onSnackbar(snackbar: SnackbarData) {
                viewModelScope.launch { snackbarEvents.emit(snackbar.elements) }
            }
        })
        // items has no value yet, so clearing it first would change nothing.
        commentsLoader.reload(false)
    }
}
