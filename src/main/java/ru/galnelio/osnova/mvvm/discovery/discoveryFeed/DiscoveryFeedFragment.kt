/*
 * Shows the discovery feed in a RecyclerView, filling it from DiscoveryFeedViewModel and reacting
 * to scroll-to-top and refresh flags on the parent-scoped DiscoveryViewModel. Media playback
 * follows scrolling: PlaybackScrollListener asks ScrollCalculator for a position, and the fragment
 * stops the holder at the old playbackPosition before starting the one at the new position.
 * onPause stops the current holder, and onResume restarts it after a short delay. The binding and
 * contextual menu exist only between onCreateView and onDestroyView, while the adapter lasts until
 * onDestroy.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.extentions.orFalse
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.Referrer
import ru.galnelio.feature_avatar.scroll.AvatarScrollListener
import ru.galnelio.feature_push_dialog.PushSuggestionApi
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.FeedHitScrollListener
import ru.galnelio.osnova.adapter.ListAdapter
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
import ru.galnelio.osnova.mvvm.discovery.DiscoveryViewModel
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

class DiscoveryFeedFragment : Hilt_DiscoveryFeedFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so code that can run outside that window,
     * like the delayed task in onResume and the scroll listener, uses safe calls.
     */
    private var binding: FragmentDiscoveryFeedBinding? = null

    @Inject lateinit var pushSuggestionApi: PushSuggestionApi

    private val viewModel: DiscoveryFeedViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so flags set on that shared instance from outside this
     * fragment reach the collectors below.
     */
    private val discoveryViewModel: DiscoveryViewModel by viewModels({ requireParentFragment() })

    /**
     * Kept across view recreation and released only in onDestroy, so a new view reattaches the
     * same adapter.
     */
    private val adapter by lazy { ListAdapter() }
    private val scrollCalculator = ScrollCalculator()

    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    @Inject
    lateinit var avatarScrollListener: AvatarScrollListener

    @Inject
    lateinit var feedHitScrollListener: FeedHitScrollListener
    private var layoutManager: LinearLayoutManager? = null

    // Int.MIN_VALUE until a playable position has been chosen
    private var playbackPosition = Int.MIN_VALUE

    private var contextualMenu: OsnovaMenu? = null

    /**
     * Recomputed on every read from playbackPosition and the current recycler, so it can be null
     * when there is no view or no playable holder at that position.
     */
    private val currentPlayableHolder: PlayableViewHolder?
        get() = ScrollCalculator.findPlayableViewHolder(playbackPosition, binding?.recyclerView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addBackPressedCallback { goBack() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentDiscoveryFeedBinding.inflate(inflater).apply {
        binding = this
    }.root

    /**
     * The menu wraps the old root view, so it is dropped with the binding and rebuilt lazily on
     * the next menu event.
     */
    override fun onDestroyView() {
        binding = null
        contextualMenu = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        adapter.release()
        super.onDestroy()
    }

    /**
     * Callbacks are switched off and the current holder stopped so nothing keeps playing while
     * paused; onResume turns both back on.
     */
    override fun onPause() {
        adapter.disableHolderCallbacks()
        currentPlayableHolder?.stopPlayback()
        super.onPause()
    }

    override fun onResume() {
        adapter.enableHolderCallbacks()
        viewModel.analyticsManager.referrer.update(Referrer.Type.DISCOVERY)
        // Runs 100 ms later on the view's queue; if no playable holder is found at
        // playbackPosition, for example while it is still Int.MIN_VALUE, the first visible item is
        // chosen, or 0 when there is no layout manager.
        view?.postDelayed({
            if (currentPlayableHolder == null) {
                playbackPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
            }
            currentPlayableHolder?.startPlayback()
        }, 100)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreateView has already set the binding by now, so the non-null assertion holds here.
        val recycler = binding!!.recyclerView
        recycler.adapter = adapter

        layoutManager = LinearLayoutManager(recycler.context)
        recycler.layoutManager = layoutManager

        recycler.addItemDecoration(AppItemDecoration(requireContext()))
        recycler.setDrawSelectorOnTop(true)
        recycler.addOnScrollListener(avatarScrollListener)

        feedHitScrollListener.feedType = AnalyticsManager.FeedType.DISCOVERY
        recycler.addOnScrollListener(feedHitScrollListener)

        recycler.addOnScrollListener(PlaybackScrollListener())

        // The selector spans from the top of the first current view to the bottom of the last,
        // with the selected view's left and right; views at 100..400 and 400..700 with the
        // selected view at 0..1080 give Rect(0, 100, 1080, 700). With no current views the
        // selected view's own top and bottom are used, and with no selected view the rect is left
        // unchanged.
        recycler.setSelectorBoundsProvider(object : OsnovaRecyclerView.SelectorBoundsProvider {
            override fun computeSelectorBounds(
                currentViews: List<View>, selectedView: View?, outputRect: Rect?
            ) {
                val top = currentViews.firstOrNull()?.top ?: selectedView?.top
                val bottom = currentViews.lastOrNull()?.bottom ?: selectedView?.bottom
                if (selectedView != null && top != null && bottom != null && outputRect != null) {
                    outputRect.set(selectedView.left, top, selectedView.right, bottom)
                }
            }
        })

        systemBarSettings.showSystemBars()

        setupDonationDelegate(viewModel)
        setupPostShareMenuDelegate(viewModel)
        setupPostActionsDelegate(viewModel)

        // Returns null if the inflated layout has no bottomNavigation view.
        val view = binding!!.root.findViewById<View>(R.id.bottomNavigation)
        setupSnackbarDelegate(viewModel, binding!!.root, view)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors run only while the view is at least STARTED and are cancelled and
            // relaunched across stop and start.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.itemsFlow.collect {
                        adapter.submitItems(-1, it, true)
                    }
                }
                launch {
                    viewModel.pushSuggestion.collect {
                        pushSuggestionApi.showDialogIfNeeded(parentFragmentManager, it)
                    }
                }
                launch {
                    viewModel.eventsSharedFlow.collect { menu ->
                        if (contextualMenu == null) {
                            contextualMenu = OsnovaMenu(binding!!.root)
                        }
                        contextualMenu?.onItemSelected = { item ->
                            viewModel.onContextualMenuItemSelected(item, menu)
                        }
                        contextualMenu?.show(menu.anchor, menu.items)
                    }
                }
                // A Discover-tab reselect (MainFragment) scrolls the feed to its top and reloads it.
                launch {
                    discoveryViewModel.scrollToTopRequested.collect {
                        if (it) binding?.recyclerView?.smoothScrollToPosition(0)
                        // Writing false after handling makes each request act once; the false
                        // value that may come back through the collector is ignored by the check
                        // above.
                        discoveryViewModel.scrollToTopRequested.value = false
                    }
                }
                launch {
                    discoveryViewModel.refreshRequested.collect {
                        if (it) viewModel.updateDiscoveryFeed()
                        // Same one-shot reset as for scroll-to-top, so one request triggers one
                        // feed update.
                        discoveryViewModel.refreshRequested.value = false
                    }
                }
                launch {
                    // The context is read once per STARTED cycle, when the view is attached, and
                    // reused for every link.
                    val context = requireContext()
                    viewModel.refreshEventsFlow.collect {
                        context.openExternalLink(it)
                    }
                }
            }
        }


    }

    inner class PlaybackScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val event = ScrollEvent(recyclerView, layoutManager)

            // Nothing is calculated unless the recycler's view is resumed, and a result equal to
            // playbackPosition is ignored. Moving from 3 to 4 stops the holder at 3, sets
            // playbackPosition to 4, then starts the holder at 4. The order matters because
            // currentPlayableHolder is looked up from playbackPosition.
            scrollCalculator.takeIf {
                recyclerView.isViewResumed().orFalse()
            }?.calculateScroll(event)?.takeIf {
                it != playbackPosition
            }?.let {
                currentPlayableHolder?.stopPlayback()
                playbackPosition = it
                currentPlayableHolder?.startPlayback()
            }
        }
    }
}
