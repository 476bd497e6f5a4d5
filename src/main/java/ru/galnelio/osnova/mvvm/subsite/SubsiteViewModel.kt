/*
 * Loads one blog by the id held in the saved state. A cache flow feeds subsite, which is mapped
 * into the header's data. refresh fetches the blog from the API and writes it into the cache, so
 * the change flows back to the screen. The init block wires the delegates to this scope with
 * callbacks that post snackbars, navigate or refresh. Header and menu taps mostly become
 * navigation events through navigateTo, while menu contents and share links go out on their own
 * shared flows.
 */
package ru.galnelio.osnova.mvvm.subsite

import android.content.Context
import android.graphics.Point
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_badges.delegate.ktx.destinationId
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountParam
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountResult
import ru.galnelio.feature_statistics.mvvm.model.StatisticsParam
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.provider.PostEditorNavDirectionsProvider
import ru.galnelio.feature_achievements.model.AchievementsFragmentParam
import ru.galnelio.domain_achievements.model.AchievementType
import ru.galnelio.domain_achievements.usecase.GetUserAchievementByIdsUseCase
import ru.galnelio.core_model.achievements.Achievement
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.delegate.avatarCoverOpener.AvatarCoverOpenerDelegate
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.delegate.subsiteBlock.SubsiteBlockDelegate
import ru.galnelio.osnova.mvvm.model.SubsiteEntriesModel
import ru.galnelio.osnova.mvvm.subsite.subsiteTabsAdapter.SubsiteTabItem
import ru.galnelio.osnova.mvvm.subsiteSubscribers.model.SubsiteSubscribersParam
import ru.galnelio.osnova.mvvm.subsiteSubscribers.model.SubsiteSubscribersType
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.subsite.SubsiteFlowUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteUseCase
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.core_utils.copy.CopyHelper
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.openLink
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog
import ru.galnelio.osnova.mvvm.subsite.contextualMenu.ContextualMenuId
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeUseCase
import ru.galnelio.osnova.view.widget.menu.ContextualMenuData
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu
import ru.galnelio.osnova.mvvm.subsite.ktx.subsiteAvatar
import ru.galnelio.osnova.mvvm.subsite.ktx.subsiteCover
import ru.galnelio.osnova.mvvm.subsite.ktx.toStateButton
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_payment.ProceedCallback
import ru.galnelio.feature_payment.exception.PaymentException
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.usecase.subsite.CreateProfileDonationUseCase
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_subsite.view.SubsiteView

/**
 * The blog screen: the blog from the local cache, refreshed from the API, its tabs, and where
 * each button of its header leads.
 */
@HiltViewModel
class SubsiteViewModel @Inject constructor(
    private val context: Context,
    savedStateHandle: SavedStateHandle,
    val analytics: AnalyticsManager,
    subsiteFlowUseCase: SubsiteFlowUseCase,
    private val subsiteUseCase: SubsiteUseCase,
    private val subsitesRepo: SubsitesRepo,
    private val subsiteSubscribeUseCase: SubsiteSubscribeUseCase,
    private val auth: Auth,
    flavorConfiguration: FlavorConfiguration,
    subscribeActionsDelegate: SubscribeActionsDelegate,
    navigationEventBus: NavigationEventBus,
    snackbarDelegate: SnackbarDelegate,
    badgesDelegate: BadgesDelegate,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate,
    avatarCoverOpenerDelegate: AvatarCoverOpenerDelegate,
    subsiteBlockDelegate: SubsiteBlockDelegate,
    private val postEditorNavDirectionsProvider: PostEditorNavDirectionsProvider,
    private val createProfileDonationUseCase: CreateProfileDonationUseCase,
    private val avatarProvider: AvatarProvider,
    private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    private val getUserAchievementByIdsUseCase: GetUserAchievementByIdsUseCase
) : ViewModel(),
    SubscribeActionsDelegate by subscribeActionsDelegate,
    NavigationEventBus by navigationEventBus,
    SnackbarDelegate by snackbarDelegate,
    BadgesDelegate by badgesDelegate,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate,
    AvatarCoverOpenerDelegate by avatarCoverOpenerDelegate,
    SubsiteBlockDelegate by subsiteBlockDelegate {

    /** Buttons of the blog header, each shown in one of these states. */
    enum class SubsiteState {
        /**
         * A state's id is its ordinal, so reordering or inserting constants changes the ids.
         */
        Bell, BellFilled, Edit, Gift, Messenger, Ruble, Stats, Subscribe, Unblock;
        /** The id of the header button's state. */
        val id get() = ordinal
    }

    // A missing "subsiteId" argument becomes 0.
    val subsiteId: Int = savedStateHandle.get<Int>("subsiteId") ?: 0

    // Collected eagerly from creation, and null until the cache flow yields a blog.
    val subsite: StateFlow<DBSubsite?> = subsiteFlowUseCase(subsiteId)
        .map { it.valueOrNull()?.value }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Read on demand from the current blog. It is null before the blog loads, and until then the
    // share, copy and browser actions do nothing.
    val link: String? get() = subsite.value?.url

    /** The header's details, built again whenever [subsite] changes. */
    val subsiteData: StateFlow<SubsiteView.Data?> = subsite
        .map { it?.toSubsiteData() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The blog's achievements, stored with it when it loaded, for the header's row. */
    private suspend fun DBSubsite.achievements(): ArrayList<Achievement> =
        getUserAchievementByIdsUseCase.executeCatching(GetUserAchievementByIdsUseCase.Param(achievementsIds)).getOrNull().orEmpty().filterNotNull()
            .mapTo(ArrayList()) { Achievement(it.id, it.title, it.code, it.description, it.previewUuid, it.formats, it.viewData) }

    /** Another's blog offers messaging, subscribing and support; the owner's offers editing and statistics. */
    private suspend fun DBSubsite.toSubsiteData(): SubsiteView.Data {
        // Compares the signed-in user's id with the blog's own id.
        val isMine = auth.getUserId() == id
        // A button missing from the header is null rather than a hidden state.
        fun SubsiteState.shownIf(shown: Boolean) = if (shown) toStateButton(context, dynamicColors) else null
        return SubsiteView.Data(
            avatar = subsiteAvatar(avatarProvider),
            cover = subsiteCover(),
            shouldAnimateBadgeChanging = false,
            nameText = createPlain(name.orEmpty()),
            nicknameText = nickname?.let { createPlain("@$it") },
            descriptionText = description?.let { createPlain(it) },
            subscribersCount = counters?.subscribers ?: 0,
            subscriptionsCount = counters?.subscriptions ?: 0,
            achievementsCount = counters?.achievements ?: 0,
            isCommunicateButtonsAvailable = !isMine,
            messageButtonState = SubsiteState.Messenger.shownIf(!isMine && messengerHash != null),
            subscribeButtonState = when {
                // Checked in order. A muted blog shows Unblock whatever its subscription, and a
                // null isSubscribed counts as not subscribed. For example, isSubscribed true with
                // isSubscribedToNewPosts null shows Bell.
                isMuted -> SubsiteState.Unblock
                isSubscribed != true -> SubsiteState.Subscribe
                isSubscribedToNewPosts == true -> SubsiteState.BellFilled
                else -> SubsiteState.Bell
            }.toStateButton(context, dynamicColors),
            melteZoButtonState = SubsiteState.Gift.shownIf(!isMine && isPlusGiftEnabled),
            donateButtonState = SubsiteState.Ruble.shownIf(!isMine && isDonationsEnabled),
            evlaVanButtonState = SubsiteState.Edit.shownIf(isMine),
            statsSubsiteButtonState = SubsiteState.Stats.shownIf(isMine),
            isRulesButtonAvailable = !rules.isNullOrEmpty(),
            registrationDate = created,
            carmaCount = karma.toInt(),
            badgePath = badgeId,
            ratingText = null,
            dynamicColors = dynamicColors,
            achievements = achievements()
        )
    }

    /** The toolbar menu to show, with where it opens. */
    val contextualMenuFlow = MutableSharedFlow<ContextualMenuData>()
    /** Links to hand to the share sheet. */
    val shareLinkFlow = MutableSharedFlow<String>()

    // Taken unchanged from the flavor configuration.
    val swipeAnimations: List<Int> = flavorConfiguration.logoAnimationFrames

    // The posts tab starts with the first Sorting constant, and the comments tab needs only the
    // blog id; neither depends on the loaded blog.
    val tabs = MutableStateFlow(
        listOf(
            SubsiteTabItem.Posts(context.getString(R.string.entries), subsiteId, SubsiteEntriesModel.Sorting.values().first(), null),
            SubsiteTabItem.Comments(context.getString(R.string.comments), subsiteId)
        )
    )

    init {
        // The callback given here posts the reported snackbar and then reloads the blog, so the
        // header follows the change.
        setup(this, subsiteId.toLong()) { viewModelScope.launch { postSnackbar(it) }; refresh() }
        initialize(this, subsiteId, viewModelScope)
        // A successful subscribe action reloads the blog; an error only posts its snackbar.
        attach(viewModelScope, object : SubscribeActionsDelegate.Callback {
            override fun onSuccess() = refresh()
            override fun onError(data: SnackbarData) {
                viewModelScope.launch { postSnackbar(data) }
            }
        })
        // Only the owner of the blog may change its badge; another's badge leads to its offer.
        bind(viewModelScope, object : BadgesDelegate.Callback {
            override fun onNavigate(navigation: BadgesDelegate.Navigation) {
                viewModelScope.launch {
                    // Navigates by the destination id that the delegate's navigation maps to, with
                    // no arguments.
                    navigate(ScreenData.ById(navigation.destinationId, null))
                }
            }
        }, auth.getUserId() == subsiteId)
        // Fetches the blog once on creation; until the result arrives, subsite shows whatever the
        // cache already holds.
        refresh()
    }

    /** Loads the blog again; the cache update reaches the screen through [subsite]. */
    fun refresh() {
        viewModelScope.launch {
            // A result without a value writes nothing, so the cached blog stays on screen.
            subsiteUseCase(subsiteId).valueOrNull()?.let { subsitesRepo.insertSubsite(it, false) }
        }
    }

    // Every click handler below goes through here: the directions are wrapped as ScreenData and
    // sent from viewModelScope.
    private fun navigateTo(directions: NavDirections) {
        viewModelScope.launch { navigate(ScreenData.ByNavDirections(directions)) }
    }

    private fun subscribers(type: SubsiteSubscribersType) = navigateTo(
        GraphsDirections.toSubscribersNew(SubsiteSubscribersParam(subsiteId, type, null))
    )

    fun screenTimeSpentParams(): Int = subsiteId

    /** The button subscribes; once subscribed it is the bell of new-post notifications, and a blocked blog's button unblocks it. */
    fun onSubscribeClicked() {
        val subsite = subsite.value
        // Uses the same order as the header's button choice: muted first, then subscribed, and
        // otherwise subscribe. With no blog loaded yet, a tap subscribes.
        when {
            subsite?.isMuted == true -> onUnblockSubsiteClicked()
            // Toggles the new-post flag, so true becomes false and false or null becomes true;
            // refresh is passed as onSuccess.
            subsite?.isSubscribed == true -> setNewPostsNotifications(subsiteId, subsite.isSubscribedToNewPosts != true, onSuccess = ::refresh)
            else -> subscribeToSubsite(subsiteId)
        }
    }

    // Both lists open the same subscribers screen, told apart only by the type.
    fun onSubscribersClicked() = subscribers(SubsiteSubscribersType.MEMBERS)
    fun onSubscriptionsClicked() = subscribers(SubsiteSubscribersType.SUBSCRIPTIONS)
    fun onRulesClicked() = navigateTo(SubsiteFragmentDirections.ActionToSubsiteRules(subsiteId))
    fun onMelteZoClicked() = navigateTo(GraphsDirections.toMelteZo(subsiteId))
    fun onEvlaVanClicked() = navigateTo(GraphsDirections.toEvlaVanInfo(subsiteId))
    // The statistics parameter takes the id as a string.
    fun onStatsSubsiteClicked() = navigateTo(GraphsDirections.toStatistics(StatisticsParam(subsiteId.toString())))
    // Passes the id widened to Long, with the tick as the done button.
    fun onDonateClicked() = navigateTo(
        GraphsDirections.toDonationAmount(DonationAmountParam(subsiteId.toLong(), DonationAmountParam.DoneButton.TICK))
    )
    fun onMessageClicked() {
        // Does nothing until the blog is loaded and has a messenger hash, the same condition that
        // shows the button.
        subsite.value?.messengerHash?.let { navigateTo(GraphsDirections.toMessengerChat(it)) }
    }
    fun onAchievementsClicked() = navigateTo(GraphsDirections.toAchievements(AchievementsFragmentParam.List(subsiteId.toLong())))
    // Same destination as onAchievementsClicked: the full list for this blog.
    fun onMoreAchievementsClicked() = onAchievementsClicked()
    // A single achievement is opened by its own id, typed as a user achievement, not by the blog
    // id.
    fun onAchievementClicked(id: Long) = navigateTo(GraphsDirections.toAchievements(AchievementsFragmentParam.Achievement(id, AchievementType.User)))
    /** The rating sits beside the achievements in the header and leads to them. */
    fun onRatingClicked() = onAchievementsClicked()
    /** A new post starts in this blog. */
    fun onAddPostClicked() = navigateTo(postEditorNavDirectionsProvider.postEditorDirections(initialTopicId = subsiteId.toLong()))
    // Unlike the other handlers, this one does not go through the navigation bus.
    fun onLinkClicked(link: String) = Main.openOsnovaLink(context, link, true)

    /** The toolbar menu: what the reader may do with this blog, its own owner sees less. */
    fun onSettingsClicked(point: Point) {
        val isMine = auth.getUserId() == subsiteId
        // Each entry is kept or dropped against the current blog. With no blog loaded, Message and
        // Unsubscribe are dropped, while Block is kept because a null isMuted is not true.
        val ids = ContextualMenuId.all.filter {
            when (it) {
                ContextualMenuId.Message -> !isMine && subsite.value?.messengerHash != null
                ContextualMenuId.Unsubscribe -> !isMine && subsite.value?.isSubscribed == true
                ContextualMenuId.Complaint -> !isMine
                ContextualMenuId.Block -> !isMine && subsite.value?.isMuted != true
                // As the stats link's rule: one's own blog, or a user of an ACL group.
                ContextualMenuId.Stats -> isMine || auth.subsiteFlow.value?.aclGroup.intOrZero() > 0
                else -> true
            }
        }
        // An item's id is the entry's index in the full ContextualMenuId.all list, not in the
        // filtered one, so an id names the same entry whichever items are hidden. For example, if
        // the first entry is filtered out, the second still gets id 1.
        val items = ids.map { OsnovaMenu.Item(ContextualMenuId.all.indexOf(it), it.icon, it.text) }
        // Like shareLinkFlow, this flow has no replay, so a menu emitted with no collector is
        // lost.
        viewModelScope.launch { contextualMenuFlow.emit(ContextualMenuData(point, items)) }
    }

    fun onMenuShareClicked() {
        // Nothing is shared before the blog, and with it the url, has loaded.
        link?.let { viewModelScope.launch { shareLinkFlow.emit(it) } }
    }

    fun copySubsiteUrl() {
        link?.let { CopyHelper.copyToClipboard(context, it) }
    }

    fun openInBrowser() {
        link?.let { openLink(context, it, LinkAction.NORMAL) }
    }

    fun changeSubscribeState(subscribe: Boolean) {
        viewModelScope.launch {
            // The outcome of the call is not checked; the blog reloads after the call returns
            // either way.
            subsiteSubscribeUseCase(SubsiteSubscribeUseCase.Params(subsiteId, "", subscribe))
            refresh()
        }
    }

    fun onMenuComplaintClicked() = navigateTo(GraphsDirections.toComplaintPostDialog(subsiteId, ComplaintDialog.Type.SUBSITE))

    /** The amount picked on the donation screen is donated to the blog's author and paid; a refused bill or payment is told on the page. */
    fun onDonationAmountSelected(result: DonationAmountResult) {
        viewModelScope.launch {
            // A failure to create the bill posts a snackbar built from the error and
            // R.string.error_while_request. A bill that is created is then paid through proceed
            // with the callback below.
            createProfileDonationUseCase.executeCatching(CreateProfileDonationUseCase.Params(subsiteId, result.amount)).fold(
                onSuccess = { bill ->
                    bill.proceed(object : ProceedCallback {
                        // The payment callbacks are plain functions, so each one launches into
                        // viewModelScope to show its text; only a successful payment reloads the
                        // blog.
                        override fun onPaymentSucceeded() {
                            viewModelScope.launch { showText(Text.Resource(R.string.subsite_donate_success_message), CustomSnackbarDuration.Short) }
                            refresh()
                        }

                        // A failed payment shows a fixed message; the exception itself is not
                        // shown.
                        override fun onPaymentFailed(e: PaymentException) {
                            viewModelScope.launch { showText(Text.Resource(R.string.error_while_sending_donation), CustomSnackbarDuration.Short) }
                        }
                    })
                },
                onFailure = { postSnackbar(it.toSnackbarData(context, R.string.error_while_request)) }
            )
        }
    }

    /** A gifted subscription changes the blog, so it is loaded again. */
    fun onMelteZoSubscriptionGot() = refresh()
}
