/*
 * Displays a paged, refreshable list of drafts and connects it to DraftsViewModel. onViewCreated
 * sets up the toolbar, list, swipe refresh and LCEView. While the view is at least STARTED, it
 * collects paging data, menu requests, actions and links from the view model, plus load states
 * from the adapter. User input goes to the view model through callbacks, and the view model
 * answers with Action values that handleAction turns into adapter refresh, retry or a confirm
 * dialog. The binding exists only between onCreateView and onDestroyView, so every binding!! use
 * must fall inside that span.
 */
package ru.galnelio.osnova.mvvm.fragment.drafts

import androidx.fragment.app.Fragment
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarAnyTextItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.feature_avatar.scroll.AvatarScrollListener
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.adapter.paging.PagingFooterAdapter
import ru.galnelio.osnova.adapter.paging.PagingItemDecoration
import ru.galnelio.osnova.adapter.paging.PagingListAdapter
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.common.dialogs.ktx.setWarningDialogResultListener
import ru.galnelio.osnova.databinding.FragmentDraftsBinding
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.ktx.navigateTo
import ru.galnelio.osnova.ktx.openExternalLink
import ru.galnelio.osnova.mvvm.fragment.drafts.DraftsViewModel.Action
import ru.galnelio.osnova.view.LCEView
import ru.galnelio.osnova.view.widget.menu.ContextualMenuData
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu
import ru.galnelio.osnova.view.widget.recyclerview.CustomLinearLayoutManager
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

@AndroidEntryPoint(Fragment::class)
class DraftsFragment : Hilt_DraftsFragment() {
    @Inject lateinit var systemBarSettings: SystemBarSettings
    @Inject lateinit var avatarScrollListener: AvatarScrollListener
    @Inject lateinit var configuration: FlavorConfiguration

    /**
     * Set in onCreateView and cleared when the view is destroyed; any binding!! access outside
     * that window throws a NullPointerException.
     */
    private var binding: FragmentDraftsBinding? = null

    private val viewModel: DraftsViewModel by viewModels()
    /**
     * Created once per fragment instance, so the same adapter is reattached to the new
     * RecyclerView when the view is recreated.
     */
    private val adapter: PagingListAdapter by lazy { PagingListAdapter() }

    /**
     * The listener reads viewModel only when the button is clicked, so building this item at
     * construction time does not touch the view model early.
     */
    private val backButtonData = ToolbarIconItem.Data(
        res = R.drawable.osnova_theme_ic_back,
        buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        position = ToolbarItem.Position.LEFT,
        listener = { viewModel.onBackClicked() }
    )

    private val titleData = ToolbarAnyTextItem.Data(
        text = Text.Resource(R.string.drafts_title),
        position = ToolbarItem.Position.LEFT
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleBackPress()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDraftsBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the reference lets the old view hierarchy be collected while the fragment
        // itself may stay alive on the back stack.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model receives the view lifecycle's events, so it sees a new set of them each
        // time the view is recreated.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        systemBarSettings.showSystemBars()

        binding!!.apply {
            WCompatUtil.Builder(view, root, toolbar).apply()

            lceView.setLoadingType(LCEView.LoadingType.DraftsMock)
            lceView.setErrorsAndActions(
                LCEView.Errors(
                    errorMessage = R.string.error_loading_data,
                    emptyMessage = R.string.drafts_empty_placeholder,
                    emptyButtonText = R.string.drafts_write_post_placeholder
                ),
                primaryAction = { viewModel.onRetryClicked() },
                secondaryAction = { viewModel.onWritePostClicked() }
            )
            lceView.setIsAddingBottomSpaceAvailable(true)

            // The footer shows load state after the last item; its retry goes through the view
            // model, which answers with Action.RetryLoading, and that action reaches
            // adapter.retry().
            list.setAdapter(adapter.withLoadStateFooter(PagingFooterAdapter { viewModel.onRetryClicked() }))
            // With no item animator, page updates are applied without change animations.
            list.itemAnimator = null
            list.layoutManager = CustomLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

            list.addItemDecoration(PagingItemDecoration(context = requireContext()))
            list.setDrawSelectorOnTop(true)
            list.addOnScrollListener(avatarScrollListener)
            list.setSelectorBoundsProvider(object : OsnovaRecyclerView.SelectorBoundsProvider {
                override fun computeSelectorBounds(
                    currentViews: List<View>,
                    pressedView: View?,
                    holdingBounds: Rect?
                ) {
                    // The selector spans from the first to the last of currentViews, falling back
                    // to the pressed view. For example, views with top 100 and bottom 320 and a
                    // pressed view from left 0 to right 720 give bounds (0, 100, 720, 320).
                    val top = currentViews.firstOrNull()?.top ?: pressedView?.top
                    val bottom = currentViews.lastOrNull()?.bottom ?: pressedView?.bottom

                    // If any piece is missing, holdingBounds is left unchanged.
                    if (pressedView == null || top == null || bottom == null || holdingBounds == null)
                        return

                    holdingBounds.set(pressedView.left, top, pressedView.right, bottom)
                }
            })

            swipeRefreshLayout.setOnRefreshListener { viewModel.onRefreshClicked() }
            swipeRefreshLayout.setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)
            swipeRefreshLayout.setSwipeAnimations(configuration.logoAnimationFrames)

            toolbar.setItems(ToolbarIconItem(backButtonData), ToolbarAnyTextItem(titleData))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // All child collectors are cancelled when the view drops below STARTED and are
            // relaunched when it returns, so UI updates only happen while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest cancels a pending submitData when a newer PagingData arrives,
                    // since submitData suspends for as long as its generation is active.
                    viewModel.itemsFlow.collectLatest { adapter.submitData(it) }
                }

                launch {
                    viewModel.contextualMenuFlow.collect(::showPopoverMenu)
                }

                launch {
                    viewModel.actionFlow.collect(::handleAction)
                }

                launch {
                    adapter.loadStateFlow.collectLatest { loadStates ->
                        binding!!.apply {
                            // Update LCEView's internal state
                            lceView.updateFromLoadStates(loadStates, adapter.itemCount)

                            // Update swipe refresh layout progress
                            if (loadStates.refresh !is LoadState.Loading) {
                                // The refresh indicator is only ever cleared here, on NotLoading
                                // or Error. It is shown by the swipe gesture itself, so it stays
                                // visible until the refresh finishes.
                                swipeRefreshLayout.isRefreshing = false
                            }
                        }
                    }
                }

                // Update LCEView's empty state
                launch {
                    // The item count is read after each page update, and repeats are dropped. For
                    // example, 0 to 20 updates the empty state, while 20 to 20 does nothing.
                    adapter.onPagesUpdatedFlow
                        .map { adapter.itemCount }
                        .distinctUntilChanged()
                        .collectLatest { binding!!.lceView.updateEmptyState(itemCount = it) }
                }

                launch {
                    // If the fragment is detached, context is null and the link is silently
                    // skipped.
                    viewModel.buttonClickFlow.collect { url ->
                        context?.openExternalLink(url)
                    }
                }
            }
        }

        // Snackbar requests from the view model are shown over the root view.
        setupSnackbarDelegate(
            snackbarDelegate = viewModel,
            mainView = binding!!.root,
            anchor = binding!!.root.findViewById(R.id.bottomNavigation)
        )

        // Time spent on this screen is reported through the view model under the Drafts key.
        setupScreenTimeSpentDelegate(
            delegate = viewModel,
            screen = ScreenTimeSpentKey.Drafts
        )
    }

    /**
     * A new menu is built for each emission and positioned at data.point; the chosen id is handed
     * back to the view model.
     */
    private fun showPopoverMenu(data: ContextualMenuData) {
        OsnovaMenu(itemView = binding!!.root).apply {
            onItemSelected = { menuId -> viewModel.onContextualMenuItemClicked(menuId) }
            show(data.point, data.items)
        }
    }

    private fun handleAction(action: Action) {
        when (action) {
            is Action.ShowConfirmRemoveDialog -> {
                val warningDialogData = WarningDialog.Data(
                    title = R.string.drafts_warning_dialog_remove_title,
                    message = Text.Resource(R.string.drafts_warning_dialog_remove_message),
                    negativeButton = R.string.action_cancel,
                    positiveButton = R.string.action_remove
                )

                val directions = GraphsDirections.toWarningDialog(warningDialogData)
                // The dialog is opened through the navigation graph with string resources only, so
                // no draft data travels with it.
                findNavController().navigateTo(directions)

                // The dialog's result is routed to the view model, which decides whether to remove
                // the draft.
                setWarningDialogResultListener(viewModel::onConfirmRemoveDraftDialogResult)
            }

            // refresh discards the loaded pages and reloads from the start.
            Action.RefreshLoading -> adapter.refresh()
            // retry re-runs only the loads that failed, keeping the pages already shown.
            Action.RetryLoading -> adapter.retry()
        }
    }
}
