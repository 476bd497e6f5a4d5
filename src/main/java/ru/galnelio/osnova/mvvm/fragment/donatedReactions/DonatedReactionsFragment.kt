/*
 * Shows a paged list of donated reactions with a back button and title in the toolbar. The view
 * model supplies a stream of paging data, which the single adapter receives, and a footer adapter
 * shows append progress and retry. While the view is at least STARTED, several coroutines run side
 * by side: they push page data into the adapter, turn initial-loading and adapter load states into
 * loading, error or empty states on the LCE view, and report load states back to the view model.
 * The binding exists only between onCreateView and onDestroyView, and onViewCreated relies on it
 * being set.
 */
package ru.galnelio.osnova.mvvm.fragment.donatedReactions

import androidx.core.graphics.Insets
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
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import javax.inject.Inject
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

@AndroidEntryPoint(Fragment::class)
class DonatedReactionsFragment : Hilt_DonatedReactionsFragment() {
    // region ViewBinding
    private var binding: FragmentUserReactionsBinding? = null
    // endregion

    // region Fields
    @Inject
    lateinit var systemBarSettings: SystemBarSettings
    /**
     * Scoped to this fragment, so the same view model and its data flows outlive view recreation,
     * such as after returning from the back stack.
     */
    private val viewModel: DonatedReactionsViewModel by viewModels()
    /**
     * Created once per fragment instance and shared by the list, the footer retry and the LCE
     * retry action, so all three act on the same paging state.
     */
    private val adapter: PagingListAdapter by lazy { PagingListAdapter() }
    // endregion

    // region Toolbar Items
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
            text = Text.Resource(R.string.donated_reactions_title),
            position = ToolbarItem.Position.LEFT
        )
    )
    // endregion

    // region Fragment Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleBackPress()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserReactionsBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter lives as long as the fragment, so it is detached before the view goes away
        // and the RecyclerView is not kept alive through it.
        binding?.list?.adapter = null
        super.onDestroyView()
        // From here until the next onCreateView the binding is null, so the non-null accesses
        // below are valid only while a view exists.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
    // endregion

    // region Lifecycle methods
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        systemBarSettings.hideSystemBars()

        val wCompatBuilder = WCompatUtil.Builder(view, binding!!.root, binding!!.toolbar)
        wCompatBuilder.setLayoutParamsListener(object : WCompatUtil.OnLayoutParamsUpdate {
            override fun onUpdateLayoutParams(layoutParams: ViewGroup.MarginLayoutParams, insets: Insets, insetAnimating: Boolean, bottomInsetPosition: Int, topInsetPosition: Int) {
                // Whenever the inset handling updates layout params, the list is asked to lay out
                // again so its size follows the new insets.
                binding?.list?.requestLayout()
            }
        })
        wCompatBuilder.apply()

        binding!!.lceView.apply {
            // The error and empty texts come from here, and the primary action re-runs the failed
            // load through the shared adapter.
            setErrorsAndActions(
                errors = LCEView.Errors(
                    errorMessage = R.string.error_loading_data,
                    emptyMessage = R.string.donated_reactions_empty_placeholder
                ),
                primaryAction = adapter::retry
            )
            setIsAddingBottomSpaceAvailable(true)
        }

        binding!!.list.apply {
            this.adapter = this@DonatedReactionsFragment.adapter.withLoadStateFooter(
                PagingFooterAdapter(this@DonatedReactionsFragment.adapter::retry)
            )
            itemAnimator = null
            layoutManager = CustomLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            setDrawSelectorOnTop(true)
            setSelectorBoundsProvider(object : OsnovaRecyclerView.SelectorBoundsProvider {
                override fun computeSelectorBounds(currentViews: List<View>, view: View?, rect: Rect?) {
                    // The selector spans from the top of the first view in currentViews to the
                    // bottom of the last one, falling back to the view's own edges when the list
                    // is empty. For example, tops starting at 100 and ending at a bottom of 340 on
                    // a view from 0 to 720 give the rect (0, 100, 720, 340).
                    val top = currentViews.firstOrNull()?.top ?: view?.top
                    val bottom = currentViews.lastOrNull()?.bottom ?: view?.bottom
                    if (view != null && top != null && bottom != null && rect != null) {
                        rect.set(view.left, top, view.right, bottom)
                    }
                }
            })
        }

        binding!!.toolbar.setItems(backItem, titleItem)

        val viewLifecycle = viewLifecycleOwner

        viewLifecycle.lifecycleScope.launch {
            // The collectors are cancelled when the view stops and started again when it starts,
            // and each has its own launch so they run at the same time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest cancels an unfinished submitData call when newer paging data
                    // arrives.
                    viewModel.itemsFlow
                        .collectLatest(adapter::submitData)
                }
                launch {
                    viewModel.initialLoadingStateFlow
                        .collectLatest {
                            // A null value leaves the current loading type unchanged.
                            if (null != it) {
                                binding!!.lceView.setLoadingType(it)
                            }
                        }
                }
                launch {
                    adapter.loadStateFlow
                        .collectLatest { binding!!.lceView.updateFromLoadStates(it, adapter.itemCount) }
                }
                launch {
                    // With distinctUntilChanged, two page updates that both leave 20 items cause
                    // only one empty-state update.
                    adapter.onPagesUpdatedFlow
                        .map { adapter.itemCount }
                        .distinctUntilChanged()
                        .collectLatest { binding!!.lceView.updateEmptyState(it) }
                }
                launch {
                    // Load states are sent back to the view model, so it sees the same loading
                    // progress that the screen shows.
                    adapter.loadStateFlow.collectLatest(viewModel::onLoadStatesChanged)
                }
            }
        }

        setupSnackbarDelegate(
            viewModel,
            mainView = binding!!.root,
            anchor = binding!!.root.findViewById<View>(R.id.bottomNavigation)
        )
        // Time spent on this screen is recorded under the Donate key.
        setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.Donate)
    }
    // endregion
}
