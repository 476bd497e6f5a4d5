/*
 * Backs the screen that shows one post and its comments. It loads the entry, turns its blocks and
 * comment threads into list items, and publishes them as AdapterItems on adapterItems. Screen
 * events go out on the many shared flows. Loading runs in a fixed chain: load calls requestEntry,
 * then loadingEntry, which calls createEntryItems and then loadingComments, which calls
 * setComments and performScroll. Every rebuild goes through InternalItemsManager.getListItems,
 * which also refreshes the id-to-position map that all scroll calls read, so a scroll lookup is
 * only as current as the last rebuild. The comment composer keeps its state in reply, commentEdit,
 * donationAttachment and the files that fileUploader stores under commentDraftKey, and
 * commentCreate picks one of three send paths from that state.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.Flow
import ru.galnelio.feature_push_dialog.PushSuggestionType
import android.content.Context
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import android.graphics.Point
import android.net.Uri
import android.util.ArrayMap
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.galnelio.app_debug.DebugFeatures
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.contentResolver.FileContentResolver
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.core_utils.types.string.ktx.md5
import ru.galnelio.core_utils.types.tint.ktx.plural
import ru.galnelio.data_reaction.ktx.toCacheKey
import ru.galnelio.domain_andropov.usecase.ValidateFileSizeUseCase
import ru.galnelio.domain_user.usecase.SearchMentionsUseCase
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.ContentReadCountTracker
import ru.galnelio.feature_analytics.Referrer
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_post.ui.component.OriginalPostState
import ru.galnelio.feature_post.ui.component.RepostCountState
import ru.galnelio.feature_promo.Booster
import ru.galnelio.feature_promo.ui.PromoListItem
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.feature_reaction.ktx.applyDonatedReaction
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.feature_text_parser_api.model.Hyperlink
import ru.galnelio.osnova.adapter.ItemsManager
import ru.galnelio.osnova.comments.CommentsUseCaseImpl
import ru.galnelio.osnova.common.dialogs.MessageDialog
import ru.galnelio.osnova.db.dao.ReactionCounterDao
import ru.galnelio.osnova.storage.CommentsDraftRepo
import kotlinx.coroutines.flow.first
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.delegate.commentActions.CommentActionsDelegate
import ru.galnelio.osnova.delegate.commentActions.CommentActionsDelegateImpl
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.donation.DonationDelegateImpl
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegateImpl
import ru.galnelio.osnova.delegate.postActions.shareMenuCallback
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegateImpl
import ru.galnelio.osnova.delegate.promo.PromoDelegate
import ru.galnelio.osnova.delegate.promo.PromoDelegateImpl
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegateImpl
import ru.galnelio.osnova.di.impl.reaction.ReactionDelegateImpl
import ru.galnelio.osnova.entry.EntryUseCaseImpl
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.modules.music.MediaItemProvider
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper
import ru.galnelio.osnova.modules.user.MentionUiMapper
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountResult
import ru.galnelio.osnova.mvvm.fragment.userReactions.delegate.UserReactionsNavigatorDelegate
import ru.galnelio.osnova.mvvm.fragment.userReactions.delegate.UserReactionsNavigatorDelegateImpl
import ru.galnelio.osnova.mvvm.model.entry.commentMenu.CommentMenuProvider
import ru.galnelio.osnova.mvvm.model.requestIsAdult
import ru.galnelio.osnova.mvvm.model.entry.ktx.isCommentingAllowed
import ru.galnelio.osnova.mvvm.model.entry.model.DonationAttachmentData
import ru.galnelio.osnova.provider.EditorialNoteProvider
import ru.galnelio.osnova.provider.MediaOptionsNavDirectionsProvider
import ru.galnelio.osnova.provider.PostEditorNavDirectionsProvider
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.sdk.gson.DoubleDefault0Adapter
import ru.galnelio.osnova.sdk.gson.IntegerDefault0Adapter
import ru.galnelio.osnova.sdk.gson.LongDefault0Adapter
import ru.galnelio.osnova.sdk.gson.OsnovaErrorInfoAdapter
import ru.galnelio.osnova.sdk.gson.StringAdapter
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.sdk.enums.FaveType
import ru.galnelio.osnova.ext.isVisibleComment
import ru.galnelio.osnova.usecase.comment.CommentCreateUseCase
import ru.galnelio.osnova.usecase.comment.CommentEditUseCase
import ru.galnelio.osnova.usecase.comment.CommentReportUseCase
import ru.galnelio.osnova.usecase.comment.CreateDonationWithCommentUseCase
import ru.galnelio.osnova.usecase.entry.EntryPinUseCase
import ru.galnelio.osnova.usecase.entry.EntryRemoveUseCase
import ru.galnelio.osnova.usecase.entry.EntryUnpublishUseCase
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteFlowUseCase
import ru.galnelio.osnova.util.NetworkManager
import ru.galnelio.osnova.view.listitem.CommentsAddListItem
import ru.galnelio.osnova.view.listitem.CommentsStartListItem
import ru.galnelio.osnova.view.listitem.ErrorRetryListItem
import ru.galnelio.osnova.view.listitem.MessageListItem
import ru.galnelio.osnova.view.listitem.MockListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.SubsiteItemListItem
import ru.galnelio.osnova.view.listitem.comment.CommentListItem
import ru.galnelio.osnova.view.listitem.entry.EntryBlockOffsetCalculator
import ru.galnelio.osnova.view.listitem.entry.screen.EntryAudioListItem
import ru.galnelio.osnova.view.listitem.entry.screen.EntryBlockListItem
import ru.galnelio.osnova.view.listitem.entry.screen.EntryBottomListItem
import ru.galnelio.osnova.view.listitem.entry.screen.EntryMediaListItem
import ru.galnelio.osnova.view.listitem.entry.screen.EntryQuizListItem
import ru.galnelio.osnova.view.listitem.entry.screen.PostTopListItem
import ru.galnelio.osnova.view.widget.blocks.providers.CodeBlockHelper
import ru.galnelio.osnova.view.widget.comment.model.MentionTextMatch
import ru.galnelio.osnova.view.widget.comment.model.MentionUi
import ru.galnelio.osnova.view.widget.comments.CommentCreateView
import ru.galnelio.osnova.view.widget.fileitem.FileUploader
import ru.galnelio.osnova.view.widget.postMenu.PostMenuView
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import ru.galnelio.feature_text_parser_api.listener.OnAnchorClickListener
import ru.galnelio.osnova.view.widget.blocks.quiz.QuizBlockView
import ru.galnelio.osnova.view.widget.blocks.UnsupportedBlockView
import ru.galnelio.osnova.view.widget.blocks.ButtonBlockView
import ru.galnelio.osnova.view.widget.blocks.CodeBlockView
import ru.galnelio.osnova.view.widget.blocks.LinkBlockView
import ru.galnelio.osnova.view.widget.blocks.EmbedBlockView
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog
import ru.galnelio.feature_post.view.PostHeaderView
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.osnova.view.widget.media.MediaItem as WidgetMediaItem
import java.io.IOException

class EntryModel @AssistedInject constructor(
    internal val context: Context,
    @Assisted("entryId") internal val entryId: Int,
    @Assisted internal val entryHash: String,
    @Assisted("isPreview") private val isPreview: Boolean,
    @Assisted("action") action: Int?,
    @Assisted private val scrollCommentId: Long?,
    @Assisted("isFromPush") private val isFromPush: Boolean,
    @Assisted private val referrer: Referrer.Type,
    internal val networkManager: NetworkManager,
    internal val entriesRepo: EntriesRepo,
    internal val commentsRepo: CommentsRepo,
    private val commentsDraftRepo: CommentsDraftRepo,
    private val entryUseCase: EntryUseCase,
    private val entryUseCaseImpl: EntryUseCaseImpl,
    internal val entryRemoveUseCase: EntryRemoveUseCase,
    private val entryPinUseCase: EntryPinUseCase,
    private val entryUnpublishUseCase: EntryUnpublishUseCase,
    reactionCounterDao: ReactionCounterDao,
    private val commentReportUseCase: CommentReportUseCase,
    private val commentEditUseCase: CommentEditUseCase,
    private val commentsUseCase: CommentsUseCaseImpl,
    private val quizLoadUseCase: QuizLoadUseCase,
    private val quizVoteUseCase: QuizVoteUseCase,
    private val faveUseCase: FaveUseCase,
    internal val searchMentionsUseCase: SearchMentionsUseCase,
    private val commentCreateUseCase: CommentCreateUseCase,
    internal val createDonationWithCommentUseCase: CreateDonationWithCommentUseCase,
    internal val analyticsManager: AnalyticsManager,
    private val contentReadCountTracker: ContentReadCountTracker,
    private val codeBlockHelper: CodeBlockHelper,
    val fileUploader: FileUploader,
    val gson: Gson,
    internal val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    internal val api: API,
    private val musicConnection: MusicConnection,
    private val mediaItemProvider: MediaItemProvider,
    internal val auth: Auth,
    private val booster: Booster,
    private val preferenceStorage: PreferenceStorage,
    internal val badgeAssetMemoryCache: BadgeAssetMemoryCache,
    private val reactionUiMapper: ReactionUiMapper,
    internal val avatarProvider: AvatarProvider,
    internal val commentMenuProvider: CommentMenuProvider,
    private val flavorConfiguration: FlavorConfiguration,
    private val postActionsDelegate: PostActionsDelegateImpl,
    private val promoDelegate: PromoDelegateImpl,
    private val badgesDelegate: BadgesDelegate,
    internal val navigationEventBus: NavigationEventBus,
    private val postShareMenuDelegate: PostShareMenuDelegateImpl,
    internal val commentActionsDelegate: CommentActionsDelegateImpl,
    private val subsiteFlowUseCase: SubsiteFlowUseCase,
    private val fileContentResolver: FileContentResolver,
    private val snackbarDelegate: SnackbarDelegate,
    private val validateFileSizeUseCase: ValidateFileSizeUseCase,
    private val editorialNoteProvider: EditorialNoteProvider,
    private val donationDelegate: DonationDelegateImpl,
    internal val mediaOptionsNavDirectionsProvider: MediaOptionsNavDirectionsProvider,
    private val postEditorNavDirectionsProvider: PostEditorNavDirectionsProvider,
    internal val mentionUiMapper: MentionUiMapper,
    private val subscribeActionsDelegate: SubscribeActionsDelegateImpl,
    private val reactionDelegate: ReactionDelegateImpl,
    private val userReactionsNavigatorDelegate: UserReactionsNavigatorDelegateImpl,
    private val screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : BaseViewModel(),
    PostActionsDelegate by postActionsDelegate,
    BadgesDelegate by badgesDelegate,
    NavigationEventBus by navigationEventBus,
    PromoDelegate by promoDelegate,
    PostShareMenuDelegate by postShareMenuDelegate,
    CommentActionsDelegate by commentActionsDelegate,
    SubscribeActionsDelegate by subscribeActionsDelegate,
    ReactionDelegate by reactionDelegate,
    UserReactionsNavigatorDelegate by userReactionsNavigatorDelegate,
    SnackbarDelegate by snackbarDelegate,
    DonationDelegate by donationDelegate,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    // Both delegates declare messageFlow: the screen shows the messages of either.
    override val messageFlow: Flow<String> = merge(postActionsDelegate.messageFlow, donationDelegate.messageFlow)

    // Pairs the post id with its hash. editComment uses its string form as the tag name when the
    // stored comment has none.
    internal val entryKey = EntryKey(entryId, entryHash)
    // Number of comments counted as read. requestEntry sets it from the stored commentsSeenCount,
    // and it is raised to the full counter once every new comment is seen or they are cleared. The
    // unread figures treat null as 0.
    var seenCommentsCount: Int? = null
    // The last loaded post. It stays null until requestEntry succeeds, and until then builders and
    // listeners return early or fall back to 0 and empty values. The favorite callback, quiz votes
    // and the seen counter change it in place, with no reload.
    var entry: EntryPOJO? = null
    // Set by editComment. While it is non-null, commentCreate saves an edit of that comment
    // instead of creating one. saveComment and onCancelEdit clear it.
    var commentEdit: CommentCreateView.Edit? = null

    // A linear brush between the two create_plus_button colour resources, resolved once against
    // the context when the model is built.
    val plusButtonGradient = Brush.linearGradient(
        listOf(
            Color(context.getColor(R.color.create_plus_button_start)),
            Color(context.getColor(R.color.create_plus_button_end))
        )
    )

    // Holds the donation amount picked in onDonationAmountSelected. A non-null amount sends
    // commentCreate down the saveCommentWithDonation path. It is cleared after a donation comment
    // is sent and on onCancelEdit.
    internal val donationAttachment = MutableStateFlow<DonationAttachmentData?>(null)
    // Starts from the stored preference, so the composer opens in the size the user left it.
    private val _isCommentInputExpanded = MutableStateFlow(preferenceStorage.isCommentInputExpanded)
    val isCommentInputExpanded: StateFlow<Boolean> = _isCommentInputExpanded.asStateFlow()

    // Pairs the uploaded files with the donation attachment so the composer can draw both. As with
    // any combine, nothing is emitted until each side has produced a value.
    val attachmentsFlow = combine(fileUploader.filesFlow, donationAttachment) { files, donation ->
        files to donation
    }

    val openLink = MutableSharedFlow<String>()
    val entryLiveData = MutableLiveData<EntryPOJO>()
    val adapterItems = MutableLiveData<AdapterItems>()
    // Starts as LOADING. requestEntry replaces it with ERROR paired with the failure's code, which
    // is -1 for network failures and for errors it could not read.
    val stateLiveData = MutableStateFlow<Pair<BaseViewModel.State, Any?>>(BaseViewModel.State.LOADING to null)
    val scrollToPosition = MutableSharedFlow<Int>()
    val messageDialog = MutableSharedFlow<MessageDialog.Data>()
    val navigate = MutableSharedFlow<NavDirections>()
    val showAuth = MutableSharedFlow<Unit>()
    val openSubsite = MutableSharedFlow<Int>()
    val clearCommentInput = MutableSharedFlow<Unit>()
    val showKeyboard = MutableSharedFlow<Unit>()
    val copyText = MutableSharedFlow<String>()
    val showCommentMenu = MutableSharedFlow<Pair<Long, Point>>()
    val menuEvents = MutableSharedFlow<Menu>()
    val openMediaChooser = MutableSharedFlow<CommentMedia>()
    val additionalData = MutableStateFlow<CommentCreateView.AdditionalData?>(null)
    val hyperlinkMenu = MutableSharedFlow<Hyperlink>()
    val mediaLimitReached = MutableSharedFlow<Unit>()
    val pushSuggestionFlow = MutableSharedFlow<PushSuggestionType>()

    // The comment being answered. commentCreate turns its id into replyId, the mention search
    // below reads it, and it is cleared after a successful send.
    val reply = MutableStateFlow<CommentCreateView.Reply?>(null)
    private val mentionTextMatch = MutableStateFlow<MentionTextMatch?>(null)

    // The search runs again when the reply target changes: the authors of the reply's thread come
    // first. A null match always yields an empty list. Lazily keeps the flow running after the
    // first subscriber arrives.
    val mentionUiListFlow: StateFlow<List<MentionUi>> = combine(mentionTextMatch, reply) { match, replyData ->
        MentionUiListFlow(this)(match, replyData)
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    // mapLatest cancels the mapping of an older mention list as soon as a newer list arrives, so
    // only the last search result becomes items.
    @OptIn(ExperimentalCoroutinesApi::class)
    val mentionsFlow: StateFlow<List<SubsiteItemListItem>> = mentionUiListFlow.mapLatest { mentions ->
        MentionsFlow(this@EntryModel)(mentions)
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    private val _closeScreen = MutableSharedFlow<Unit>()
    val closeScreen: SharedFlow<Unit> = _closeScreen

    // True only while the music service is connected and the current entry reports audio. It waits
    // for the first entry post before emitting.
    val toolbarStateFlow = combine(musicConnection.isConnected, entryLiveData.asFlow()) { connected, currentEntry ->
        connected && currentEntry.isAudioAvailable
    }

    private val _commentDraft = MutableSharedFlow<String>()
    val commentDraft: SharedFlow<String> = _commentDraft

    private val _commentCreated = MutableSharedFlow<Unit>()
    val commentCreated: SharedFlow<Unit> = _commentCreated

    internal val _commentSending = MutableSharedFlow<Boolean>()
    val commentSending: SharedFlow<Boolean> = _commentSending

    val commentContentTrigger = MutableSharedFlow<Unit>()
    private val _focusCommentInput = MutableSharedFlow<Unit>()
    val focusCommentInput: SharedFlow<Unit> = _focusCommentInput.asSharedFlow()

    // Recomputed on each entry post and on each change of the logged-in account id.
    // distinctUntilChanged keeps a repeated emission with the same id from recomputing. Until a
    // subscriber arrives, value holds the Available initial state.
    val commentCreatingStateFlow: StateFlow<CommentCreateView.CommentState> =
        combine<EntryPOJO, Int?, CommentCreateView.CommentState>(
            entryLiveData.asFlow(),
            auth.subsiteFlow.map { it?.id }.distinctUntilChanged()
        ) { _, _ ->
            CommentCreateView.CommentState.Available
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), CommentCreateView.CommentState.Available)

    // false until the first entry is posted, then follows the entry's isCommentsEnabled.
    val isCommentsEnabled: StateFlow<Boolean> = entryLiveData.asFlow()
        .map { it.isCommentsEnabled }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    // Emits nothing until commentContentTrigger fires. After that, each trigger republishes the
    // current comment state.
    val commentContentFlow = combine(commentContentTrigger, commentCreatingStateFlow) { _, state ->
        state
    }

    val filesUploading = MutableSharedFlow<Unit>()
    val showDonateDialog = MutableSharedFlow<Unit>()

    // Filled by the composer and read by nothing shown here. The send paths take their text as a
    // parameter instead.
    var commentText = ""
    // Ids of top-level comments newer than the stored seen date, filled by loadingComments.
    // markNewCommentAsSeen removes them one at a time, and scrollToFirstNewComment jumps to the
    // first one.
    val newCommentIds = ArrayList<Long>()

    // Fetches a POST promo once for each distinct entry id. A refresh that reposts the same entry
    // does not fetch again.
    val promoFlow: StateFlow<Booster.Promo?> = entryLiveData.asFlow()
        .map { it.id }
        .distinctUntilChanged()
        .map { booster.fetchPromoEager(Booster.Type.POST, null) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // The scroll requested when the screen was opened. performScroll reads it through its ordinal
    // after each comments load and resets it to NONE, so only the first load carries the request.
    internal var action = Action.NONE
    // Restored from the stored ordinal, which changeCommentsSorting writes back. An ordinal
    // outside the enum's range would throw here.
    internal var commentsSorting = CommentsSorting.values()[preferenceStorage.commentsSorting]
    // Set by removeAllFiles to whether any file existed before the removal.
    var hasUploadedFiles = true
    val itemsManager = InternalItemsManager()

    // Picking a mention clears the text match, which empties the mention list.
    internal val mentionListener = object : SubsiteItemListItem.Listener {
        override fun onSubscriptionToggle(id: Long) = Unit

        override fun onSubsiteClick(id: Long) {
            mentionTextMatch.value = null
        }
    }

    private var attachmentTypes: List<FileUploader.Type> = emptyList()

    // Snapshots the attachment types stored under this entry's draft key. commentCreate and
    // onMediaChooserClick read this snapshot, and only this method refreshes it.
    fun updateAttachments() {
        attachmentTypes = fileUploader.getFiles(commentDraftKey()).map { it.type }
    }

    private val fileListItemListener: (String) -> Unit = { fileId ->
        fileUploader.removeFiles(listOf(fileId))
    }

    private val donationListItemListener: () -> Unit = {
        donationAttachment.value = null
    }

    private val postActionDelegateCallback = object : PostActionsDelegate.Callback {
        // A completed post action (a bookmark added) suggests FAVORITE push notifications.
        override fun onDone() {
            viewModelScope.launch { pushSuggestionFlow.emit(PushSuggestionType.FAVORITE) }
        }

        // Dismissing the post through a post action closes the whole screen.
        override fun onDismissed() {
            viewModelScope.launch { _closeScreen.emit(Unit) }
        }

        // Shows the delegate's snackbar elements with the short duration.
        override fun onSnackbars(snackbars: List<SnackbarElement<*>>) {
            viewModelScope.launch { showElements(snackbars, CustomSnackbarDuration.Short) }
        }

        // The bookmark's new state is stored in every copy of the entry (the next tap reads it to invert it) and shown
        // on the entry held here, as FavoriteSuccessUpdate does, with no reload.
        override fun onFavorite(data: FaveUseCase.FavoriteData) {
            viewModelScope.launch {
                entriesRepo.dao.updateFavorite(entryId, data.isFavorited, data.favoritesCount)
                entry?.isFavorited = data.isFavorited
                entry?.counters?.favorites = data.favoritesCount
                adapterItems.postValue(AdapterItems(itemsManager.getItems(), false))
                entry?.let { entryLiveData.postValue(it) }
            }
        }
    }

    private val promoDelegateCallback = object : PromoDelegate.Callback {
        // Drops the promo card and reposts the current items. There is no database reload, because
        // the comments are unchanged.
        override fun onPromoHidden() {
            itemsManager.promo = null
            refreshCommentsList()
        }
    }

    private val badgesDelegateCallback = EntryModelBadgesDelegateCallback(this)

    private val postShareMenuDelegateCallback = shareMenuCallback()

    private val subscribeActionsDelegateCallback = object : SubscribeActionsDelegate.Callback {
        override fun onSuccess() {
            // A subscription change reloads the entry as a refresh, so the header shows the new
            // state without the loading placeholder.
            load(true)
        }

        override fun onError(data: SnackbarData) {
            viewModelScope.launch { postSnackbar(data) }
        }
    }

    private val reactionDelegateCallback = object : ReactionDelegate.Callback {
        // After a reaction snackbar, the list is reposted from the current items.
        override fun onSnackbar(snackbar: SnackbarData) {
            viewModelScope.launch { postSnackbar(snackbar) }
            refreshCommentsList()
        }
    }

    private val donationDelegateCallback = object : DonationDelegate.Callback {
        // After a donation snackbar, the entry is reloaded as a refresh to pick up the new
        // donation data.
        override fun showSnackbar(snackbar: SnackbarData) {
            viewModelScope.launch { postSnackbar(snackbar) }
            load(true)
        }
    }

    // Header callbacks. The author and subsite clicks emit id 0 when no entry is loaded yet.
    private val postTopListener = object : PostHeaderView.Listener {
        override fun onAuthorClick() {
            viewModelScope.launch { openSubsite.emit(entry?.author?.id ?: 0) }
        }

        override fun onHeaderClick() = onSubsiteClick()
        override fun onSubtitleClick() = Unit

        override fun onSubsiteClick() {
            viewModelScope.launch { openSubsite.emit(entry?.subsite?.id ?: 0) }
        }

        override fun onSubscribeClick() {
            subscribeToSubsite(entry?.author?.id ?: return)
        }

        // The bell inverts the author's new-post flag. A null flag counts as off, so the first tap
        // turns notifications on.
        override fun onBellClick() {
            val author = entry?.author ?: return
            setNewPostsNotifications(author.id, author.isSubscribedToNewPosts != true)
        }

        override fun onSubscribeToggle(isSubscribed: Boolean) = onSubscribeClick()
        override fun isPlaybackAvailable() = entry?.isAudioAvailable == true
        override fun showDatesMenu(point: Point) = Unit
    }

    // Comment to scroll to once comments are in the list. It starts from scrollCommentId (0 when
    // none), and performScroll clears it after reading.
    private var commentIdToScroll = 0L

    // Delegate callbacks are attached before the first load, so responses to the load already
    // reach this model. commentMenuProvider gets the entry's id and hash before any comment menu
    // can be built.
    init {
        attach(postActionDelegateCallback)
        attach(viewModelScope, postShareMenuDelegateCallback)
        bind(viewModelScope, badgesDelegateCallback, false)
        promoDelegate.callback = promoDelegateCallback
        commentActionsDelegate.callback = CommentActionsDelegateCallback(this)
        attach(viewModelScope, subscribeActionsDelegateCallback)
        attach(viewModelScope, reactionDelegateCallback)
        requestDonation(this, donationDelegateCallback)

        commentMenuProvider.init(entryId, entryHash)
        commentIdToScroll = scrollCommentId ?: 0L
        // The raw action is used as an index into Action.values(). A null action becomes index 0,
        // and a value outside the enum's range throws.
        this.action = Action.values()[action ?: 0]

        if (entry == null) load(false)

        initBooster(viewModelScope)
        setupSubscriptionObserver()
        observeDrafts()

        // Counter changes for this post arrive under the same cache key the reaction code writes
        // to. Each emission reposts the entry and rebuilds the list.
        val entityHash = ReactionContent.Post(entryId.toLong()).toCacheKey()
        reactionCounterDao.observeCounters(entityHash).onEach { counters ->
            observeReactionCounters(counters)
        }.launchIn(viewModelScope)
        // Points the uploader at this entry's draft key, so files picked before sending are stored
        // under the key commentCreate reads.
        fileUploader.setDraftKey(commentDraftKey())
    }

    // A first load shows the entry placeholder through isEntryLoading until loadingEntry clears
    // it. A refresh keeps the current items on screen while the request runs.
    fun load(isRefresh: Boolean) {
        viewModelScope.launch {
            if (!isRefresh) itemsManager.isEntryLoading = true
            requestEntry(entryId)
        }
    }

    private fun setupSubscriptionObserver() {
        viewModelScope.launch(Dispatchers.Main) {
            // drop(1) skips the account id current at subscription time, so only a later login,
            // logout or account switch reloads the entry.
            auth.subsiteFlow.map { it?.id }.distinctUntilChanged().drop(1).collect {
                load(true)
            }
        }
    }

    // Only the first stored draft is taken. Later saves from updateCommentDraft do not come back
    // through commentDraft, so the input is prefilled once per screen.
    private fun observeDrafts() {
        viewModelScope.launch {
            _commentDraft.emit(commentsDraftRepo.observeDraft(entryId).first())
        }
    }

    private suspend fun observeReactionCounters(counters: Any?) {
        entry?.let { entryLiveData.postValue(it) }
        // The items are built again, so the loaded comments show their stored counters.
        refreshCommentsList(force = itemsManager.commentsState != CommentsState.LOADING)
    }

    // Sets the reply target and mirrors it into additionalData for the composer header, then asks
    // the UI to focus the input. parentIds comes from onReplyClick.
    private fun setReply(commentId: Long, parentIds: List<Long> = emptyList()) {
        viewModelScope.launch(Dispatchers.IO) {
            reply.value = CommentCreateView.Reply(commentId, parentIds, null)
            additionalData.value = reply.value
            _focusCommentInput.emit(Unit)
        }
    }

    // Returns without saving when the entry or its comment counter is missing. Otherwise it stores
    // the whole current counter for this entry.
    private fun entrySaveSeenCommentsCount() {
        val comments = entry?.counters?.comments ?: return
        viewModelScope.launch(Dispatchers.IO) {
            entryUseCaseImpl.saveCommentsCount(entryId, comments)
        }
    }

    // On success it stores the entry and seeds seenCommentsCount from the stored seen count, then
    // builds the items through loadingEntry. On failure it turns the exception into an
    // OsnovaResultError and publishes only its code on stateLiveData.
    internal suspend fun requestEntry(id: Int) {
        when (val result = entryUseCase.executeCatching(EntryUseCase.Params(id, true))) {
            is Either.Success -> {
                entry = result.value
                seenCommentsCount = entry?.commentsSeenCount?.count
                entry?.let { entryLiveData.postValue(it) }
                loadingEntry()
            }

            is Either.Failure -> {
                val throwable = result.exception
                // ServiceException carries its own code. HttpException has its error body parsed.
                // IOException gets a fixed message with code -1. Anything else starts as null and
                // is filled in below.
                var resultError: OsnovaResultError? = when (throwable) {
                    is ServiceException -> OsnovaResultError(
                        OsnovaError(throwable.error?.code),
                        throwable.message
                    )

                    is HttpException -> runCatching {
                        val response = throwable.response()
                        // A separate lenient Gson for the error body. Its registered adapters
                        // replace bad or missing strings and numbers, and the field names are kept
                        // exactly as they appear in the JSON.
                        val errorGson = GsonBuilder()
                            .registerTypeAdapter(String::class.java, StringAdapter())
                            .registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
                            .registerTypeAdapter(Int::class.java, IntegerDefault0Adapter())
                            .registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
                            .registerTypeAdapter(Long::class.java, LongDefault0Adapter())
                            .registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
                            .registerTypeAdapter(Double::class.java, DoubleDefault0Adapter())
                            .registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
                            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                            .create()
                        // responseBodyConverter needs a Retrofit instance, and Retrofit.Builder
                        // will not build without a base URL. The URL is never requested here, and
                        // the untyped converter is cast so the result can be cast to
                        // OsnovaResultError.
                        @Suppress("UNCHECKED_CAST")
                        val converter = GsonConverterFactory.create(errorGson).responseBodyConverter(
                            OsnovaResultError::class.java,
                            arrayOf(),
                            Retrofit.Builder().baseUrl("https://test.com").build()
                        ) as Converter<ResponseBody, *>
                        response?.raw()?.request?.url.toString()
                        // With no error body, or a body that fails to parse (runCatching turns
                        // that into null), this branch yields null and the fallback below takes
                        // over.
                        response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                    }.getOrNull()

                    is IOException -> OsnovaResultError().apply {
                        message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
                        // Code -1 with an empty info block marks a network failure, so the error
                        // state still has a code to report.
                        error = OsnovaError().apply {
                            code = -1
                            info = OsnovaErrorInfo()
                        }
                    }

                    else -> null
                }
                // Unrecognised exceptions and unreadable HTTP bodies end up here, with the
                // exception's localized message and code -1.
                if (resultError == null) {
                    resultError = OsnovaResultError().apply {
                        message = throwable.localizedMessage
                        error = OsnovaError().apply {
                            code = -1
                            info = OsnovaErrorInfo()
                        }
                    }
                }
                stateLiveData.value = Pair(BaseViewModel.State.ERROR, resultError.error?.code)
            }
        }
    }

    private fun loadingEntry() {
        // isEntryLoading is cleared before the items are built, so getItems returns the real entry
        // instead of the placeholder. The comments load starts only after the entry items are
        // posted.
        viewModelScope.launch {
            itemsManager.isEntryLoading = false
            itemsManager.createEntryItems()
            adapterItems.postValue(AdapterItems(itemsManager.getItems(), false))
            loadingComments(false)
        }
    }

    // With force, the comments are read again from the database under the tag for this entry and
    // the current sorting, and the trees are rebuilt. Without it, the current items are reposted
    // as they are. The returned Job lets performScroll wait until the rebuild has updated
    // positions.
    internal fun refreshCommentsList(force: Boolean = false, scrollAction: Int = -1): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            if (force) itemsManager.setComments(commentsRepo.commentsDao.getComments(RepoTags.comments(entryId, commentsSorting)))
            adapterItems.postValue(AdapterItems(itemsManager.getItems(), false))
            if (scrollAction != -1) performScroll(scrollAction)
        }
    }

    // Saves the text on the IO dispatcher. It is read back only once, by observeDrafts.
    fun updateCommentDraft(text: String) {
        viewModelScope.launch(Dispatchers.IO) {
            commentsDraftRepo.saveDraft(entryId, text)
        }
    }

    // The stored pinned flag changes only when the server call succeeds. The list is rebuilt from
    // the database either way.
    fun changeCommentPinStateAndNotify(commentId: Long, pinned: Boolean) {
        viewModelScope.launch {
            runCatching { commentsUseCase.pin(commentId, pinned) }
                .onSuccess { commentsRepo.commentsDao.updatePinned(commentId, pinned) }
            refreshCommentsList(true)
        }
    }

    // Sends the inverse of the stored favorite flag, where a missing comment counts as not
    // favorited. No local state is changed here.
    fun commentChangeFavoriteState(commentId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val isFavorited = commentsRepo.commentsDao.getCommentById(commentId)?.isFavorited == true
            faveUseCase.executeCatching(FaveUseCase.Params(FaveType.COMMENT, commentId, !isFavorited, "comment"))
        }
    }

    // Checks run in a fixed order: login, pending uploads, empty input, the donation requirement,
    // then the send path. Editing comes before a donation, and a donation comes before a plain
    // reply. Files, donation amount and ownership are read up front, before any check.
    fun commentCreate(text: String, mentions: List<MentionUi>?) {
        mentionTextMatch.value = null
        val draftKey = commentDraftKey()
        val files = fileUploader.getFiles(draftKey)
        val donationAmount = donationAttachment.value?.amount
        val isOnlyWithDonation =
            commentCreatingStateFlow.value is CommentCreateView.CommentState.OnlyWithDonation
        // The post's own author may comment without a donation, even where the state asks for one.
        val isOwnPost = entryLiveData.value?.author?.id == auth.getUserId()

        if (!auth.isLoggedIn()) {
            viewModelScope.launch { showAuth.emit(Unit) }
            return
        }
        // Reads the attachmentTypes snapshot. If any attachment was seen and the uploader reports
        // this draft as not fully uploaded, the UI is told to wait.
        if (attachmentTypes.isNotEmpty() && !fileUploader.isUploaded(commentDraftKey())) {
            viewModelScope.launch { filesUploading.emit(Unit) }
            return
        }
        // Text made only of whitespace, with no files, is dropped without any message. For
        // example, "  " with no attachments sends nothing.
        if (files.isEmpty() && text.trim().isEmpty()) {
            return
        }
        // Comments that require a donation open an explanation dialog when no amount is attached
        // and the post is not the user's own.
        if (isOnlyWithDonation && donationAmount == null && !isOwnPost) {
            val data = MessageDialog.Data(
                titleRes = R.string.entry_dialog_donate_title,
                messageRes = R.string.entry_dialog_donate_message,
                positiveButtonRes = R.string.action_got_it
            )
            viewModelScope.launch { messageDialog.emit(data) }
            return
        }
        if (commentEdit != null) {
            saveComment(text, files)
            return
        }
        // An empty string stands for a top-level comment.
        val replyId = reply.value?.id?.toString() ?: ""
        if (donationAmount != null) {
            saveCommentWithDonation(text, donationAmount, files)
            return
        }
        analyticsManager.logEvent(null, "newcomment_sentbutton_tap")
        viewModelScope.launch {
            // commentSending brackets the request so the UI can block double sends. On failure the
            // input, reply and files are all kept.
            _commentSending.emit(true)
            val result = commentCreateUseCase(
                CommentCreateUseCase.Params(entryId, text, replyId, attaches = ArrayList(files))
            )
            _commentSending.emit(false)
            if (result is Either.Success) {
                // The sent files leave the draft, as EntryModelSendComment.onSuccess clears them.
                fileUploader.clearFiles(draftKey)
                reply.value = null
                additionalData.value = null
                _commentCreated.emit(Unit)
                clearCommentInput.emit(Unit)
                // A silent reload keeps the current list on screen while the new comment is
                // fetched.
                loadingComments(true)
            }
        }
    }

    private fun saveComment(text: String, files: List<FileUploader.FileData>) {
        viewModelScope.launch {
            // Returns if the edit was cancelled between the tap and this coroutine starting.
            val edit = commentEdit ?: return@launch
            _commentSending.emit(true)
            commentEditUseCase(CommentEditUseCase.Params(edit.commentId, entryId, edit.inAppTagName, text, ArrayList(files)))
            _commentSending.emit(false)
            commentEdit = null
            // After an edit, the composer header goes back to the reply target, if there is one.
            additionalData.value = reply.value
            refreshCommentsList(true)
        }
    }

    private fun saveCommentWithDonation(text: String, amount: Int, files: List<FileUploader.FileData>) {
        viewModelScope.launch {
            _commentSending.emit(true)
            createDonationWithCommentUseCase.execute(
                CreateDonationWithCommentUseCase.Params(entryId, text, amount, ArrayList(files))
            )
            _commentSending.emit(false)
            // The attachment is cleared after the call returns, and the list is rebuilt from the
            // database.
            donationAttachment.value = null
            refreshCommentsList(true)
        }
    }

    fun commentReport(reasonId: Int, commentId: Long) {
        viewModelScope.launch {
            commentReportUseCase(CommentReportUseCase.Params(commentId, reasonId))
        }
    }

    fun editComment(commentId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the stored comment so the composer opens with its current text. The edit is
            // published through additionalData, and the keyboard is raised.
            val comment = commentsRepo.commentsDao.getCommentById(commentId)
            commentEdit = CommentCreateView.Edit(comment?.text, commentId, comment?.inAppTagName ?: entryKey.toString())
            additionalData.value = commentEdit
            showKeyboard.emit(Unit)
        }
    }

    // The draft key is the md5 of "COMMENT" followed by the entry id, so entry 42 uses md5 of
    // "COMMENT42". init and onCancelEdit hand the same key to fileUploader.
    fun commentDraftKey(): String {
        return ("COMMENT" + entryId).md5()
    }

    // Marks comments as loading. Unless silent, it posts at once so the header shows the loading
    // state and, with no items yet, five placeholders. After the request it posts the final list
    // and runs the pending scroll.
    fun loadingComments(silent: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            itemsManager.commentsState = CommentsState.LOADING
            if (!silent) adapterItems.postValue(AdapterItems(itemsManager.getItems(), false))
            when (val result = commentsUseCase.execute(CommentsUseCaseImpl.Params(entryId, commentsSorting))) {
                is Either.Success -> {
                    // New comments: the top-level ones since the entry's stored seen date; with no seen date none is new.
                    val lastSeenDate = entry?.commentsSeenCount?.date ?: 0L
                    newCommentIds.clear()
                    // Example: with a stored seen date of 1000, a removed-flag-free top-level
                    // comment dated 1200 is new, while a reply dated 1500 (level 1) is not. A
                    // missing comment date counts as 0, so it is never new.
                    if (lastSeenDate != 0L) result.value.filter { (it.date ?: 0L) >= lastSeenDate && it.isRemoved != true && it.level == 0 }.mapTo(newCommentIds) { it.commentId }
                    itemsManager.setComments(result.value)
                    itemsManager.commentsState = CommentsState.NORMAL
                }

                is Either.Failure -> itemsManager.commentsState = CommentsState.ERROR
            }
            adapterItems.postValue(AdapterItems(itemsManager.getItems(), false))
            // Each load triggers the scroll requested through action, but performScroll resets
            // action to NONE, so later loads pass NONE's ordinal.
            performScroll(action.ordinal)
        }
    }

    // Example: with 20 comments and 3 new ids, seeing one leaves 2 and sets the entry's seen count
    // to 18. seenCommentsCount itself becomes 20 only when the last new id is removed.
    fun markNewCommentAsSeen(commentId: Long) {
        if (newCommentIds.contains(commentId)) {
            newCommentIds.remove(commentId)
            viewModelScope.launch { entrySaveSeenCommentsCount() }
            val comments = entry?.counters?.comments ?: 0
            val seen = comments - newCommentIds.size
            if (newCommentIds.isEmpty()) {
                seenCommentsCount = seen
            }
            entry?.commentsSeenCount?.count = seen
            adapterItems.postValue(AdapterItems(itemsManager.getItems(), false))
            entry?.let { entryLiveData.postValue(it) }
        }
    }

    fun onApproveAge() {
        // loadingEntry runs whether or not the confirmation succeeded, so the items and comments
        // are rebuilt from the entry currently held.
        viewModelScope.launch(Dispatchers.Main) {
            // The server confirms the reader's age (subsite/setisadult); the stored account then
            // counts as adult, and the entry shown again drops its age gate.
            if (runCatching { withContext(Dispatchers.IO) { requestIsAdult() } }.getOrNull() == true) {
                auth.getSubsite()?.isAdult = true
                entry?.let { entryLiveData.postValue(it) }
            }
            loadingEntry()
        }
    }

    // Leaves edit and donation mode. The uploader goes back to this entry's draft key only when no
    // reply is active, and the header falls back to the reply target.
    fun onCancelEdit() {
        if (reply.value == null) {
            fileUploader.setDraftKey(commentDraftKey())
        }
        commentEdit = null
        additionalData.value = reply.value
        donationAttachment.value = null
        viewModelScope.launch { clearCommentInput.emit(Unit) }
    }

    // Counts every comment as read: the new ids are dropped, the seen count becomes the full
    // counter and is saved, and the list is reposted.
    fun onClearNewComments() {
        viewModelScope.launch(Dispatchers.Main) {
            newCommentIds.clear()
            seenCommentsCount = entry?.counters?.comments
            entrySaveSeenCommentsCount()
            refreshCommentsList()
        }
    }

    // A repeated choice of the sorting already loading is ignored. Any other choice is saved as
    // its ordinal and reloads the comments with placeholders.
    fun changeCommentsSorting(sorting: CommentsSorting) {
        if (itemsManager.commentsState == CommentsState.LOADING && sorting == commentsSorting) {
            return
        }
        commentsSorting = sorting
        preferenceStorage.commentsSorting = sorting.ordinal
        loadingComments(false)
    }

    // Only the Plus-only and subscribers-only states react: one opens the Plus screen, the other
    // shows a subscribe dialog. The other states do nothing.
    fun onDisabledInputClicked() {
        when (val state = commentCreatingStateFlow.value) {
            CommentCreateView.CommentState.Available,
            is CommentCreateView.CommentState.Disabled,
            is CommentCreateView.CommentState.OnlyWithDonation -> Unit

            is CommentCreateView.CommentState.OnlyPlusUsers -> openPlusScreen()

            is CommentCreateView.CommentState.OnlySubscribers -> {
                val data = MessageDialog.Data(
                    titleRes = R.string.entry_dialog_subscribe_title,
                    messageRes = R.string.entry_dialog_subscribe_message,
                    positiveButtonRes = R.string.action_subscribe,
                    negativeButtonRes = R.string.action_cancel
                )
                viewModelScope.launch { messageDialog.emit(data) }
            }
        }
    }

    // At most one attachment other than an extended link is allowed. Choosing more raises
    // mediaLimitReached instead of opening the chooser.
    // Opens the reaction picker for this post next to the view with anchorViewId.
    fun showReaction(anchorViewId: Int) = showReaction(ReactionContent.Post(entryId.toLong()), anchorViewId)

    // Opens another post by id alone, with an empty hash, no action and no comment to scroll to.
    fun onOriginalPostClick(id: Int) {
        viewModelScope.launch { navigate.emit(GraphsDirections.toEntryReload(EntryKey(id, ""), Action.NONE.ordinal, 0L)) }
    }

    fun onHyperlinkLongClick(link: Hyperlink) {
        viewModelScope.launch { hyperlinkMenu.emit(link) }
    }

    fun scrollTo(position: Int) {
        viewModelScope.launch { scrollToPosition.emit(position) }
    }

    fun openPlusScreen() {
        viewModelScope.launch { PlayEntryAudio(this@EntryModel).invoke() }
    }

    fun onEntryOptionsClicked(anchor: Point) {
        viewModelScope.launch { emitEntryOptionsMenu(anchor) }
    }

    // The ids are those of emitEntryOptionsMenu (POST), the comments' sorting menu (7 hotness, 8 date)
    // and CommentMenuProvider (COMMENT); the comment report (3) asks for its reason in EntryFragment.
    fun onMenuItemSelected(menu: Menu, itemId: Int) {
        val id = menu.id
        when (menu.type) {
            // Sorting id 7 picks hotness, and any other id picks date.
            Menu.Type.SORTING -> changeCommentsSorting(if (itemId == 7) CommentsSorting.HOTNESS else CommentsSorting.DATE)
            Menu.Type.POST -> when (itemId) {
                14 -> viewModelScope.launch {
                    navigationEventBus.navigate(ScreenData.ByNavDirections(GraphsDirections.toComplaintPostDialog(entryId, ComplaintDialog.Type.POST)))
                }
                15 -> showUserReactions(entryId)
                17 -> onEditPostClicked(entryId)
                18 -> showDonationFor(this, DonationDelegate.DonationContent.Post(id, entry?.authorId.intOrZero()))
                19 -> onRemovePostClicked(entryId)
                // Asks for the opposite of the current pinned flag and reloads the entry only when
                // the call succeeds.
                20 -> entry?.let { current ->
                    viewModelScope.launch {
                        if (entryPinUseCase(EntryPinUseCase.Params(entryId, current.subsiteId, !current.isPinned)) is Either.Success) load(true)
                    }
                }
                // Unpublishing uses the entry's subsite, or 0 when it is missing, and reloads only
                // on success.
                21 -> viewModelScope.launch {
                    if (entryUnpublishUseCase(EntryUnpublishUseCase.Params(entryId, "", entry?.subsiteId.intOrZero())) is Either.Success) load(true)
                }
            }
            Menu.Type.COMMENT -> when (itemId) {
                // A missing collapse flag counts as expanded, so the first tap collapses. The
                // forced refresh rebuilds the trees so the change shows.
                6 -> with(itemsManager) { setCollapsed(id, collapsedComments[id] != true) }.also { refreshCommentsList(force = true) }
                // Copies the post URL with the comment id appended as a query, for example
                // "$url?comment=55". Nothing happens when the entry has no URL.
                1 -> entry?.url?.let { url ->
                    viewModelScope.launch { copyText.emit("$url?comment=$id") }
                    analyticsManager.logEvent(null, "comments_more_copylink_tap")
                }
                2 -> viewModelScope.launch { commentsRepo.commentsDao.getCommentById(id)?.text?.let { copyText.emit(it) } }
                9 -> editComment(id)
                5 -> commentChangeFavoriteState(id)
                4 -> commentActionsDelegate.onHideComment(id)
                // 10 pins the comment and 11 unpins it.
                10, 11 -> changeCommentPinStateAndNotify(id, itemId == 10)
                0 -> showVoters(id).also { analyticsManager.logEvent(null, "comments_more_votes_tap") }
                // 20 removes the comment's whole branch and 19 removes only the comment. The
                // dialog title and text are chosen to match.
                19, 20 -> commentActionsDelegate.emitRemoveCommentWarningDialogData(
                    id, itemId == 20,
                    if (itemId == 20) R.string.dialog_comment_remove_branch_title else R.string.dialog_comment_remove_single_title,
                    if (itemId == 20) R.string.dialog_comment_remove_branch_text else R.string.dialog_comment_remove_single_text
                )
                // The comment's author is looked up in the current trees. An id missing from them
                // passes author 0.
                21 -> showDonationFor(this, DonationDelegate.DonationContent.Comment(id, with(itemsManager) { commentTrees.findComment(id) }?.comment?.authorId.intOrZero()))
            }
        }
    }

    fun onDonationAmountSelected(result: DonationAmountResult) {
        // Attaching an amount makes the next send a donation comment.
        donationAttachment.value = DonationAttachmentData(result.amount, isAvailable = true)
    }

    // When commenting is not allowed, the reason is shown instead of the chooser. Otherwise the
    // attachment snapshot is refreshed and the limit checked. The analytics event is logged in
    // both the limit and open cases.
    fun onMediaChooserClick(media: CommentMedia) {
        if (!commentCreatingStateFlow.value.isCommentingAllowed()) {
            onDisabledInputClicked()
            return
        }
        updateAttachments()
        // Extended links do not count toward the limit. For example, one image already attached
        // raises mediaLimitReached, while one extended link still opens the chooser.
        if (attachmentTypes.filter { it != FileUploader.Type.LINK_EXTENDED }.size >= 1) {
            viewModelScope.launch { mediaLimitReached.emit(Unit) }
        } else {
            viewModelScope.launch { openMediaChooser.emit(media) }
        }
        val event = when (media) {
            CommentMedia.Images -> "newcomment_attachmedia_tap"
            CommentMedia.Gifs -> "newcomment_attachgif_tap"
        }
        analyticsManager.logEvent(null, event)
    }

    fun onMediaSelected(uri: Uri) {
        // Uploads on the IO dispatcher under this entry's draft key, the same key commentCreate
        // reads files from.
        viewModelScope.launch(Dispatchers.IO) {
            fileUploader.upload(commentDraftKey(), uri)
        }
    }

    // Example: with 30 comments and 25 seen, it scrolls to the first new id, or does nothing when
    // the list of new ids is empty. With 25 of 25 seen it falls back to scroll type 2, the item
    // under id -4.
    fun scrollToFirstNewComment() {
        val comments = entry?.counters?.comments ?: 0
        if (comments > (seenCommentsCount ?: 0)) {
            viewModelScope.launch(Dispatchers.Main) {
                newCommentIds.firstOrNull()?.let { scrollToComment(it, true) }
            }
            return
        }
        performScroll(2)
    }

    // Consumes the pending request: action and commentIdToScroll are reset before anything else,
    // so a request runs at most once. Type 2 targets the item stored under -4. Types 1, 3 and 4
    // target the pending comment once comments are no longer loading.
    fun performScroll(type: Int) {
        val scrollId = commentIdToScroll
        action = Action.NONE
        commentIdToScroll = 0L
        if (type == 2) {
            // -4 finds a position only if one of the tracked non-comment items has that id as its
            // uid.contentId when getListItems runs.
            val position = itemsManager.getPosition(-4L)
            if (position != null) {
                viewModelScope.launch { scrollToPosition.emit(position) }
                return
            }
        } else if (itemsManager.commentsState != CommentsState.LOADING && (type == 1 || type == 3 || type == 4)) {
            val position = itemsManager.getPosition(scrollId)
            if (position != null) {
                viewModelScope.launch { scrollToPosition.emit(position) }
                return
            }
            // The id is kept, its ancestors are expanded, and the list is rebuilt with scroll
            // type 7, after which the comment is scrolled to.
            commentIdToScroll = scrollId
            itemsManager.expandThread(scrollId)
            // performScroll(7) clears the restored id and matches no branch. The actual scroll
            // comes from scrollToComment after the rebuild's Job completes, when positions include
            // the expanded thread.
            viewModelScope.launch { refreshCommentsList(true, 7).join(); scrollToComment(scrollId, true) }
        }
    }

    // Non-Plus users are sent to openPlusScreen. Tapping the entry already playing toggles play
    // and pause. Otherwise the player is reset and given a new item for this entry's audio, and an
    // entry without an audio URL does nothing.
    fun playEntryAudio() {
        if (!auth.isPlus()) {
            viewModelScope.launch { openPlusScreen() }
            return
        }
        val currentEntry = entry ?: return
        val audioUrl = currentEntry.audioUrl
        if (musicConnection.isPlaying.value && musicConnection.isCurrentMedia(audioUrl)) {
            musicConnection.togglePlayPause()
            return
        }
        if (audioUrl != null) {
            musicConnection.reset()
            val item = mediaItemProvider.buildMediaItem(
                currentEntry.id,
                currentEntry.authorId,
                audioUrl,
                currentEntry.title,
                currentEntry.author?.name,
                audioUrl,
                null
            )
            musicConnection.mediaController?.setMediaItem(item)
        }
    }

    // Scrolls to the pending comment without consuming it, unlike performScroll.
    fun postScrollToComment() {
        viewModelScope.launch(Dispatchers.IO) {
            scrollToComment(commentIdToScroll, true)
        }
    }

    fun postScrollToFirstNewComment() {
        viewModelScope.launch(Dispatchers.Main) {
            scrollToFirstNewComment()
        }
    }

    // Removes every file the uploader holds, one call per file. hasUploadedFiles records whether
    // there were any.
    fun removeAllFiles() {
        val files = fileUploader.getAllFiles()
        hasUploadedFiles = files.isNotEmpty()
        for (file in files) {
            fileUploader.removeFiles(listOf(file.id))
        }
    }

    // Looks the comment up in the positions of the last rebuild. An id that is not on screen, such
    // as one inside a collapsed thread, emits nothing.
    fun scrollToComment(commentId: Long, highlight: Boolean): Job {
        return viewModelScope.launch {
            itemsManager.getPosition(commentId)?.let { scrollToPosition.emit(it) }
        }
    }

    fun scrollToNewComments() {
        viewModelScope.launch(Dispatchers.Main) {
            itemsManager.getPosition(-4L)?.let { scrollToPosition.emit(it) }
        }
    }

    // Dagger matches assisted parameters of the same type by their @Assisted names, which is why
    // the Boolean and Int values carry names here and in the constructor.
    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("isPreview") isPreview: Boolean,
            @Assisted("entryId") entryId: Int,
            entryHash: String,
            @Assisted("action") action: Int?,
            scrollCommentId: Long?,
            @Assisted("isFromPush") isFromPush: Boolean,
            referrer: Referrer.Type
        ): EntryModel
    }

    // An inner class so that its list-item listeners can reach the model's flows, entry and use
    // cases directly. It owns every cache the list is built from.
    inner class InternalItemsManager : ItemsManager(null) {
        /**
         * Copies into a new list, so each AdapterItems value keeps its own snapshot even when
         * later rebuilds change the manager's lists.
         */
        fun getItems() = ArrayList<Any?>(getAllItems())
        /**
         * When non-null, getListItems places a promo card after the bottom bar, and no separate
         * spacer is added before the comments header.
         */
        var promo: Booster.Promo? = null
        /**
         * When set and the entry is loaded, the list is only a comments header with
         * mockCommentsCount and five comment placeholders.
         */
        var isCommentsMock = false
        var mockCommentsCount = 0
        /**
         * Comment id to collapsed flag. An absent id falls back to the default rule in
         * buildCommentItems, and user toggles are stored here so they outlast rebuilds.
         */
        val collapsedComments = ArrayMap<Long, Boolean>()
        /**
         * Adapter position of each tracked item by id. getListItems clears and refills it on every
         * build.
         */
        val positions = androidx.collection.ArrayMap<Long, Int>()
        /**
         * Block anchor to that block's index in entryItems. Because entryItems lead the built
         * list, the index is also the block's adapter position.
         */
        val anchors = HashMap<String, Int>()
        val entryItems = ArrayList<ListItem>()
        /**
         * The comment forest from the last non-empty setComments. Reply lookups, menus and thread
         * expansion search it.
         */
        var commentTrees: List<CommentTree> = emptyList()
        /**
         * The comment items shown. buildCommentItems accumulates into flatCommentItems, and
         * setComments copies that result here.
         */
        val commentItems = ArrayList<ListItem>()
        val flatCommentItems = ArrayList<ListItem>()
        var commentsState = CommentsState.NORMAL
        /**
         * Starts true, so the first list built is the entry placeholder until loadingEntry clears
         * it.
         */
        var isEntryLoading = true

        val mediaLongListener = MediaLongListener(this@EntryModel)
        val linkClickListener = EntryHyperlinkListener(this@EntryModel)
        val anchorClickListener = EntryAnchorClickHandler(this, this@EntryModel)
        val quizListener = object : QuizBlockView.Listener {
            override fun onAuthClick() {
                viewModelScope.launch { showAuth.emit(Unit) }
            }

            override fun quizLoad(quizHash: String?) = Unit

            // A vote's results replace the entry's blocks, and the entry's items are built again with them.
            override fun quizVote(entryId: Int, quizHash: String?, itemHash: String) {
                viewModelScope.launch {
                    val result = quizVoteUseCase(QuizVoteUseCase.Params(entryId, entryHash, quizHash ?: "", itemHash))
                    if (result is Either.Success) {
                        entry?.blocks = result.value
                        createEntryItems()
                        adapterItems.postValue(AdapterItems(getItems(), false))
                    }
                }
            }
        }
        val unsupportedBlockListener = object : UnsupportedBlockView.Listener {
            // An unsupported block opens the post's own URL. The clicked id is not used.
            override fun onPostClicked(postId: Int) {
                entry?.url?.let { url -> viewModelScope.launch { openLink.emit(url) } }
            }
        }
        val buttonListener = object : ButtonBlockView.Listener {
            override fun onClick(value: String) {
                viewModelScope.launch { openLink.emit(value) }
            }
        }
        val codeBlockListener = object : CodeBlockView.Listener {
            override fun onCodeLongClick(value: String) {
                viewModelScope.launch { copyText.emit(value) }
            }
        }
        val embedListener = object : EmbedBlockView.Listener {
            override fun onReplySubsite(subsiteId: Int) {
                viewModelScope.launch { openSubsite.emit(subsiteId) }
            }

            override fun onReplyEntry(entryId: Int) = onOriginalPostClick(entryId)
        }

        val commentsListener = object : CommentListItem.Listener {
            override fun onLinkLongClick(hyperlink: Hyperlink) = onHyperlinkLongClick(hyperlink)

            override fun onSubsiteClick(subsiteId: Int) {
                viewModelScope.launch { openSubsite.emit(subsiteId) }
            }

            override fun onWidgetLinkClick(url: String) {
                viewModelScope.launch { openLink.emit(url) }
            }

            override fun onWidgetLinkLongClick(url: String) {
                viewModelScope.launch { copyText.emit(url) }
            }

            override fun onMediaLongClick(mediaItem: WidgetMediaItem) {
                val directions = mediaOptionsNavDirectionsProvider.mediaOptionsDirections(mediaItem) ?: return
                viewModelScope.launch { navigate.emit(directions) }
            }

            override fun onReactionClick(reactionId: Int, commentId: Long) {
                // Opens the picker for the comment's reactions with the tapped reaction, then
                // reposts the list.
                val content = ReactionContent.Comment(commentId)
                with(this@EntryModel) { showReaction(content, reactionId) }
                refreshCommentsList()
            }

            // The donation's long click: the amount screen, to donate to the comment's author.
            override fun onDonationAmountClick(userId: Int, commentId: Long) {
                val content = DonationDelegate.DonationContent.Comment(commentId, userId)
                showDonationFor(this@EntryModel, content)
            }

            override fun onQuoteCommentClick(quoteId: String) {
                // Quote ids are strings. A non-numeric id is ignored, and a numeric one scrolls
                // only if that comment is on screen.
                viewModelScope.launch(Dispatchers.IO) {
                    quoteId.toLongOrNull()?.let { scrollToComment(it, true) }
                }
            }

            override fun onDonateClick() {
                viewModelScope.launch { showDonateDialog.emit(Unit) }
            }

            // The donation's click: who donated to the comment.
            override fun onDonationsClick(commentId: Long) {
                val content = DonationDelegate.DonationContent.Comment(commentId, 0)
                openDonationFor(this@EntryModel, content)
            }

            // A hidden (ignored) comment's peek.
            override fun onMoreClick(commentId: Long) {
                commentActionsDelegate.onPeekComment(commentId)
            }

            override fun onGoToOriginalClick(commentId: Long) {
                // The scroll happens only when the original comment is in the last built
                // positions.
                scrollToComment(commentId, true)
                analyticsManager.logEvent(null, "comments_gotooriginal_tap")
            }

            override fun onBadgeClick(badgeId: String) {
                this@EntryModel.showBadge(badgeId)
            }

            // The menu CommentMenuProvider builds for the comment; a comment it has no menu for gets none.
            override fun onCommentClick(commentId: Long, point: Point) {
                viewModelScope.launch(Dispatchers.IO) {
                    // Only top-level trees are searched for the pinned comment handed to the menu
                    // provider.
                    val pinned = commentTrees.firstOrNull { it.comment.isPinned == true }?.comment
                    val items = commentMenuProvider.provide(commentId, collapsedComments[commentId] == true, pinned) ?: return@launch
                    menuEvents.emit(Menu(commentId, Menu.Type.COMMENT, point, items))
                }
            }

            override fun onLoadingMore(commentId: Long) {
                // Marks the comment as expanded and reposts the current items without reloading
                // from the database.
                viewModelScope.launch {
                    setCollapsed(commentId, false)
                    refreshCommentsList()
                }
            }

            override fun onThreadLineClick(commentId: Long) {
                // The thread line always collapses. The forced refresh rebuilds the trees so the
                // branch disappears.
                collapsedComments[commentId] = true
                refreshCommentsList(force = true)
                analyticsManager.logEvent(null, "comments_threadline_tap")
            }

            override fun onReplyClick(commentId: Long) {
                if (!commentCreatingStateFlow.value.isCommentingAllowed()) {
                    onDisabledInputClicked()
                    return
                }
                val tree = commentTrees.findComment(commentId) ?: return
                // The list starts with the comment itself and climbs to the root. For example,
                // replying to C under B under A yields [C, B, A].
                val ids = arrayListOf(tree.comment.commentId)
                var parent = tree.parent
                while (parent != null) {
                    ids.add(parent.comment.commentId)
                    parent = parent.parent
                }
                setReply(commentId, ids)
            }
        }

        val postMenuListener = object : PostMenuView.Listener {
            override fun onViewsClick() {
                viewModelScope.launch { PostViewsNavigation(this@EntryModel).invoke() }
            }
            // The comments icon jumps to the item stored under id -4.
            override fun onCommentsClick() = scrollToNewComments()
            override fun onFavoritesClick() = onFavoriteClicked(entryId)
            override fun onGiftClick() = onAuthorGiftClicked(entryId)
            override fun onShareClick() = onPostShareClicked(entryId, PostShareMenuDelegate.Place.DETAIL)
        }
        val postBottomListener = object : EntryBottomListItem.Listener {
            override fun onReactionClicked(value: Int) {
                with(this@EntryModel) { showReaction(ReactionContent.Post(entryId.toLong()), value) }
            }

            // A tap opens the donations for this post, and a long tap opens the amount choice.
            // Both use the author id, or 0 when it is missing.
            override fun onDonationReactionClicked() =
                openDonationFor(this@EntryModel, DonationDelegate.DonationContent.Post(entryId.toLong(), entry?.authorId.intOrZero()))

            override fun onDonationReactionLongClicked() =
                showDonationFor(this@EntryModel, DonationDelegate.DonationContent.Post(entryId.toLong(), entry?.authorId.intOrZero()))

            override fun onRepostCountClicked() = onRepostCountClicked(entryId)
        }
        // Sorting ids: 7 is hotness and 8 is date; the current one carries the tick.
        val commentsStartListener = object : CommentsStartListItem.Listener {
            override fun onIconClicked(point: Point) {
                val tick = R.drawable.osnova_theme_ic_tick
                val items = listOf(
                    OsnovaMenu.Item(7, tick.takeIf { commentsSorting == CommentsSorting.HOTNESS }, R.string.comments_sorting_hotness),
                    OsnovaMenu.Item(8, tick.takeIf { commentsSorting != CommentsSorting.HOTNESS }, R.string.comments_sorting_date)
                )
                viewModelScope.launch { menuEvents.emit(Menu(0L, Menu.Type.SORTING, point, items)) }
            }

            override fun onSubscribeToggled(subscribed: Boolean) {
                // On success, the returned flag replaces the entry's subscribedToThreads, which
                // the header shows next time. The list is reposted either way.
                viewModelScope.launch(Dispatchers.IO) {
                    runCatching { entryUseCaseImpl.subscribeThread(entryId, subscribed) }
                        .onSuccess { entry?.subscribedToThreads = it }
                    refreshCommentsList()
                }
            }
        }
        val retryListener = object : ErrorRetryListItem.Listener {
            // Retrying reloads the comments with placeholders.
            override fun onRetry() = loadingComments(false)
        }
        val linkWidgetListener = object : LinkBlockView.Listener {
            override fun onLinkClick(value: String) {
                viewModelScope.launch { openLink.emit(value) }
            }

            override fun onLinkLongClick(value: String) {
                viewModelScope.launch { copyText.emit(value) }
            }
        }
        val entryBlockListener = object : EntryBlockListItem.Listener {
            // This and the next three listeners report what the reader opened in the post's blocks
            // to the read tracker, together with this entry's id.
            override fun onPositionSelected(position: Int) = contentReadCountTracker.trackReadCount(position, entryId)
        }
        val entryQuizListener = object : EntryQuizListItem.Listener {
            override fun onBlockClick(blockId: Int) = contentReadCountTracker.trackReadCount(blockId, entryId)
        }
        val entryAudioListener = object : EntryAudioListItem.Listener {
            override fun onBlockClick(blockIndex: Int) = contentReadCountTracker.trackReadCount(blockIndex, entryId)
        }
        val entryMediaListener = object : EntryMediaListItem.Listener {
            override fun onItemClick(position: Int) = contentReadCountTracker.trackReadCount(position, entryId)
        }
        /**
         * A second hyperlink handler, used only by the header item.
         */
        val topLinkClickListener = EntryHyperlinkListener(this@EntryModel)

        /**
         * Searches each tree in order and returns the first match, or null when the id is in no
         * tree.
         */
        fun List<CommentTree>.findComment(commentId: Long): CommentTree? {
            for (tree in this) {
                val found = tree.find(commentId)
                if (found != null) {
                    return found
                }
            }
            return null
        }

        /**
         * Builds one of three layouts. While the entry loads it is a single placeholder. In
         * comments-mock mode it is a header and five placeholders. Otherwise it is the entry
         * blocks, the bottom bar, an optional promo and the comments section. Positions are
         * recomputed at the end.
         */
        override fun getListItems(): List<ListItem> {
            val resources = dynamicColors
            positions.clear()
            val list = ArrayList<ListItem>()
            if (isEntryLoading) {
                list.add(MockListItem(MockListItem.MockType.Entry))
            } else if (isCommentsMock) {
                val data = CommentsStartListItem.Data(mockCommentsCount, commentsSorting.ordinal, false, true)
                list.add(CommentsStartListItem(data, resources, commentsStartListener))
                repeat(5) {
                    list.add(MockListItem(MockListItem.MockType.Comment))
                }
            } else {
                list.addAll(entryItems)

                val currentEntry = entry
                // The bottom bar is omitted only when there is no entry. Posts removed at the
                // user's request get a 16-unit spacer instead.
                val bottomItem: ListItem? = if (currentEntry != null) {
                    val manager = itemsManager
                    if (!currentEntry.isRemovedByUserRequest) {
                        val author = currentEntry.author
                        val donation = currentEntry.donation
                        val counters = currentEntry.counters
                        val isOwnPost = author?.id == auth.getUserId()
                        val reposts = counters?.reposts.intOrZero()
                        // No repost counter is shown at 0 reposts. Otherwise the text is the
                        // plural form for the count, taken from post_reposts_plural.
                        val repostCountState = if (reposts > 0) {
                            val stringArray = context.resources.getStringArray(R.array.post_reposts_plural)
                            RepostCountState(createPlain(reposts.plural(stringArray, null, true)))
                        } else {
                            null
                        }
                        // The unread badge is the counter minus the seen count. For example, 25
                        // comments with 20 seen shows 5.
                        val comments = PostMenuView.Data.Comments(
                            currentEntry.isCommentsEnabled,
                            counters?.comments ?: 0,
                            (counters?.comments ?: 0) - (seenCommentsCount ?: 0),
                            dynamicColors
                        )
                        val favorites = PostMenuView.Data.Favorites(
                            counters?.favorites.intOrZero(),
                            currentEntry.isFavorited
                        )
                        val views = PostMenuView.Data.Views(counters?.views.intOrZero(), counters?.online.intOrZero())
                        // The gift button shows only when the author accepts Plus gifts and the
                        // post is not the viewer's own.
                        val gift = PostMenuView.Data.Gift(author?.isPlusGiftEnabled.booleanOrFalse() && !isOwnPost)
                        val menuData = PostMenuView.Data(views, comments, favorites, gift)
                        // Maps the stored reaction counters and then merges in the donation
                        // reaction, using the donation amount, whether the viewer donated, and
                        // whether the author accepts donations.
                        val reactions = reactionUiMapper.mapAll(currentEntry.reactionCounters).applyDonatedReaction(
                            donation?.amount.intOrZero(),
                            donation?.isDonated.booleanOrFalse(),
                            author?.isDonationsEnabled.booleanOrFalse()
                        )
                        EntryBottomListItem(
                            EntryBottomListItem.Data(
                                entryId,
                                reactions,
                                menuData,
                                repostCountState,
                                manager.postMenuListener,
                                manager.postBottomListener
                            )
                        )
                    } else {
                        SpaceListItem(SpaceListItem.Data(16))
                    }
                } else {
                    null
                }
                if (bottomItem != null) {
                    list.add(bottomItem)
                }

                val currentPromo = promo
                val noPromo: Boolean
                if (currentPromo != null) {
                    val adModel = currentPromo.model
                    list.add(SpaceListItem(SpaceListItem.Data(16, R.color.osnova_theme_skins_Background)))
                    val content = adModel.contents.data
                    // The promo date is formatted through DateHelper. A missing date becomes an
                    // empty string.
                    val date = content.date?.let { DateHelper(context).format(it.toLong(), true, true) }
                    val data = PromoListItem.Data(
                        currentPromo.id,
                        content.contentId,
                        createPlain(content.title),
                        createPlain(content.description),
                        date ?: "",
                        content.image,
                        content.subsite,
                        content.creator,
                        content.button,
                        dynamicColors
                    )
                    val item = PromoListItem(data)
                    item.listener = promoDelegate.promoListener
                    list.add(item)
                    noPromo = false
                } else {
                    noPromo = true
                }

                val commentsEntry = entry
                // The whole comments section is left out when the entry is missing or comments are
                // disabled.
                if (commentsEntry != null && commentsEntry.isCommentsEnabled) {
                    if (noPromo) {
                        list.add(SpaceListItem(SpaceListItem.Data(16, R.color.osnova_theme_skins_BgFillDefault)))
                    }
                    val commentsCount = entry?.counters?.comments ?: 0
                    val isCommentsLocked = entry?.subscribedToThreads ?: false
                    val data = CommentsStartListItem.Data(
                        commentsCount,
                        commentsSorting.ordinal,
                        isCommentsLocked,
                        commentsState == CommentsState.LOADING
                    )
                    list.add(CommentsStartListItem(data, resources, commentsStartListener))
                    // The state is checked in this order: error, loading with nothing shown yet,
                    // access errors, rate limit, items, and finally the add-comment prompt when
                    // there are no comments.
                    if (commentsState == CommentsState.ERROR) {
                        val item = ErrorRetryListItem()
                        item.listener = retryListener
                        list.add(item)
                    } else if (commentsState == CommentsState.LOADING && commentItems.isEmpty()) {
                        repeat(5) {
                            list.add(MockListItem(MockListItem.MockType.Comment))
                        }
                    } else if (commentsState == CommentsState.ERROR_NOT_AUTHORIZED ||
                        commentsState == CommentsState.ERROR_HAVE_NOT_ACCESS
                    ) {
                        list.add(
                            MessageListItem(
                                MessageListItem.Data(R.string.error_default, R.string.message_comments_unavailable)
                            )
                        )
                    } else if (commentsState == CommentsState.ERROR_TOO_MANY_REQUESTS) {
                        list.add(
                            MessageListItem(
                                MessageListItem.Data(R.string.error_default, R.string.message_too_many_request)
                            )
                        )
                    } else if (commentItems.isNotEmpty()) {
                        list.addAll(commentItems)
                    } else {
                        list.add(CommentsAddListItem())
                    }
                }
            }

            // Remember adapter positions of items that can be scrolled to by id
            val trackedClasses = arrayOf(
                CommentListItem::class.java,
                CommentsStartListItem::class.java,
                EntryBottomListItem::class.java
            )
            // Comment items are stored by comment id, and the header and bottom bar by their uid's
            // contentId. Other items get no position.
            list.forEachIndexed { index, item ->
                val tracked = item.javaClass in trackedClasses
                if (tracked && item is CommentListItem) {
                    positions[item.commentId] = index
                } else if (tracked) {
                    positions[item.uid.contentId] = index
                }
            }
            return list
        }

        /**
         * Expands the comment and every ancestor up to its root, so a comment deep in a collapsed
         * thread gets into the next build. An unknown id does nothing.
         */
        fun expandThread(commentId: Long) {
            val tree = commentTrees.findComment(commentId) ?: return
            setCollapsed(tree.comment.commentId, false)
            var parent = tree.parent
            while (parent != null) {
                setCollapsed(parent.comment.commentId, false)
                parent = parent.parent
            }
        }

        fun getPosition(commentId: Long): Int? {
            return positions[commentId]
        }

        fun setCollapsed(commentId: Long, collapsed: Boolean) {
            collapsedComments[commentId] = collapsed
        }

        /**
         * Walks the trees depth-first and appends into the shared flatCommentItems. Nested calls
         * append to the same list and their return value is unused. The first item added is told
         * it is first through the empty check.
         */
        fun buildCommentItems(totalCount: Int, trees: List<CommentTree>): ArrayList<ListItem> {
            for (tree in trees) {
                val comment = tree.comment
                val commentId = comment.commentId
                val isOddLevel = (comment.level ?: 0) % 2 != 0
                // Odd-level threads with replies start collapsed in large discussions
                val collapseByDefault = isOddLevel && totalCount >= 50 && tree.childrenCount() > 0
                // A stored choice always wins over the default. For example, with 60 comments a
                // level-1 comment that has replies starts collapsed, while a level-2 comment and
                // any comment in a 40-comment post do not.
                if (!collapsedComments.containsKey(commentId) && collapseByDefault) {
                    collapsedComments[commentId] = true
                }
                val collapsed = collapsedComments.getOrDefault(commentId, false)
                // Marks comments written by the post's author.
                val isEntryAuthor = entry?.authorId == comment.authorId
                val item = CommentListItem(
                    tree,
                    gson,
                    dynamicColors,
                    flatCommentItems.isEmpty(),
                    collapsed,
                    isEntryAuthor,
                    badgeAssetMemoryCache,
                    avatarProvider,
                    reactionUiMapper,
                    null,
                    commentsListener
                )
                val hidden = tree.isHidden()
                if (!tree.comment.isVisibleComment() && !hidden) {
                    flatCommentItems.add(item)
                }
                // Children are built only under an expanded, non-hidden comment, so collapsed
                // branches add no items and get no positions.
                if (!collapsed && !hidden) {
                    buildCommentItems(totalCount, tree.children)
                }
            }
            return flatCommentItems
        }

        /**
         * Rebuilds the header and one item per block from the current entry, and does nothing when
         * none is loaded. Anchors and entry items are cleared first, so repeated calls after quiz
         * votes or age approval do not duplicate.
         */
        fun createEntryItems() {
            val currentEntry = entry ?: return
            val title = currentEntry.title
            val subsite = currentEntry.subsite
            val author = currentEntry.author
            val isSubscribed = author?.isSubscribed == true
            val isSubscribedToNewPosts = author?.isSubscribedToNewPosts == true
            val repost = currentEntry.repost
            val hasRepost = repost != null
            val originalPostId = repost?.id.intOrZero()
            // A repost that is no longer available shows as removed. Otherwise the original's
            // title is shown, or an empty one.
            val originalPostState = if (hasRepost) {
                if (repost?.isNotAvailable.booleanOrFalse()) {
                    OriginalPostState.Removed
                } else {
                    val originalTitle = repost?.title
                    OriginalPostState.Ready(createPlain(originalTitle ?: ""))
                }
            } else {
                null
            }

            anchors.clear()
            entryItems.clear()

            // The subscribe button is offered only for someone else's post whose author the viewer
            // does not follow yet.
            val canSubscribe = auth.getUserId() != author?.id && !isSubscribed
            val item = PostTopListItem(
                entryId,
                title ?: "",
                currentEntry.isEditorial,
                currentEntry.warningFromEditor,
                subsite?.id ?: 0,
                author?.id ?: 0,
                isSubscribed,
                isSubscribedToNewPosts,
                canSubscribe,
                avatarProvider,
                badgeAssetMemoryCache,
                subsite?.avatarUuid,
                subsite?.avatarType,
                author?.isPlus,
                subsite?.name,
                currentEntry.date ?: 0L,
                currentEntry.dateModified ?: 0L,
                author?.name ?: "",
                author?.badgeId,
                author?.avatarUuid,
                author?.avatarType,
                editorialNoteProvider,
                originalPostState,
                originalPostId,
                currentEntry.source == "telegram-bot"
            )
            item.listener = postTopListener
            item.linkClickListener = topLinkClickListener
            entryItems.add(item)

            currentEntry.blocks.forEachIndexed { index, block ->
                val hasTitle = !title.isNullOrBlank()
                val hasSubtitle = !currentEntry.warningFromEditor.isNullOrBlank()
                // Each block's spacing depends on the title, the editor's warning, its own type
                // and the previous block's type. The first block has no previous type.
                val previousType = currentEntry.blocks.getOrNull(index - 1)?.type
                val offsetCalculator = EntryBlockOffsetCalculator(hasTitle, hasSubtitle, block.type, previousType)
                // The anchor is recorded before the item is added. Index 0 is the header, so the
                // first block's anchor is 1.
                if (block.anchor.isNotEmpty()) {
                    anchors[block.anchor] = entryItems.size
                }
                when (block.type) {
                    DBBlock.Type.MEDIA -> {
                        val mediaItem = EntryMediaListItem(block, offsetCalculator, dynamicColors)
                        mediaItem.linkClickListener = linkClickListener
                        mediaItem.anchorClickListener = anchorClickListener
                        mediaItem.longClickListener = mediaLongListener
                        mediaItem.listener = entryMediaListener
                        entryItems.add(mediaItem)
                    }

                    DBBlock.Type.AUDIO -> {
                        val audioItem = EntryAudioListItem(
                            block.entryId,
                            block.id,
                            currentEntry.authorId,
                            author?.name,
                            block.audio,
                            block.hidden,
                            offsetCalculator
                        )
                        audioItem.longClickListener = mediaLongListener
                        audioItem.listener = entryAudioListener
                        entryItems.add(audioItem)
                    }

                    // A quiz block without quiz data adds no item, although its anchor was already
                    // recorded at the index the next item will take.
                    DBBlock.Type.QUIZ -> {
                        val quiz = block.quiz
                        if (quiz != null) {
                            val quizItem = EntryQuizListItem(currentEntry.id, block.id, quiz, block.hidden)
                            quizItem.quizListener = quizListener
                            quizItem.listener = entryQuizListener
                            quizItem.offsetCalculator = offsetCalculator
                            entryItems.add(quizItem)
                        }
                    }

                    else -> {
                        val blockItem = EntryBlockListItem(
                            block,
                            offsetCalculator,
                            linkClickListener,
                            anchorClickListener,
                            linkWidgetListener,
                            mediaLongListener,
                            embedListener,
                            quizListener,
                            codeBlockListener,
                            buttonListener,
                            unsupportedBlockListener,
                            badgeAssetMemoryCache,
                            dynamicColors,
                            entryBlockListener
                        )
                        entryItems.add(blockItem)
                    }
                }
                // Each block is reported as read on every build, not only the first.
                contentReadCountTracker.trackContentRead(block.id)
            }
        }

        fun setComments(items: List<CommentPOJO>) {
            // An empty input clears the shown items, so the add-comment prompt appears, while the
            // previous trees stay for lookups.
            commentItems.clear()
            if (items.isNotEmpty()) {
                flatCommentItems.clear()
                // Builds sorted trees from the flat list. The total size feeds the collapse rule,
                // and flatCommentItems is cleared first so the items are not appended twice.
                val trees = CommentTree.build(items, sort = true)
                val built = buildCommentItems(items.size, trees)
                commentTrees = trees
                commentItems.addAll(built)
            }
        }
    }
}
