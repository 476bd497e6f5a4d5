package ru.galnelio.osnova.mvvm.fragment.reposts

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_post.view.PostPlayerControls
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper
import ru.galnelio.osnova.mvvm.fragment.userReactions.delegate.UserReactionsNavigatorDelegate
import ru.galnelio.osnova.provider.EditorialNoteProvider
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.usecase.repost.GetRepostsFlowUseCase
import ru.galnelio.osnova.usecase.repost.UploadRepostsUseCase
import ru.galnelio.osnova.user.UserUseCase
import ru.galnelio.osnova.view.widget.blocks.providers.CodeBlockHelper

/**
 * View model for the reposts of one post. Each delegate interface is implemented by forwarding to
 * its injected instance, so delegate methods are called directly on this object.
 */
class RepostsViewModel @Inject constructor(
    private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val analyticsManager: AnalyticsManager,
    private val uploadRepostsUseCase: UploadRepostsUseCase,
    private val entriesRepo: EntriesRepo,
    private val postMenuItemsProvider: PostMenuItemsProvider,
    private val entryUseCase: EntryUseCase,
    private val quizLoadUseCase: QuizLoadUseCase,
    private val quizVoteUseCase: QuizVoteUseCase,
    private val auth: Auth,
    private val userUseCase: UserUseCase,
    private val codeBlockHelper: CodeBlockHelper,
    private val badgeAssetMemoryCache: BadgeAssetMemoryCache,
    private val avatarProvider: AvatarProvider,
    private val gson: Gson,
    private val reactionUiMapper: ReactionUiMapper,
    private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    private val postPlayerControls: PostPlayerControls,
    private val editorialNoteProvider: EditorialNoteProvider,
    private val donationDelegate: DonationDelegate,
    getRepostsFlowUseCase: GetRepostsFlowUseCase,
    postShareMenuDelegate: PostShareMenuDelegate,
    postActionsDelegate: PostActionsDelegate,
    snackbarDelegate: SnackbarDelegate,
    badgesDelegate: BadgesDelegate,
    reactionDelegate: ReactionDelegate,
    navigationEventBus: NavigationEventBus,
    subscribeActionsDelegate: SubscribeActionsDelegate,
    userReactionsNavigatorDelegate: UserReactionsNavigatorDelegate,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(), SnackbarDelegate by snackbarDelegate,
    NavigationEventBus by navigationEventBus,
    BadgesDelegate by badgesDelegate,
    PostShareMenuDelegate by postShareMenuDelegate,
    PostActionsDelegate by postActionsDelegate,
    SubscribeActionsDelegate by subscribeActionsDelegate,
    ReactionDelegate by reactionDelegate,
    UserReactionsNavigatorDelegate by userReactionsNavigatorDelegate,
    DonationDelegate by donationDelegate,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    // Both values are read once from the navigation arguments in savedStateHandle through
    // argumentDelegate.
    private val postId: Int by argumentDelegate(savedStateHandle)
    private val repostsCounter: Int by argumentDelegate(savedStateHandle)

    // Starts at 0 and is set to repostsCounter in init.
    private val counter = MutableStateFlow(0)
    private val counterFlow: SharedFlow<Int> = counter.asSharedFlow()

    // With no replay or buffer, emit suspends until every current collector takes the value, and a
    // value sent while nothing collects is lost.
    private val refreshEvents = MutableSharedFlow<Unit>()
    private val refreshFlow: Flow<Unit> = refreshEvents

    private val reloadEvents = MutableSharedFlow<Unit>()
    private val reloadFlow: Flow<Unit> = reloadEvents

    // Starts true so the first combined emission reports loading before the first upload finishes.
    private val loadingState = MutableStateFlow(true)
    private val pageState = MutableStateFlow<Int?>(null)

    private val entries: Flow<Either<List<EntryPojoMini>>> =
        getRepostsFlowUseCase.invoke(postId)
    // combine emits only after both flows have produced a value, then pairs the latest loading
    // flag with the latest result on every change of either.
    private val itemsFlow = combine(loadingState, entries) { isLoading, result ->
        isLoading to result
    }

    private val summaryEvents = MutableSharedFlow<Unit>()
    private val summaryFlow: Flow<Unit> = summaryEvents

    private val postListener = object : PostListener {}

    // emit is a suspending call, so callbacks launch in viewModelScope, and that work is cancelled
    // when the view model is cleared.
    private val postActionDelegateCallback = object : PostActionsDelegate.Callback {
        override fun showSnackbar(items: List<SnackbarElement<*>>) {
            viewModelScope.launch {
                // with(this@RepostsViewModel) makes the view model the innermost receiver, so the
                // call goes to the SnackbarDelegate implementation rather than to this callback
                // object.
                with(this@RepostsViewModel) { showSnackbarItems(items) }
            }
        }

        override fun onPostActionCompleted() {
            viewModelScope.launch {
                refreshEvents.emit(Unit)
            }
        }
    }

    private val badgesCallback = object : BadgesDelegate.Callback {
        override fun onNavigate(navigation: BadgesDelegate.Navigation) {
            // Every badge navigation causes a reload, whatever the navigation value is.
            viewModelScope.launch { reloadEvents.emit(Unit) }
        }
    }
    private val postShareMenuCallback = object : PostShareMenuDelegate.Callback {}
    private val subscribeCallback = object : SubscribeActionsDelegate.Callback {
        override fun showSnackbar(data: SnackbarData) {
            viewModelScope.launch {
                // Without the with block, showSnackbar(data) would resolve to this callback's own
                // override and call itself.
                with(this@RepostsViewModel) { showSnackbar(data) }
            }
        }

        override fun onSubsiteSubscriptionSuccess() {
            viewModelScope.launch {
                reloadEvents.emit(Unit)
            }
        }
    }

    private val reactionCallback = object : ReactionDelegate.Callback {
        override fun showSnackBar(data: SnackbarData) {
            viewModelScope.launch {
                with(this@RepostsViewModel) { showSnackbar(data) }
            }
        }
    }

    private val donationCallback = object : DonationDelegate.Callback {
        override fun showSnackbar(data: SnackbarData) {
            viewModelScope.launch { with(this@RepostsViewModel) { showSnackbar(data) } }
        }
    }

    // All delegates are attached before the first load is launched.
    init {
        attach(postActionDelegateCallback)
        bind(viewModelScope, badgesCallback, false)
        attachShareMenu(viewModelScope, postShareMenuCallback)
        attachSubscribeActions(viewModelScope, subscribeCallback)
        attachReactions(viewModelScope, reactionCallback)
        requestDonation(donationCallback)

        counter.update {
            repostsCounter
        }
        loadingMore()
    }

    // loadingState stays true while the upload call is suspended and is set to false after it
    // returns.
    fun loadingMore() {
        viewModelScope.launch {
            loadingState.value = true
            uploadRepostsUseCase.invoke(postId)
            loadingState.value = false
        }
    }

    // A null targetId is sent as 0L. The type is passed by ordinal, so reordering that enum's
    // constants changes the value passed.
    fun entryReloadDirections(entry: EntryObject): NavDirections = GraphsDirections.toEntryReload(
        entry.key, entry.type.ordinal, entry.targetId ?: 0L
    )
}
