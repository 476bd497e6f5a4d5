/*
 * Hosts the entry screen: it binds the layout in onViewCreated, wires the list, toolbar, comment
 * input, floating menu and age gate to EntryModel, and starts one collector per model stream while
 * the view is started. Data flows one way: adapterItems goes to setList, entryLiveData to
 * updateViews, stateLiveData to updateState, and each scroll moves video playback and updates the
 * floating menu. State such as currentPlaybackIndex, pendingCount, hasCommentsStart and osnovaMenu
 * is held in public fields, where the helper objects built with this fragment can reach it. The
 * socket channels for the entry are joined in onViewCreated and left in onDestroyView.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import java.net.HttpURLConnection
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.ktx.getCreatedImage
import ru.galnelio.osnova.util.showPermissionDeniedDialog
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.ReportDialogListener
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.Referrer
import ru.galnelio.feature_mediapicker.MediaPickerApi
import ru.galnelio.feature_mediapicker.MediaPickerListener
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentEntryBinding
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.exoplayer.scroll.ScrollCalculator
import ru.galnelio.osnova.exoplayer.scroll.ScrollEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.mvvm.fragment.Hilt_EntryFragment
import ru.galnelio.osnova.mvvm.model.entry.EntryModel
import ru.galnelio.core_utils.util.contracter.Permissions
import ru.galnelio.osnova.util.contracter.Contracter
import ru.galnelio.core_utils.view.ktx.getScreenPoint
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.util.device.Device
import ru.galnelio.osnova.util.helper.websocketio.WebSocketIO
import ru.galnelio.osnova.view.listitem.comment.CommentListItem
import ru.galnelio.osnova.view.widget.floatingMenu.FloatingMenuCallbacks
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu
import ru.galnelio.osnova.common.dialogs.ktx.setWarningDialogResultListener
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.view.snackbar.ktx.showSnackbar
import ru.galnelio.core_utils.text.Text
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.delegate.postActions.ktx.setupPostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.ktx.setupPostShareMenuDelegate
import kotlinx.coroutines.flow.filterNotNull
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.view.listitem.FileListItem
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.widget.notification.InAppToastView
import ru.galnelio.feature_push_dialog.PushSuggestionApi
import ru.galnelio.osnova.ktx.navigateTo
import androidx.navigation.fragment.findNavController
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.mvvm.model.entry.CommentMedia
import ru.galnelio.osnova.mvvm.gif.model.GifSettings
import ru.galnelio.osnova.view.widget.comments.CommentCreateView
import ru.galnelio.osnova.delegate.donation.ktx.setupDonationDelegate
import ru.galnelio.osnova.delegate.promo.ktx.setupPromoDelegate

/**
 * The screen of one entry: its blocks, its comments and the comment input. The collectors beside
 * this file do most of the work; this class holds the views and the state they share.
 */
class EntryFragment : Hilt_EntryFragment(R.layout.fragment_entry), Contracter.Listener {

    companion object {
        /**
         * The argument keys are the names of the properties that read them back.
         */
        fun newInstance(entryKey: EntryKey, entriesTag: String?, actionType: Int?, commentId: Long?) =
            EntryFragment().apply {
                // Every instance built here starts with restartLoading false and referrer NONE; no
                // isAutoPlayAudioEnabled key is put in.
                arguments = bundleOf(
                    "entryKey" to entryKey, "entriesTag" to entriesTag, "actionType" to actionType,
                    "commentId" to commentId, "restartLoading" to false, "referrer" to Referrer.Type.NONE
                )
            }
    }

    @Inject lateinit var configuration: OsnovaConfiguration
    @Inject lateinit var modelFactory: EntryModel.Factory
    @Inject lateinit var device: Device
    @Inject lateinit var auth: Auth
    @Inject lateinit var analyticsManager: AnalyticsManager
    /**
     * Joined for the entry's two channels in onViewCreated and left in onDestroyView, and also on
     * a 404 in updateState.
     */
    @Inject lateinit var webSocketIO: WebSocketIO
    @Inject lateinit var mediaPickerApi: MediaPickerApi
    @Inject lateinit var pushSuggestionApi: PushSuggestionApi

    /**
     * Kept as the Lazy itself rather than delegated, so entryId reads it through value.
     */
    val entryKey: Lazy<EntryKey?> = lazy(EntryKeyArgument(this, EntryFragment::entryKey))
    val actionType: Int? by lazy(EntryFragmentArgumentInt(this, EntryFragment::actionType))
    val commentId: Long? by lazy(EntryFragmentArgumentLong(this, EntryFragment::commentId))
    val restartLoading: Boolean by lazy(EntryFragmentArgumentBoolean(this, EntryFragment::restartLoading))
    val isAutoPlayAudioEnabled: Boolean? by lazy(BooleanArgument(this, EntryFragment::isAutoPlayAudioEnabled))
    val entriesTag: String? by lazy(EntryFragmentArgumentString(this, EntryFragment::entriesTag))
    val referrer: Referrer.Type by lazy(EntryFragmentArgumentReferrerType(this, EntryFragment::referrer))

    /**
     * 0 when there is no entry key or the key has no id.
     */
    val entryId: Int get() = entryKey.value?.id.intOrZero()

    /**
     * The factory is given this fragment to build the model from.
     */
    val model: EntryModel by viewModels { EntryViewModelFactory(this) }

    var _binding: FragmentEntryBinding? = null
    /**
     * Throws outside the view's lifetime; code that can run after that reads _binding and returns
     * early.
     */
    val binding: FragmentEntryBinding get() = _binding!!

    /**
     * A fragment field, so the adapter and its items outlive view recreation; onResume and onPause
     * switch its holder callbacks on and off.
     */
    val listAdapter = ListAdapter()
    var layoutManager: LinearLayoutManager? = null
    val appContext: Context get() = requireContext().applicationContext

    private val scrollCalculator = ScrollCalculator()
    /** Int.MIN_VALUE until the first scroll picks a playable item. */
    var currentPlaybackIndex = Int.MIN_VALUE
    /**
     * Looked up again on every read, so it always matches currentPlaybackIndex in the current
     * list.
     */
    val playbackViewHolder: PlayableViewHolder?
        get() = ScrollCalculator.findPlayableViewHolder(currentPlaybackIndex, _binding?.list)

    /** Set once the list has been scrolled to the comments on request. */
    var hasCommentsStart = false
    /** Position just after the comments header, 0 until the header has been seen. */
    var pendingCount = 0
    val newCommentsScrollListener = EntryFragmentNewCommentsScrollListener(this)
    var osnovaMenu: OsnovaMenu? = null

    var photoUri: Uri? = null
    /**
     * Registered while the fragment is being constructed, as registerForActivityResult requires; a
     * cancelled capture leaves the comment unchanged.
     */
    val takePictureLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
            if (taken) photoUri?.let { model.onMediaSelected(it) }
        }
    /**
     * Asks for the camera and media permissions; this fragment gets the results through
     * onPermissionsResult and onContentResult.
     */
    val contracter = Contracter(this, this, Manifest.permission.CAMERA, *Permissions.mediaPermissions)
    /** The attach sheet: a picked photo or video, the system gallery, or the camera, for the comment. */
    val mediaPickerListener = object : MediaPickerListener {
        override fun onMediaSelected(uri: Uri) = model.onMediaSelected(uri)
        override fun onGalleryOpen() = contracter.mediaLauncher.launch(null)
        // photoUri is set before the launch so the capture result can find the file.
        override fun onCameraClick() = requireActivity().getCreatedImage().let { photoUri = it; takePictureLauncher.launch(it) }
    }
    val gifSettings = GifSettings()
    val gifListener = EntryFragmentGifListener(this)

    val backItemData = ToolbarIconItem.Data(
        res = R.drawable.osnova_theme_ic_back,
        position = ToolbarItem.Position.LEFT,
        listener = { navigateBack() }
    )
    val menuItemData = ToolbarIconItem.Data(
        res = R.drawable.osnova_theme_ic_dots,
        position = ToolbarItem.Position.RIGHT,
        listener = { v -> model.onEntryOptionsClicked(v.getScreenPoint().apply { y += v.height }) }
    )
    val shareItemData = ToolbarIconItem.Data(
        res = R.drawable.osnova_theme_ic_entry_feed_share,
        position = ToolbarItem.Position.RIGHT,
        listener = { model.onPostShareClicked(entryId, PostShareMenuDelegate.Place.DETAIL) }
    )
    /** Shown while the entry has audio to play. */
    val audioItemData = ToolbarIconItem.Data(
        res = R.drawable.osnova_theme_ic_player_headphone_outline,
        buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        position = ToolbarItem.Position.RIGHT,
        listener = { model.playEntryAudio() }
    )
    /**
     * Built on first use and then reused by every view, since the holder is a fragment field.
     */
    val scrollListenerLazy = lazy { CommentAvatarsPreloadScrollListener(listAdapter, appContext) }

    /**
     * For a comment menu, item 3 opens the report dialog here; every other menu and item goes to
     * the model.
     */
    fun handleOsnovaMenuAction(menu: Menu, item: Int) =
        if (menu.type == Menu.Type.COMMENT && item == 3) showCommentReport(menu.id) else model.onMenuItemSelected(menu, item)

    // The reasons are report_names; the chosen one's report_values entry goes with the report.
    private fun showCommentReport(commentId: Long) {
        // One IntRef goes to both the dialog and its listener, so both see the same value; the
        // analytics event is logged as the dialog opens.
        val reason = Ref.IntRef()
        showReportDialog(reason, ReportDialogListener(this, reason, commentId))
        analyticsManager.logEvent(null, "comments_more_report_tap")
    }

    // The toolbar's menu icon is dimmed while the post menu it opened is showing.
    fun updateMenuState(menu: Menu, isOpen: Boolean) {
        // viewLifecycleOwner throws when there is no view, so this must only be called while the
        // view exists.
        if (menu.type == Menu.Type.POST) viewLifecycleOwner.lifecycleScope.launch { updateToolbarMenuState(isOpen) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is inflated by the constructor's layout id; here it is only bound.
        _binding = FragmentEntryBinding.bind(view)
        mediaPickerApi.setListener(childFragmentManager, mediaPickerListener)
        layoutManager = LinearLayoutManager(requireContext())
        // A new manager for each view; the playback listener reads this field.
        binding.list.layoutManager = layoutManager
        binding.list.adapter = listAdapter
        binding.list.addOnScrollListener(newCommentsScrollListener)
        binding.list.addOnScrollListener(scrollListenerLazy.value)
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val index = scrollCalculator.calculateScroll(ScrollEvent(recyclerView, layoutManager))
                // The old holder stops before the index moves, since the lookup goes by index.
                if (index != currentPlaybackIndex) {
                    playbackViewHolder?.stopPlayback()
                    currentPlaybackIndex = index
                    playbackViewHolder?.startPlayback()
                }
                // Run on every scroll, since scrolling changes whether the list can still move
                // down.
                updateScrollToBottomButton()
            }
        })
        binding.commentsNewContainer.listener = EntryFragmentNewCommentsLayoutListener(this)
        binding.commentBottomView.listener = object : CommentCreateView.Listener {
            override fun onSubmit(text: String, showBranches: List<Long>?) = model.commentCreate(text, null)
            // The bar's close drops the reply (the text stays) or ends the edit.
            override fun onReplyClose() { model.reply.value = null; if (model.commentEdit != null) model.onCancelEdit() else model.additionalData.value = null }
            // Scrolls to the comment being replied to; nothing happens when there is no reply.
            override fun onReplyClick() { model.reply.value?.let { model.scrollToComment(it.id, true) } }
            // Starts a mention with an '@' (after a space), as MentionRequestCollector does.
            override fun onMentionRequest() = binding.commentBottomView.binding.commentInputView.run {
                // Example: empty input becomes "@", "hi " becomes "hi @", "hi" becomes "hi @", and
                // "hi@" stays as it is.
                binding.commentEditText.textFieldState.edit { if (!toString().endsWith("@")) append(if (length == 0 || toString().endsWith(" ")) "@" else " @") }
                resetInput()
            }
            override fun onAttachClick() = model.onMediaChooserClick(CommentMedia.Images)
            override fun onGifClick() = model.onMediaChooserClick(CommentMedia.Gifs)
        }
        binding.floatingMenuView.setCallbacks(
            FloatingMenuCallbacks(
                onCommentClicked = EntryFragmentFloatingMenuScroll(0, model, EntryModel::class.java, "scrollToFirstNewComment", "scrollToFirstNewComment()V", 0),
                onReactionClicked = EntryFragmentFloatingMenuReaction(1, model, EntryModel::class.java, "showReaction", "showReaction(I)V", 0),
                onDonatedReactionClicked = EntryFragmentFloatingMenuDonation(0, model, EntryModel::class.java, "showDonation", "showDonation()V", 0)
            )
        )
        binding.adultBackButton.setOnClickListener { navigateBack() }
        binding.ageConfirmButton.setOnClickListener {
            // Only a signed-in reader can confirm their age; others are sent to sign in.
            if (auth.isLoggedIn()) model.onApproveAge() else findNavController().navigate(GraphsDirections.toAuth())
        }
        binding.ageNotConfirmButton.setOnClickListener { navigateBack() }
        // Both observers stop with the view's lifecycle, so neither runs after the binding is
        // cleared.
        model.adapterItems.observe(viewLifecycleOwner) { setList(it) }
        model.entryLiveData.observe(viewLifecycleOwner) { updateViews(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    model.toolbarStateFlow.collect { hasAudio ->
                        val items = listOf(backItemData, menuItemData, shareItemData) + listOfNotNull(audioItemData.takeIf { hasAudio })
                        binding.toolbar.setItems(*items.map { ToolbarIconItem(it) }.toTypedArray())
                    }
                }
                launch { EntryFragmentObserveCommentState(this@EntryFragment)() }
                launch { EntryFragmentObservePushSuggestions(this@EntryFragment)() }
                launch { EntryFragmentObserveCommentsEnabled(this@EntryFragment)() }
                launch { collectLoading() }
                launch { model.stateLiveData.collect { (state, errorCode) -> updateState(state, errorCode) } }
                launch { observeShareText() }
                launch { observeOpenLink() }
                launch { observeScrollToPosition() }
                launch { observeLinkMenuFlow() }
                launch { CollectMenus() }
                launch { model.navigate.collect { findNavController().navigateTo(it) } }
                launch { model.openSubsite.collect { findNavController().navigateTo(GraphsDirections.toSubsite(it)) } }
                launch { model.messageDialog.collect { findNavController().navigateTo(GraphsDirections.toMessageDialog(it)) } }
                launch { model.showAuth.collect { findNavController().navigateTo(GraphsDirections.toAuth()) } }
                launch { model.closeScreen.collect { navigateBack() } }
                launch {
                    // The result listener is set before the dialog opens, so the answer reaches
                    // onRemoveComment for this data.
                    model.commentActionsDelegate.warningDialogEvents.filterNotNull().collect { data ->
                        setWarningDialogResultListener { model.commentActionsDelegate.onRemoveComment(data, this) }
                        findNavController().navigateTo(GraphsDirections.toWarningDialog(data.warningDialogData))
                    }
                }
                // The comment menu's block asks first; the answer goes to the comment actions.
                launch {
                    model.commentActionsDelegate.hideStateEvents.collect {
                        setWarningDialogResultListener { model.onDialogButtonClicked(this) }
                        findNavController().navigateTo(GraphsDirections.toWarningDialog(WarningDialog.Data(R.string.hide_author_posts_title,
                            Text.Resource(R.string.hide_author_posts_message), R.string.action_do_cancel, R.string.action_block)))
                    }
                }
                launch { model.commentActionsDelegate.snackbarEvents.collect { showSnackbar(it.elements, it.duration, null) } }
                launch { collectAdditionalData() }
                // Both the keyboard and focus events only focus the comment input.
                launch { model.showKeyboard.collect { binding.commentBottomView.binding.commentInputView.focusInput() } }
                launch { model.focusCommentInput.collect { binding.commentBottomView.binding.commentInputView.focusInput() } }
                // Setting null content empties the comment input.
                launch { model.clearCommentInput.collect { binding.commentBottomView.setCommentContent(null) } }
                launch { CollectCommentMedia() }
                // The picked files show in the input; one past the limit is refused with the first commit's showMediaChooserError toast.
                launch { model.attachmentsFlow.collect { (files, _) -> binding.commentBottomView.binding.commentInputView.setAttaches(files.map(::FileListItem)) } }
                // The toast shows only when the host activity is an OsnovaActivity; otherwise
                // nothing is shown.
                launch { model.mediaLimitReached.collect { (activity as? OsnovaActivity)?.showToast(InAppToastView.Data(R.string.comment_file_add_error_max)) } }
                launch { CollectWebSocketEvents() }
            }
        }
        setupDonationDelegate(model)
        // The model's snackbars (a refused donation, a reaction's error) show over the comment input.
        setupSnackbarDelegate(model, view, binding.commentBottomView)
        setupPromoDelegate(model)
        // Time spent is recorded against the post, keyed by entryId.
        setupScreenTimeSpentDelegate(model, ScreenTimeSpentKey.Post, product = entryId.toLong())
        setupPostActionsDelegate(model)
        setupPostShareMenuDelegate(model)
        // Example: entry 42 joins "content-hits-mobile-42" and "api:v2:comments-42"; onDestroyView
        // leaves the same two.
        entryId.let { webSocketIO.subscribe(listOf("content-hits-mobile-$it", "api:v2:comments-$it")) }
    }

    override fun onResume() {
        super.onResume()
        // Blocks report to the read tracker as they leave the screen.
        listAdapter.enableHolderCallbacks()
        // Playback resumes in the view's scope, so it is dropped if the view goes away first.
        viewLifecycleOwner.lifecycleScope.launch { resumePlayback() }
    }

    override fun onPause() {
        // Callbacks go off and playback stops before super.onPause, in the reverse order of
        // onResume.
        listAdapter.disableHolderCallbacks()
        playbackViewHolder?.stopPlayback()
        super.onPause()
    }

    override fun onDestroyView() {
        // entryId comes from the arguments, not the view, so these names match the ones joined in
        // onViewCreated.
        entryId.let { webSocketIO.unsubscribe(listOf("content-hits-mobile-$it", "api:v2:comments-$it")) }
        osnovaMenu = null
        _binding = null
        super.onDestroyView()
    }

    override fun onContentResult(uri: Uri?) {
        // A null uri, when nothing was picked, is ignored.
        uri?.let { model.onMediaSelected(it) }
    }

    /**
     * Any denied permission shows the dialog; otherwise the attach sheet opens.
     */
    override fun onPermissionsResult(permissionResults: Map<String, Boolean>) {
        // Example: camera granted but media denied shows the dialog for every requested
        // permission, not just the denied one.
        if (permissionResults.values.any { !it }) {
            showPermissionDeniedDialog(requireActivity(), contracter.permissions.toTypedArray())
        } else {
            mediaPickerApi.show(childFragmentManager, mediaPickerListener)
        }
    }

    fun setList(items: AdapterItems) {
        @Suppress("UNCHECKED_CAST")
        listAdapter.submitItems(items.tag, items.list as List<ru.galnelio.core_recyclerview.adapter.ListItem>, items.diffUtil)
        // The list's length may have changed, so whether it can still scroll down is checked
        // again.
        updateScrollToBottomButton()
    }

    /**
     * A failed load hides the list behind the state view's error: a missing entry (404) gets no retry and
     * leaves its socket channels, any other code retries the load. Any other state shows the list.
     */
    fun updateState(state: BaseViewModel.State, errorCode: Any?) {
        // Returns when the view is gone, since this also runs from collectors.
        val binding = _binding ?: return
        if (state != BaseViewModel.State.ERROR) {
            binding.list.visibility = View.VISIBLE
            binding.stateView.visibility = View.GONE
            return
        }
        binding.list.visibility = View.INVISIBLE
        binding.stateView.visibility = View.VISIBLE
        // The new-comments bar, when showing, is marked hidden and runs its hide animation.
        binding.commentsNewContainer.takeIf { it.isShowing }?.let { it.isShowing = false; it.animationType.hide(it) }
        updateScrollToBottomButton()
        // A non-Int code leaves the state view shown with no message set here.
        if (errorCode !is Int) return
        if (errorCode == HttpURLConnection.HTTP_NOT_FOUND) {
            binding.stateView.setErrorButtonVisibility(false)
            binding.stateView.showError(getString(R.string.error_entry_not_found), null)
            webSocketIO.unsubscribe(listOf("content-hits-mobile-$entryId", "api:v2:comments-$entryId"))
        } else {
            // Example: a 500 shows the general error, and its button reloads with load(false).
            binding.stateView.showError(getString(R.string.error_loading_wrong)) { model.load(false) }
        }
    }

    /**
     * The comment input shows only while the entry takes comments.
     */
    fun updateViews(entry: EntryPOJO) {
        val binding = _binding ?: return
        binding.commentBottomView.visibility = if (entry.isCommentsEnabled) View.VISIBLE else View.GONE
        // An adult entry stays behind the age gate until the reader has confirmed their age.
        binding.adultBody.visibility = if (entry.isBlur && !auth.isAdult()) View.VISIBLE else View.GONE
    }

    /**
     * The floating menu shows while the list can still scroll down and no input covers it.
     */
    fun updateScrollToBottomButton() {
        val binding = _binding ?: return
        // Direction 1 means down: false once the list's end is on screen.
        val canScroll = binding.list.canScrollVertically(1)
        binding.floatingMenuView.visibility = if (canScroll && !binding.commentBottomView.hasFocus()) View.VISIBLE else View.GONE
    }

    /**
     * Every comment fully on screen counts as seen. With async the marking waits for the next
     * frame, after the list has settled.
     */
    fun markCommentsSeen(async: Boolean) {
        val list = _binding?.list ?: return
        val mark = {
            val lm = layoutManager
            if (lm != null) {
                // Example: first 4 and last 7 check positions 4 to 7; with nothing fully visible
                // both are -1, and that position is skipped.
                for (position in lm.findFirstCompletelyVisibleItemPosition()..lm.findLastCompletelyVisibleItemPosition()) {
                    if (position < 0) continue
                    (listAdapter.getItems().getOrNull(position) as? CommentListItem)
                        ?.let { model.markNewCommentAsSeen(it.commentId) }
                }
            }
        }
        // The posted version runs after the pending layout, so it sees the positions the list has
        // settled on.
        if (async) list.post(mark) else mark()
    }
}
