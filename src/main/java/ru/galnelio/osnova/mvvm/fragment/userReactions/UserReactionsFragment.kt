/*
 * Shows a paged list of the user's reactions under a toolbar with a back button and a title, plus
 * a view that switches between loading, error, empty and content. Pages from the view model are
 * submitted to the adapter, and the adapter's load states and page updates drive that view and are
 * also sent back to the view model. The binding exists only between onCreateView and
 * onDestroyView, and every collector runs only while the view lifecycle is at least STARTED.
 */
package ru.galnelio.osnova.mvvm.fragment.userReactions

import androidx.core.graphics.Insets
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarAnyTextItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.adapter.paging.PagingFooterAdapter
import ru.galnelio.osnova.adapter.paging.PagingListAdapter
import ru.galnelio.osnova.databinding.FragmentUserReactionsBinding
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.view.LCEView
import ru.galnelio.osnova.view.widget.recyclerview.CustomLinearLayoutManager
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

class UserReactionsFragment : Hilt_UserReactionsFragment() {
    @Inject lateinit var systemBarSettings: SystemBarSettings
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after its
     * view is gone; the !! uses below expect the view to exist.
     */
    private var binding: FragmentUserReactionsBinding? = null

    private val viewModelDelegate = viewModels<UserReactionsViewModel>()
    private val viewModel by viewModelDelegate

    /**
     * The adapter is a fragment field, not part of the view, so a recreated view reattaches the
     * same adapter and keeps its loaded pages.
     */
    private val listAdapterDelegate = lazy { PagingListAdapter() }
    private val listAdapter by listAdapterDelegate

    private val backItem = ToolbarIconItem(
        data = ToolbarIconItem.Data(
            res = R.drawable.osnova_theme_ic_back,
            buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
            position = ToolbarItem.Position.LEFT,
            listener = { requireActivity().onBackPressedDispatcher.onBackPressed() }
        )
    )
    private val titleItem = ToolbarAnyTextItem(
        data = ToolbarAnyTextItem.Data(
            text = Text.Resource(R.string.user_reactions_title),
            position = ToolbarItem.Position.LEFT
        )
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
        binding = FragmentUserReactionsBinding.inflate(inflater, null, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        systemBarSettings.hideSystemBars()
        // Pads the bottom of the list by the bottom inset, so the last items can scroll clear of
        // the system area.
        WCompatUtil.Builder(
            view,
            binding!!.root,
            binding!!.toolbar
        ).setLayoutParamsListener(object : WCompatUtil.OnLayoutParamsUpdate {
            override fun onUpdateLayoutParams(layoutParams: ViewGroup.MarginLayoutParams, insets: Insets, insetAnimating: Boolean, bottomInsetPosition: Int, topInsetPosition: Int) {
                binding?.list?.updatePadding(bottom = insets.bottom)
            }
        }).apply()

        binding!!.lceView.setErrorsAndActions(
            errors = LCEView.Errors(
                errorMessage = R.string.error_loading_data,
                emptyMessage = R.string.user_reactions_empty_placeholder
            ),
            primaryAction = listAdapter::retry
        )
        binding!!.lceView.setIsAddingBottomSpaceAvailable(true)

        // The footer shows the state of loading further pages and retries through the same
        // adapter.
        binding!!.list.adapter = listAdapter.withLoadStateFooter(PagingFooterAdapter(listAdapter::retry))
        binding!!.list.itemAnimator = null
        binding!!.list.layoutManager = CustomLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding!!.list.setDrawSelectorOnTop(true)
        // The selector spans from the first to the last of the current views, or the view itself
        binding!!.list.setSelectorBoundsProvider(object : OsnovaRecyclerView.SelectorBoundsProvider {
          // For example, if the current views span top 100 to bottom 300, the rect is view.left,
          // 100, view.right, 300; with no current views, the view's own top and bottom are used,
          // and if view or outRect is null the rect is left unchanged.
          override fun computeSelectorBounds(currentViews: List<View>, view: View?, outRect: Rect?) {
            val currentView = currentViews.firstOrNull()
            val top = currentView?.top ?: view?.top
            val bottom = currentViews.lastOrNull()?.bottom ?: view?.bottom
            if (view != null && top != null && bottom != null && outRect != null) {
                outRect.set(view.left, top, view.right, bottom)
            }
        } })

        binding!!.toolbar.setItems(backItem, titleItem)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled when the view stops and restarted when it starts again, so
            // the binding is only touched while the view exists.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest drops an unfinished submitData when newer paging data arrives.
                    viewModel.items.collectLatest(listAdapter::submitData)
                }

                launch {
                    // A null loading type is skipped, so the current state stays on screen.
                    viewModel.initialLoadingState.collectLatest { loadingType ->
                        loadingType?.also { binding!!.lceView.setLoadingType(it) }
                    }
                }

                launch {
                    listAdapter.loadStateFlow.collectLatest { states ->
                        binding!!.lceView.updateFromLoadStates(states, listAdapter.itemCount)
                    }
                }

                launch {
                    // The count is read after each page update, and distinctUntilChanged passes it
                    // on only when it changes: 0 then 0 triggers one update, 0 then 5 triggers
                    // two.
                    listAdapter.onPagesUpdatedFlow
                        .map { listAdapter.itemCount }
                        .distinctUntilChanged()
                        .collectLatest { count ->
                            binding!!.lceView.updateEmptyState(count)
                        }
                }

                launch {
                    // Sends every load state to the view model as well, so it can react to loading
                    // results.
                    listAdapter.loadStateFlow.collectLatest(viewModel::onLoadStatesChanged)
                }
            }
        }

        // The snackbar is anchored to the view with id bottomNavigation, searched for under this
        // fragment's root.
        setupSnackbarDelegate(
            snackbarDelegate = viewModel,
            mainView = binding!!.root,
            anchor = binding!!.root.findViewById(R.id.bottomNavigation)
        )

        // Time spent on this screen is reported under the Reactions key, with the view model as
        // the delegate.
        setupScreenTimeSpentDelegate(delegate = viewModel, screen = ScreenTimeSpentKey.Reactions)
    }
}
