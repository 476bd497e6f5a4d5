/*
 * Shows a refreshable, paged list fed by SubsiteSubscribersViewModel. The view model's title,
 * flavor ids and screen time key are read once when the view is built. Its item, loading-state and
 * command flows are collected only while the view lifecycle is at least STARTED. Swipe-to-refresh
 * calls refresh and the adapter's load-more hook calls loadingMore, and the loading flow then
 * resets the spinner and footer.
 */
package ru.galnelio.osnova.mvvm.subsiteSubscribers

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
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarAnyTextItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.core_utils.view.recycleview.ktx.autoScrollTopOnFirstLoadIfNeeded
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_avatar.scroll.AvatarScrollListener
import ru.galnelio.osnova.adapter.ListAdapterWithFooter
import ru.galnelio.osnova.databinding.FragmentSubsiteSubscribersBinding
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.ktx.navigateToId
import ru.galnelio.osnova.ktx.navigateWithOptions
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

class SubsiteSubscribersFragment : Hilt_SubsiteSubscribersFragment() {

    @Inject lateinit var systemBarSettings: SystemBarSettings
    @Inject lateinit var avatarScrollListener: AvatarScrollListener

    /**
     * Set in onCreateView and cleared in onDestroyView. Every binding!! below assumes the view
     * exists, and the STARTED-bound collectors keep that true.
     */
    var binding: FragmentSubsiteSubscribersBinding? = null

    private val viewModel by viewModels<SubsiteSubscribersViewModel>()

    /**
     * Built along with the fragment instance, but findNavController is only called when the icon
     * is tapped, so no view or nav host is needed at construction.
     */
    private val backButton = ToolbarIconItem(
        data = ToolbarIconItem.Data(
            res = R.drawable.osnova_theme_ic_back,
            buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
            position = ToolbarItem.Position.LEFT,
            listener = { findNavController().popBackStack() }
        )
    )

    /**
     * Lazy, so the view model is first touched when onViewCreated assigns the adapter, not during
     * construction. The same adapter instance is reused if the view is recreated.
     */
    private val adapter by lazy {
        ListAdapterWithFooter().apply {
            onLoadMore = viewModel::loadingMore
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleBackPress()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSubsiteSubscribersBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bottom padding is recomputed on each insets dispatch. It is zero when the navigation bar
        // has any non-transparent color. Otherwise it equals the system bars' bottom inset (for
        // example 48 px), so the last rows are not hidden behind a see-through bar.
        val insetsBuilder = WCompatUtil.Builder(view, binding!!.root)
        insetsBuilder.setInsetsListener { _, insets ->
            if (requireActivity().window.navigationBarColor != android.graphics.Color.TRANSPARENT) {
                binding!!.root.updatePadding(bottom = 0)
            } else {
                binding!!.root.updatePadding(bottom = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars()).bottom)
            }
            insets
        }
        insetsBuilder.apply()

        systemBarSettings.showSystemBars()

        val toolbarTitle = ToolbarAnyTextItem(
            ToolbarAnyTextItem.Data(viewModel.title, ToolbarItem.Position.LEFT)
        )
        binding!!.toolbar.setItems(
            backButton,
            toolbarTitle
        )

        binding!!.recycler.apply {
            val swipe = binding!!.swipeRefreshLayout
            swipe.setOnRefreshListener(viewModel::refresh)
            swipe.setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
            swipe.setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)
            swipe.setSwipeAnimations(viewModel.flavorIds)
            adapter = this@SubsiteSubscribersFragment.adapter
            setDrawSelectorOnTop(true)
            addOnScrollListener(avatarScrollListener)
            // The pressed-state selector spans the visible rows' full height but only the pressed
            // row's width. For example, first view top 0, last view bottom 1200, and pressed row
            // left 16 and right 1064 give (16, 0, 1064, 1200). With no visible views it falls back
            // to the pressed row's own top and bottom. If any value is still null, outBounds is
            // left untouched.
            setSelectorBoundsProvider(object : OsnovaRecyclerView.SelectorBoundsProvider {
                override fun computeSelectorBounds(currentViews: List<View>, pressedView: View?, outBounds: Rect?) {
                    val top = currentViews.firstOrNull()?.top ?: pressedView?.top
                    val bottom = currentViews.lastOrNull()?.bottom ?: pressedView?.bottom
                    if (pressedView != null && top != null && bottom != null && outBounds != null) {
                        outBounds.set(pressedView.left, top, pressedView.right, bottom)
                    }
                }
            })
            autoScrollTopOnFirstLoadIfNeeded()
        }

        // Snackbars are anchored to the activity's bottom navigation view. The anchor is null when
        // the activity is gone or has no such view.
        setupSnackbarDelegate(viewModel, activity?.findViewById<View>(R.id.bottomNavigation))
        setupScreenTimeSpentDelegate(viewModel, viewModel.screenTimeKey)

        // repeatOnLifecycle cancels these three collectors when the view drops below STARTED and
        // restarts them on return, so binding is not read after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.mappedItemsFlow.collect { items ->
                        adapter.submitItems(-1, items, true)
                    }
                }

                launch {
                    // While loading, the footer is set to state 2. When loading ends, paging is
                    // re-enabled, the pull-to-refresh spinner stops and the footer is set to -1.
                    viewModel.loadingState.collect { loading ->
                        if (loading) {
                            adapter.setFooterState(2)
                        } else {
                            adapter.canLoadMore = true
                            binding!!.swipeRefreshLayout.isRefreshing = false
                            adapter.setFooterState(-1)
                        }
                    }
                }

                launch {
                    // One-shot commands from the view model are mapped to NavController calls.
                    // Back pops the stack just like the toolbar button.
                    viewModel.commandEvents.collect { command ->
                        when (command) {
                            is ScreenData.ById -> {
                                findNavController().navigateToId(command.id, command.args)
                            }
                            is ScreenData.ByNavDirections -> {
                                findNavController().navigateWithOptions(
                                    command.navDirections, command.navOptions
                                )
                            }
                            ScreenData.Back -> {
                                findNavController().popBackStack()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed hierarchy can be collected while the fragment
        // instance lives on.
        binding = null
    }
}
