/*
 * Shows the discovery search feed in a RecyclerView and keeps video playback tied to the item
 * picked by a ScrollCalculator as the list scrolls, pauses and resumes. The adapter and the view
 * model live as long as the fragment, while binding, layoutManager and contextualMenu belong to
 * one view instance and are dropped in onDestroyView. While the view is started, flows from the
 * view model feed the adapter, the contextual menu, external links and fragment results to the
 * parent screen. Filter results come back through a listener on the parent fragment's manager and
 * go to the view model.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.BundleCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_utils.fragment.ktx.setFragmentResult
import ru.galnelio.feature_avatar.scroll.AvatarScrollListener
import ru.galnelio.feature_push_dialog.PushSuggestionApi
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.ListAdapterWithFooter
import ru.galnelio.osnova.databinding.FragmentDiscoveryFeedBinding
import ru.galnelio.osnova.delegate.donation.ktx.setupDonationDelegate
import ru.galnelio.osnova.delegate.postActions.ktx.setupPostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.ktx.setupPostShareMenuDelegate
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.exoplayer.scroll.ScrollCalculator
import ru.galnelio.osnova.exoplayer.scroll.ScrollEvent
import ru.galnelio.osnova.ktx.addBackPressedCallback
import ru.galnelio.osnova.ktx.goBack
import ru.galnelio.osnova.ktx.isViewResumed
import ru.galnelio.osnova.ktx.openExternalLink
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

class DiscoverySearchFragment : Hilt_DiscoverySearchFragment() {

    @Inject
    lateinit var pushSuggestionApi: PushSuggestionApi

    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    @Inject
    lateinit var avatarScrollListener: AvatarScrollListener

    /**
     * Built on first access and released only in onDestroy, so one adapter serves every view
     * instance the fragment creates.
     */
    private val adapter: ListAdapterWithFooter by lazy(
        DiscoverySearchAdapterFactory(this)
    )

    val viewModel by viewModels<DiscoverySearchViewModel>()

    private val scrollCalculator = ScrollCalculator()
    /**
     * Int.MIN_VALUE means no item has been chosen yet; if no holder is found for the stored index,
     * onResume falls back to the first visible position.
     */
    private var playingIndex: Int = Int.MIN_VALUE

    private var binding: FragmentDiscoveryFeedBinding? = null
    /**
     * Kept as a field so that onResume and PlaybackScrollListener can read visible positions
     * without going through the RecyclerView.
     */
    private var layoutManager: LinearLayoutManager? = null

    private var contextualMenu: OsnovaMenu? = null

    /**
     * The holder is looked up again from playingIndex on every call; after onDestroyView the
     * lookup is given a null RecyclerView.
     */
    private fun getCurrentPlayableHolder(): PlayableViewHolder? {
        return ScrollCalculator.findPlayableViewHolder(playingIndex, binding?.recyclerView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addBackPressedCallback { goBack() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and not attached; the fragment manager adds the root to the
        // container itself.
        binding = FragmentDiscoveryFeedBinding.inflate(inflater, null, false)
        return binding?.root
    }

    override fun onDestroy() {
        // Released here and not in onDestroyView, because the adapter outlives each view.
        adapter.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Same manager and key as the registration at the end of onViewCreated; a different key
        // would leave the old listener in place.
        requireParentFragment().parentFragmentManager.clearFragmentResultListener("filter-request-key")
        binding = null
        contextualMenu = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Holder callbacks are switched off before playback stops, and they are switched back on
        // in onResume.
        adapter.disableHolderCallbacks()
        getCurrentPlayableHolder()?.stopPlayback()
        super.onPause()
    }

    override fun onResume() {
        adapter.enableHolderCallbacks()
        // Delayed by 100 ms so the list has a layout to query. Example: on the first resume no
        // holder exists for Int.MIN_VALUE, the first visible position is 3, so item 3 starts if
        // its holder can play. If layoutManager is null, DEFAULT_INDEX 0 is used, and an empty
        // list stores RecyclerView.NO_POSITION.
        view?.postDelayed({
            if (getCurrentPlayableHolder() == null) {
                playingIndex = layoutManager?.findFirstVisibleItemPosition()
                    ?: DEFAULT_INDEX
            }
            getCurrentPlayableHolder()?.startPlayback()
        }, 100L)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding is non-null between onCreateView and onDestroyView, so the !! holds here.
        binding!!.recyclerView.apply {
            // Shortened item animation durations
            itemAnimator = DefaultItemAnimator().apply {
                changeDuration = 100L
                addDuration = 100L
                moveDuration = 100L
                removeDuration = 80L
            }
            adapter = this@DiscoverySearchFragment.adapter
            layoutManager = LinearLayoutManager(context).apply {
                // The same LinearLayoutManager instance is set on the list and stored in the
                // fragment field.
                this@DiscoverySearchFragment.layoutManager = this
            }
            addItemDecoration(AppItemDecoration(requireContext()))
            setDrawSelectorOnTop(true)

            addOnScrollListener(avatarScrollListener)
            addOnScrollListener(PlaybackScrollListener())

            setSelectorBoundsProvider(object : OsnovaRecyclerView.SelectorBoundsProvider {
                override fun computeSelectorBounds(
                    currentViews: List<View>,
                    backgroundView: View?,
                    selectorBounds: Rect?
                ) {
                    // Top comes from the first child, or else from the background view; if neither
                    // exists the bounds stay unchanged. Bottom follows the same rule with the last
                    // child.
                    val top = currentViews.firstOrNull()?.top ?: backgroundView?.top ?: return
                    val bottom = currentViews.lastOrNull()?.bottom ?: backgroundView?.bottom ?: return
                    // Horizontal edges come only from the background view, so without one nothing
                    // is set even when children exist.
                    if (backgroundView != null) {
                        selectorBounds?.set(backgroundView.left, top, backgroundView.right, bottom)
                    }
                }
            })

            systemBarSettings.showSystemBars()
        }

        setupPostShareMenuDelegate(viewModel)
        setupPostActionsDelegate(viewModel)
        setupDonationDelegate(viewModel)
        setupSnackbarDelegate(
            snackbarDelegate = viewModel,
            mainView = binding!!.root,
            anchor = binding!!.root.findViewById(R.id.bottomNavigation)
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors stop when the view drops below STARTED and start again on the way back,
            // so a stopped screen gets no emissions.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.itemsFlow.collect { items ->
                        adapter.submitItems(-1, items, true)
                        // Set back to true after every new list, so more loading can be requested
                        // again.
                        adapter.canLoadMore = true
                    }
                }

                launch {
                    viewModel.donationFlow.collect {
                        pushSuggestionApi.showDialogIfNeeded(parentFragmentManager, it)
                    }
                }

                launch {
                    // One OsnovaMenu is made per view; the selection handler is replaced on each
                    // emission so a choice reaches the view model with the menu that was shown.
                    viewModel.menuFlow.collect { menu ->
                        if (contextualMenu == null) {
                            contextualMenu = OsnovaMenu(binding!!.root)
                        }
                        contextualMenu?.onItemSelected = { item ->
                            viewModel.onContextualMenuItemSelected(item, menu)
                        }
                        contextualMenu?.show(menu.anchor, menu.items)
                    }
                }

                launch {
                    // The context is read once, when this collector starts, and not on each
                    // emitted link.
                    val context = requireContext()
                    viewModel.linkFlow.collect {
                        context.openExternalLink(it)
                    }
                }

                launch {
                    viewModel.searchResultFlow.collect {
                        // The parent screen reads the text under "search-text-result-key" from the
                        // result for "search-result-key".
                        setFragmentResult("search-result-key", bundleOf("search-text-result-key" to it))
                    }
                }

                launch {
                    viewModel.searchRequestFlow.collect {
                        // The empty bundle only signals that a search was requested.
                        setFragmentResult("on-search-request-key", bundleOf())
                    }
                }
            }
        }

        // Cleared again in onDestroyView, so each view instance holds exactly one listener for
        // this key.
        // The filter screen opens over the discovery screen, in the navigation host, and sets its
        // result there.
        requireParentFragment().parentFragmentManager.setFragmentResultListener("filter-request-key", this) { _, bundle: Bundle ->
            BundleCompat.getParcelable(bundle, "filter-bundle-key", DiscoveryFilter::class.java)?.let(viewModel::onDiscoveryFilterResult)
        }
    }

    companion object {
        /**
         * Used when onResume has no layoutManager to ask for a visible position.
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * An inner class, so it reads and changes the fragment's playingIndex, layoutManager and
     * scrollCalculator.
     */
    private inner class PlaybackScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val event = ScrollEvent(recyclerView, layoutManager)
            val scrollCalculator = scrollCalculator

            // A null answer counts as false, so no playback switching happens while the view is
            // not resumed.
            if (recyclerView.isViewResumed().booleanOrFalse()) {
                val newPlayableIndex = scrollCalculator.calculateScroll(event)
                // Playback changes only when the chosen index differs. The old holder is stopped
                // before playingIndex changes, because getCurrentPlayableHolder looks up the
                // holder by that index.
                if (newPlayableIndex != playingIndex) {
                    getCurrentPlayableHolder()?.stopPlayback()
                    playingIndex = newPlayableIndex
                    getCurrentPlayableHolder()?.startPlayback()
                }
            }
        }
    }
}
