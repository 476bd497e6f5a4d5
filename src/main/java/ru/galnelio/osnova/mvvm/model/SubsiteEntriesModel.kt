package ru.galnelio.osnova.mvvm.model

import android.graphics.Point
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.google.gson.Gson
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.modules.entries.TimelineParser
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.mvvm.discovery.provider.DiscoveryPostListItemsProvider
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog
import ru.galnelio.osnova.mvvm.fragment.userReactions.delegate.UserReactionsNavigatorDelegate
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.provider.MediaOptionsNavDirectionsProvider
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.user.UserUseCase
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem
import ru.galnelio.osnova.view.widget.blocks.providers.CodeBlockHelper
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.notification.InAppToastView

/**
 * The posts tab of a blog: the subsite's timeline in the chosen [Sorting], stored under its own
 * tag by [entriesLoader] and shown as the feed's header, content and footer rows.
 */
class SubsiteEntriesModel @AssistedInject constructor(
    @Assisted val subsiteId: Int,
    @Assisted val sorting: Sorting,
    private val api: API,
    private val gson: Gson,
    private val entriesRepo: EntriesRepo,
    private val itemsProvider: DiscoveryPostListItemsProvider,
    private val entryUseCase: EntryUseCase,
    private val userUseCase: UserUseCase,
    private val quizLoadUseCase: QuizLoadUseCase,
    private val quizVoteUseCase: QuizVoteUseCase,
    private val postMenuItemsProvider: PostMenuItemsProvider,
    private val codeBlockHelper: CodeBlockHelper,
    private val mediaOptionsNavDirectionsProvider: MediaOptionsNavDirectionsProvider,
    postActionsDelegate: PostActionsDelegate,
    postShareMenuDelegate: PostShareMenuDelegate,
    badgesDelegate: BadgesDelegate,
    navigationEventBus: NavigationEventBus,
    reactionDelegate: ReactionDelegate,
    subscribeActionsDelegate: SubscribeActionsDelegate,
    userReactionsNavigatorDelegate: UserReactionsNavigatorDelegate,
    donationDelegate: DonationDelegate,
) : BaseViewModel(),
    PostActionsDelegate by postActionsDelegate,
    PostShareMenuDelegate by postShareMenuDelegate,
    BadgesDelegate by badgesDelegate,
    NavigationEventBus by navigationEventBus,
    ReactionDelegate by reactionDelegate,
    SubscribeActionsDelegate by subscribeActionsDelegate,
    UserReactionsNavigatorDelegate by userReactionsNavigatorDelegate,
    DonationDelegate by donationDelegate {

    // Post actions and donations both report messages; the screen shows either.
    override val messageFlow: Flow<String> = merge(postActionsDelegate.messageFlow, donationDelegate.messageFlow)

    /** [value] is the API's sorting parameter; the first is a blog's default. */
    enum class Sorting(val value: String) { NEW("new"), HOTNESS("hotness") }

    @AssistedFactory
    fun interface Factory {
        fun create(subsiteId: Int, sorting: Sorting): SubsiteEntriesModel
    }

    val tag = RepoTags.subsiteTag(subsiteId, sorting.value)

    val refreshEvents = MutableLiveData<Unit>()
    val inAppToastEvents = MutableSharedFlow<InAppToastView.Data>()
    val menuEvents = MutableSharedFlow<Menu>()
    val externalLinkEvents = MutableSharedFlow<String>()
    val snackbarEvents = MutableSharedFlow<List<SnackbarElement<*>>>()
    val pushSuggestionEvents = MutableSharedFlow<PushSuggestionType>()
    val userBannedEvents = MutableSharedFlow<Int>()
    val openLinkEvents = MutableSharedFlow<String>()
    val copyLinkEvents = MutableSharedFlow<String>()

    private fun open(directions: NavDirections) {
        viewModelScope.launch { navigate(ScreenData.ByNavDirections(directions)) }
    }

    private fun openEntry(entry: EntryObject) =
        open(GraphsDirections.toEntryReload(entry.key, entry.action.ordinal, entry.commentId ?: 0L))

    private fun snackbar(data: SnackbarData) {
        viewModelScope.launch { snackbarEvents.emit(data.elements) }
    }

    private val entryListener = object : FeedListItem.Listener {
        override fun onCommentClicked(entryId: Int, commentId: Long) =
            openEntry(EntryObject(EntryKey(entryId, tag), Action.SCROLL_TO_COMMENT, commentId))
        override fun onRepostsClick(id: Int) = this@SubsiteEntriesModel.onRepostCountClicked(id)
        override fun onPostShareMenu(id: Int) = this@SubsiteEntriesModel.onPostShareClicked(id, PostShareMenuDelegate.Place.ISLAND)
        override fun onAuthClick() = open(GraphsDirections.toAuth())
        override fun onBadgeClick(badgeId: String) = this@SubsiteEntriesModel.showBadge(badgeId)
        override fun onBookmarkClick(id: Int) = this@SubsiteEntriesModel.onFavoriteClicked(id)
        override fun onSubscriptionChanged(subsiteId: Int, subscribed: Boolean) = this@SubsiteEntriesModel.setNewPostsNotifications(subsiteId, subscribed)
        override fun onReactionClick(entryId: Int, reactionId: Int) = with(this@SubsiteEntriesModel) { showReaction(ReactionContent.Post(entryId.toLong()), reactionId) }
        // The donation goes to the post's author; a post that can't be read gets none.
        override fun onDonationRequested(entryId: Int) {
            viewModelScope.launch {
                val entry = entryUseCase.executeCatching(EntryUseCase.Params(entryId, false)).valueOrNull() ?: return@launch
                showDonationFor(this@SubsiteEntriesModel, DonationDelegate.DonationContent.Post(entryId.toLong(), entry.authorId))
            }
        }
        override fun onMediaLongClick(item: MediaItem?) {
            open(mediaOptionsNavDirectionsProvider.mediaOptionsDirections(item ?: return) ?: return)
        }
        override fun onReadMoreClick(entry: EntryObject?) = onEntryClick(entry)
        override fun quizLoad(quizHash: String?) {
            viewModelScope.launch { quizHash?.let { quizLoadUseCase(QuizLoadUseCase.Params(it, 0, "")) } }
        }
        override fun onReplySubsite(subsiteId: Int) = onSubsiteClicked(subsiteId)
        override fun onCodeLongClick(value: String) {
            viewModelScope.launch {
                if (codeBlockHelper.shareCode(value)) snackbarEvents.emit(codeBlockHelper.createCopiedSnackbarElements())
            }
        }
        override fun onWidgetLinkClick(url: String?) {
            viewModelScope.launch { openLinkEvents.emit(url ?: return@launch) }
        }
        override fun onWidgetLinkLongClick(url: String?) {
            viewModelScope.launch { copyLinkEvents.emit(url ?: return@launch) }
        }
        override fun onPostClicked(postId: Int) = openEntry(EntryObject(EntryKey(postId, tag), Action.NONE, null))
        override fun onMenuClicked(id: Int, point: Point) {
            viewModelScope.launch {
                val entry = entryUseCase.executeCatching(EntryUseCase.Params(id, false)).valueOrNull()
                val items = postMenuItemsProvider.provide(
                    entry?.authorId.intOrZero(), PostMenuItemsProvider.Type.FEED, entry?.subsite?.isDonationsEnabled.booleanOrFalse()
                )
                menuEvents.emit(Menu(id, Menu.Type.POST, point, items))
            }
        }
        // The blog itself is already open; other blogs open their own screen.
        override fun onSubsiteClicked(subsiteId: Int) {
            if (subsiteId != this@SubsiteEntriesModel.subsiteId) open(GraphsDirections.toSubsite(subsiteId))
        }
        override fun onEntryClick(entry: EntryObject?) {
            openEntry(entry ?: return)
        }
        override fun onHideAdultBlur(id: Int) {}
        override fun onAdultApproveClick(callback: ((Boolean) -> Unit)?) {
            viewModelScope.launch(Dispatchers.IO) { callback?.invoke(userUseCase.setSubsiteIsAdult().isAdult) }
        }
        override fun onOriginalPostClicked(id: Long) = onPostClicked(id.toInt())
        override fun quizVote(entryId: Int, quizHash: String?, itemHash: String) {
            viewModelScope.launch { quizHash?.let { quizVoteUseCase(QuizVoteUseCase.Params(entryId, "", it, itemHash)) } }
        }
        override fun onBlurContentStateChanged(callback: (() -> Unit)?) {
            viewModelScope.launch(Dispatchers.IO) { callback?.invoke() }
        }
        override fun onClick(value: String) {
            viewModelScope.launch { openLinkEvents.emit(value) }
        }
        override fun onViewsStatisticClicked(postId: Int) = open(GraphsDirections.toPostStatistic(postId))
        override fun onOpenInBrowserClicked(entryId: Int) {
            viewModelScope.launch {
                entryUseCase.executeCatching(EntryUseCase.Params(entryId, false)).valueOrNull()?.url?.let { externalLinkEvents.emit(it) }
            }
        }
        override fun onReplyEntry(entryId: Int) = onPostClicked(entryId)
    }

    val items: LiveData<List<ListItem>> = entriesRepo.dao.observeMiniByKey(tag)
        .map { entries -> entries.flatMap { itemsProvider.provide(it, entryListener) } }
        .asLiveData()

    val entriesLoader = DataLoader()

    /**
     * Loads the timeline page by page (the server's cursor) into the rows stored under [tag].
     */
    inner class DataLoader {
        private var cursor: String? = ""
        private var job: Job? = null

        /** [clearFirst] empties the stored rows at once instead of when the first page arrives. */
        fun reload(clearFirst: Boolean) {
            cursor = ""
            job?.cancel()
            job = viewModelScope.launch {
                if (clearFirst) entriesRepo.clearEntries(tag)
                load(true)
            }
        }

        /** Does nothing while a page is loading or after the last one. */
        fun loadMore() {
            if (job?.isActive == true || cursor == null) return
            job = viewModelScope.launch { load(false) }
        }

        private suspend fun load(isFirst: Boolean) {
            runCatching { api.methodsV2.timelineSubsite(false, subsiteId.toString(), sorting.value, cursor.orEmpty()).result }
                .onSuccess { timeline ->
                    val entries = TimelineParser(gson, timeline).entries
                    entriesRepo.withTransaction {
                        if (isFirst) entriesRepo.clearEntries(tag)
                        entriesRepo.insertAllV2(entries, tag)
                    }
                    // No cursor or an empty page ends the list.
                    cursor = timeline?.cursor?.takeIf { entries.isNotEmpty() }
                }
                .onFailure { inAppToastEvents.emit(InAppToastView.Data(R.string.error_while_request)) }
        }
    }

    // The post menu's items, numbered as PostMenuItemsProvider numbers them.
    fun onMenuItemSelected(menu: Menu, itemId: Int) {
        val postId = menu.id.toInt()
        when (itemId) {
            101 -> open(GraphsDirections.toComplaintPostDialog(postId, ComplaintDialog.Type.POST))
            102 -> onDonationsListClicked(postId)
            103 -> showUserReactions(postId)
            104 -> onCopyPostUrlClicked(postId)
        }
    }

    init {
        attach(object : PostActionsDelegate.Callback {
            override fun onDone() {
                refreshEvents.value = Unit
            }
            override fun onSnackbars(snackbars: List<SnackbarElement<*>>) {
                viewModelScope.launch { snackbarEvents.emit(snackbars) }
            }
        })
        bind(viewModelScope, object : BadgesDelegate.Callback {
            override fun onNavigate(navigation: BadgesDelegate.Navigation) {
                viewModelScope.launch {
                    navigate(when (navigation) {
                        BadgesDelegate.Navigation.Plus -> ScreenData.ById(R.id.plusMoreFragment, null)
                        BadgesDelegate.Navigation.Pro -> ScreenData.ById(R.id.proMoreFragment, null)
                    })
                }
            }
        }, false)
        attach(viewModelScope, object : PostShareMenuDelegate.Callback {})
        attach(viewModelScope, object : SubscribeActionsDelegate.Callback {
            override fun onSuccess() {
                viewModelScope.launch { pushSuggestionEvents.emit(PushSuggestionType.SUBSCRIPTION) }
            }
            override fun onError(data: SnackbarData) = snackbar(data)
        })
        attach(viewModelScope, object : ReactionDelegate.Callback {
            override fun onSnackbar(snackbar: SnackbarData) = snackbar(snackbar)
        })
        requestDonation(this, object : DonationDelegate.Callback {
            override fun showSnackbar(snackbar: SnackbarData) = snackbar(snackbar)
        })
        entriesLoader.reload(false)
    }
}
