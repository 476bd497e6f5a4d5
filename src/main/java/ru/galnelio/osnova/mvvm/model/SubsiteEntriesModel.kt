/*
 * Shows a blog's posts. DataLoader pages the subsite timeline from the API by cursor, parses it
 * with TimelineParser and writes the entries into the entries repo under tag. items observes the
 * same tag and rebuilds the feed rows whenever the stored rows change. Row events reach
 * entryListener, which sends links, snackbars and menus to the model's flows and leaves its other
 * handlers to FeedDelegatesListener. Most behaviour comes from the delegated interfaces, each
 * attached in init with a callback that turns its results into this model's events or navigation.
 */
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_badges.delegate.ktx.destinationId
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.modules.entries.TimelineParser
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.mvvm.discovery.provider.DiscoveryPostListItemsProvider
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog
import ru.galnelio.osnova.mvvm.fragment.userReactions.delegate.UserReactionsNavigatorDelegate
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.provider.MediaOptionsNavDirectionsProvider
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.user.UserUseCase
import ru.galnelio.osnova.view.listitem.entry.feed.FeedDelegatesListener
import ru.galnelio.osnova.view.widget.blocks.providers.CodeBlockHelper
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

    /**
     * The two assisted parameters have different types, so Dagger can match them without named
     * identifiers.
     */
    @AssistedFactory
    fun interface Factory {
        fun create(subsiteId: Int, sorting: Sorting): SubsiteEntriesModel
    }

    /**
     * The tag joins the blog id and the sorting value, so each sorting stores and clears its own
     * rows. entryListener and items use this same tag.
     */
    val tag = RepoTags.subsiteTag(subsiteId, sorting.value)

    /**
     * LiveData keeps the last value, so an observer that attaches later still receives the latest
     * refresh signal.
     */
    val refreshEvents = MutableLiveData<Unit>()
    /**
     * These shared flows have no replay, so a value emitted while no collector is attached is
     * dropped.
     */
    val inAppToastEvents = MutableSharedFlow<InAppToastView.Data>()
    val menuEvents = MutableSharedFlow<Menu>()
    val externalLinkEvents = MutableSharedFlow<String>()
    val snackbarEvents = MutableSharedFlow<List<SnackbarElement<*>>>()
    val pushSuggestionEvents = MutableSharedFlow<PushSuggestionType>()
    val userBannedEvents = MutableSharedFlow<Int>()
    val openLinkEvents = MutableSharedFlow<String>()
    val copyLinkEvents = MutableSharedFlow<String>()

    /**
     * Navigation is sent from a coroutine on viewModelScope, so nothing is sent after the model is
     * cleared.
     */
    private fun open(directions: NavDirections) {
        viewModelScope.launch { navigate(ScreenData.ByNavDirections(directions)) }
    }

    private fun snackbar(data: SnackbarData) {
        viewModelScope.launch { snackbarEvents.emit(data.elements) }
    }

    /**
     * Built during construction from this model, the tag and the use cases. It is declared before
     * items, which passes it to every row.
     */
    private val entryListener = object : FeedDelegatesListener<SubsiteEntriesModel>(
        this, tag, entryUseCase, userUseCase, quizLoadUseCase, quizVoteUseCase, postMenuItemsProvider, codeBlockHelper,
        mediaOptionsNavDirectionsProvider
    ) {
        override suspend fun openLink(url: String) = openLinkEvents.emit(url)
        override suspend fun copyLink(url: String) = copyLinkEvents.emit(url)
        override suspend fun openInBrowser(url: String) = externalLinkEvents.emit(url)
        override suspend fun showSnackbars(elements: List<SnackbarElement<*>>) = snackbarEvents.emit(elements)
        // The menu that postMenu hands to the lambda goes out on menuEvents, and the chosen item
        // comes back through onMenuItemSelected.
        override fun onMenuClicked(id: Int, point: Point) = postMenu(id, point) { menuEvents.emit(it) }
        // The blog itself is already open; other blogs open their own screen.
        override fun onSubsiteClicked(subsiteId: Int) {
            if (subsiteId != this@SubsiteEntriesModel.subsiteId) super.onSubsiteClicked(subsiteId)
        }
    }

    /**
     * The loader only writes to the repo. This flow emits again on each change under tag, and
     * itemsProvider can turn one stored entry into several rows.
     */
    val items: LiveData<List<ListItem>> = entriesRepo.dao.observeMiniByKey(tag)
        .map { entries -> entries.flatMap { itemsProvider.provide(it, entryListener) } }
        .asLiveData()

    val entriesLoader = DataLoader()

    /**
     * Loads the timeline page by page (the server's cursor) into the rows stored under [tag].
     */
    inner class DataLoader {
        // null marks the end of the timeline and blocks loadMore; any non-null value allows
        // another request.
        private var cursor: String? = ""
        private var job: Job? = null

        /** [clearFirst] empties the stored rows at once instead of when the first page arrives. */
        fun reload(clearFirst: Boolean) {
            // Set back to non-null so the first page is requested and an earlier end no longer
            // blocks loadMore.
            cursor = ""
            // The old job is cancelled first, so a page from the previous load cannot be written
            // after the new load starts.
            job?.cancel()
            job = viewModelScope.launch {
                // With clearFirst, the rows go before the request and the list empties at once.
                // Without it, the old rows stay until load(true) replaces them.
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
            // Only the request and the reading of its result are guarded. A null cursor never
            // reaches here, because loadMore returns early and reload resets the cursor.
            runCatching { api.methodsV2.timelineSubsite(false, subsiteId.toString(), sorting.value, cursor.orEmpty()).result }
                .onSuccess { timeline ->
                    val entries = TimelineParser(gson, timeline).entries
                    // Clearing and inserting in one transaction makes the first page replace the
                    // old rows in one step.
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
        // The menu's id is used as the post id, and item ids not listed below are ignored.
        val postId = menu.id.toInt()
        when (itemId) {
            // 101 opens the complaint dialog for the post. 102 to 104 go to the delegated
            // donations list, the user reactions and the copy-URL handlers.
            101 -> open(GraphsDirections.toComplaintPostDialog(postId, ComplaintDialog.Type.POST))
            102 -> onDonationsListClicked(postId)
            103 -> showUserReactions(postId)
            104 -> onCopyPostUrlClicked(postId)
        }
    }

    init {
        // When a post action finishes, refreshEvents signals the screen, and the action's
        // snackbars go to snackbarEvents.
        attach(object : PostActionsDelegate.Callback {
            override fun onDone() {
                refreshEvents.value = Unit
            }
            override fun onSnackbars(snackbars: List<SnackbarElement<*>>) {
                viewModelScope.launch { snackbarEvents.emit(snackbars) }
            }
        })
        // Badge navigation opens the target screen by its destination id, with no arguments.
        bind(viewModelScope, object : BadgesDelegate.Callback {
            override fun onNavigate(navigation: BadgesDelegate.Navigation) {
                viewModelScope.launch {
                    navigate(ScreenData.ById(navigation.destinationId, null))
                }
            }
        }, false)
        // The share menu delegate is attached with an empty callback, so it sends no events to
        // this model.
        attach(viewModelScope, object : PostShareMenuDelegate.Callback {})
        // A successful subscribe asks the screen for a subscription push suggestion; errors become
        // snackbars.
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
        // The first load starts only after every delegate is attached. Any rows already stored
        // under tag stay visible until the first page replaces them.
        entriesLoader.reload(false)
    }
}
