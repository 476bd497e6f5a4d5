/*
 * Shows the list of reposts in a screen whose toolbar has a back button, a pluralized repost count
 * and a repost button. Once the view exists, it wires the recycler, toolbar and helper delegates
 * to the shared view model. It then collects the view model's flows while the view is at least
 * STARTED. The binding and the menu belong to the view and are cleared in onDestroyView. The
 * adapter belongs to the fragment, is built once and is released in onDestroy.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.artrobot.siliconrus.R

import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarAnyTextItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.core_utils.types.tint.ktx.plural
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.Referrer
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.feature_avatar.scroll.AvatarScrollListener
import ru.galnelio.feature_push_dialog.PushSuggestionApi
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.ListAdapterWithFooter
import ru.galnelio.osnova.databinding.FragmentRepostsBinding
import ru.galnelio.osnova.delegate.donation.ktx.setupDonationDelegate
import ru.galnelio.osnova.delegate.postActions.ktx.setupPostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.ktx.setupPostShareMenuDelegate
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.ktx.openExternalLink
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

class RepostsFragment : Hilt_RepostsFragment() {

    @Inject lateinit var pushSuggestionApi: PushSuggestionApi
    @Inject lateinit var systemBarSettings: SystemBarSettings
    @Inject lateinit var avatarScrollListener: AvatarScrollListener

    private val viewModel: RepostsViewModel by viewModels()
    /**
     * Built lazily on first access and kept across view recreation. Scrolling to the footer calls
     * viewModel.loadMore.
     */
    private val adapter by lazy {
        ListAdapterWithFooter().apply {
            onLoadMore = viewModel::loadMore
        }
    }

    /**
     * Goes through the activity's back dispatcher so that registered back callbacks receive the
     * press. Nothing happens if the fragment has no activity.
     */
    private val backItem = ToolbarIconItem.Data(
        res = R.drawable.osnova_theme_ic_back,
        buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        position = ToolbarItem.Position.LEFT,
        listener = { activity?.onBackPressedDispatcher?.onBackPressed() }
    )

    private val repostItem = ToolbarIconItem.Data(
        res = R.drawable.ic_repost_outline,
        buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        position = ToolbarItem.Position.RIGHT,
        listener = { viewModel.onRepostClick() }
    )

    /**
     * Non-null only between onCreateView and onDestroyView. Every !! below relies on being called
     * inside that window.
     */
    private var binding: FragmentRepostsBinding? = null
    /**
     * Created on the first contextual menu from the current root view, so it must be dropped with
     * the view.
     */
    private var osnovaMenu: OsnovaMenu? = null

    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).also {
        handleBackPress()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentRepostsBinding.inflate(inflater).also { binding = it }.root

    /**
     * Released here rather than in onDestroyView because the adapter outlives individual views.
     */
    override fun onDestroy() {
        adapter.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding = null
        osnovaMenu = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Stops view holders from reacting while the screen is not in the foreground. onResume
        // re-enables them.
        adapter.disableHolderCallbacks()
        super.onPause()
    }

    override fun onResume() {
        adapter.enableHolderCallbacks()
        // Marks later analytics events as coming from the reposts screen each time it becomes
        // visible again.
        viewModel.analyticsManager.referrer.update(Referrer.Type.REPOSTS)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = super.onViewCreated(view, savedInstanceState).also {
        WCompatUtil.Builder(view, binding!!.root, binding!!.toolbar).apply()

        val decoration = AppItemDecoration(requireContext())

        binding!!.recycler.adapter = adapter
        binding!!.recycler.addItemDecoration(decoration)
        binding!!.recycler.setDrawSelectorOnTop(true)
        binding!!.recycler.addOnScrollListener(avatarScrollListener)
        binding!!.recycler.setSelectorBoundsProvider(SelectorProvider())

        systemBarSettings.showSystemBars()
        // Fills the toolbar with a count of 0 before repostsCount first emits, so the buttons are
        // present at once.
        updateToolbar(0)

        setupPostShareMenuDelegate(viewModel)
        setupPostActionsDelegate(viewModel)
        setupDonationDelegate(viewModel)
        setupSnackbarDelegate(viewModel, binding!!.root, binding!!.root.findViewById(R.id.bottomNavigation))
        setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.Reposts)

        // repeatOnLifecycle cancels every collector on stop and restarts them on start. Each flow
        // gets its own child coroutine so that one suspended collect does not block the others.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.repostsCount.collect { updateToolbar(it) } }
                // After each list submission canLoadMore is set back to true, so reaching the
                // footer can trigger another page.
                launch { viewModel.items.collect { adapter.submitItems(-1, it, true).also { adapter.canLoadMore = true } } }
                launch { viewModel.pushSuggestion.collect { pushSuggestionApi.showDialogIfNeeded(parentFragmentManager, it) } }
                launch { viewModel.contextualMenu.collect { showContextualMenu(it) } }
                launch { viewModel.externalLink.collect { context?.openExternalLink(it) } }
            }
        }
    }

    /**
     * Looks up the localized plural forms, picks the one for count and rebuilds all three toolbar
     * items. setItems receives the full set every time. Needs a live view because it dereferences
     * binding.
     */
    fun updateToolbar(count: Int) {
        val pluralForms = requireContext().resources.getStringArray(R.array.post_reposts_plural)
        val repostsText = createPlain(count.plural(pluralForms, null, true))
        val repostTextItem = ToolbarAnyTextItem(ToolbarAnyTextItem.Data(repostsText, ToolbarItem.Position.LEFT))

        binding!!.toolbar.setItems(
            ToolbarIconItem(backItem),
            repostTextItem,
            ToolbarIconItem(repostItem)
        )
    }

    private fun showContextualMenu(menu: Menu) {
        osnovaMenu = osnovaMenu ?: OsnovaMenu(binding!!.root)
        // The listener is reassigned on every show so that a selection is reported with the menu
        // currently displayed, not the first one.
        osnovaMenu?.onItemSelected = { item -> viewModel.onMenuItemSelected(menu, item) }
        osnovaMenu?.show(menu.anchor, menu.items)
    }

    /**
     * Gives the selector a height spanning the first to the last current view, and a width taken
     * from previousView.
     */
    private inner class SelectorProvider : OsnovaRecyclerView.SelectorBoundsProvider {
        override fun computeSelectorBounds(
            currentViews: List<View>,
            previousView: View?,
            outRect: Rect?
        ) {
            // If currentViews is empty, the bounds fall back to previousView's own edges. For
            // example, views with top 100 and bottom 300 and a previous view from 0 to 1080 give
            // the rectangle (0, 100, 1080, 300).
            val top = currentViews.firstOrNull()?.top ?: previousView?.top
            val bottom = currentViews.lastOrNull()?.bottom ?: previousView?.bottom

            // Without a previous view or an output rectangle, outRect is left unchanged.
            if (previousView != null && top != null && bottom != null && outRect != null) {
                outRect.set(previousView.left, top, previousView.right, bottom)
            }
        }
    }
}
