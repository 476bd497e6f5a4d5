/*
 * Shows the bookmarks list in a RecyclerView, together with a loading/content/error view,
 * swipe-to-refresh and a paging footer, all driven by BookmarksViewModel flows. onViewCreated
 * builds the layout manager, adapters and listeners, then collects the view model: loader data
 * only while resumed, and loader states and one-shot events while started. Media playback rests on
 * one shared field, currentPlayingIndex. PlaybackScrollListener changes it as the list scrolls,
 * onPause stops the holder at that index, and onResume restarts it. The binding exists only
 * between onCreateView and onDestroyView, and every binding!! access assumes that window.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks

import androidx.fragment.app.Fragment
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.view.snackbar.ktx.createSnackbarItems
import ru.galnelio.core_common.view.snackbar.ktx.showSnackbarWithDefaultDuration
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_analytics.Referrer
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.feature_avatar.scroll.AvatarScrollListener
import ru.galnelio.feature_push_dialog.PushSuggestionApi
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_push_dialog_impl.PushSuggestionApiImpl
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.LoaderFooterAdapter
import ru.galnelio.osnova.adapter.paging.EmptyPageError
import ru.galnelio.osnova.databinding.FragmentLceInnerBinding
import ru.galnelio.osnova.delegate.donation.ktx.setupDonationDelegate
import ru.galnelio.osnova.delegate.postActions.ktx.setupPostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.ktx.setupPostShareMenuDelegate
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.exoplayer.scroll.ScrollCalculator
import ru.galnelio.osnova.exoplayer.scroll.ScrollEvent
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.ktx.isViewResumed
import ru.galnelio.osnova.ktx.navigateTo
import ru.galnelio.osnova.ktx.openExternalLink
import ru.galnelio.osnova.loader.LoaderState
import ru.galnelio.osnova.util.NetworkManager
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.view.LCEView
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu
import ru.galnelio.osnova.view.widget.recyclerview.CustomLinearLayoutManager
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

@AndroidEntryPoint(Fragment::class)
class BookmarksFragment : Hilt_BookmarksFragment() {
    companion object

    @Inject lateinit var configuration: FlavorConfiguration

    @Inject lateinit var networkManager: NetworkManager
    @Inject lateinit var pushSuggestionApi: PushSuggestionApi

    @Inject lateinit var avatarScrollListener: AvatarScrollListener

    /**
     * Set in onCreateView and nulled in onDestroyView, so any binding!! outside that span throws.
     */
    private var binding: FragmentLceInnerBinding? = null
    /**
     * Created on the first menu event, reused for later ones, and dropped with the view because it
     * holds the root view.
     */
    private var menu: OsnovaMenu? = null
    /**
     * Created in onViewCreated. PlaybackScrollListener and the scroll-to-top event also read it,
     * and it is null until then.
     */
    var layoutManager: CustomLinearLayoutManager? = null

    /**
     * One calculator instance serves every scroll event of this fragment.
     */
    private val scrollCalculator = ScrollCalculator()
    /**
     * Starts at Int.MIN_VALUE, a position no holder can have, so the onResume lookup finds nothing
     * until a scroll has set a real index.
     */
    var currentPlayingIndex = Int.MIN_VALUE

    /**
     * Resolved again on every read rather than cached, so after recycling it gives whichever
     * holder now sits at currentPlayingIndex, read through the current binding.
     */
    val currentPlayableViewHolder: PlayableViewHolder?
        get() {
            val view = binding?.recyclerView
            return ScrollCalculator.findPlayableViewHolder(currentPlayingIndex, view)
        }

    val viewModel: BookmarksViewModel by viewModels()

    /**
     * Lazy on the fragment rather than the view, so the same adapter instance is reused when the
     * view is recreated.
     */
    internal val loaderAdapter by lazy {
        AdapterFactory(this).createLoaderAdapter()
    }

    /**
     * The footer's retry goes to the same viewModel.retry() as the LCE error action.
     */
    internal val footerAdapter by lazy {
        LoaderFooterAdapter().apply {
            retryListener = { viewModel.retry() }
        }
    }

    /**
     * Loader items come first and the footer last. Isolated view types stop the two adapters' view
     * type ids from colliding.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(
            ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(true)
                .build(),
            loaderAdapter,
            footerAdapter
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleBackPress()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLceInnerBinding.inflate(inflater, null, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listeners are cleared before binding is nulled, because the attach listener reads
        // binding!! and must not fire afterwards.
        binding!!.recyclerView.clearOnScrollListeners()
        binding!!.recyclerView.clearOnChildAttachStateChangeListeners()
        binding = null
        menu = null
    }

    override fun onPause() {
        super.onPause()

        // Looked up through currentPlayingIndex, which is left unchanged so onResume can restart
        // the same position.
        currentPlayableViewHolder?.stopPlayback()
    }

    override fun onResume() {
        super.onResume()

        binding!!.toolbarDividerView.listener.refresh()
        viewModel.analytics.referrer.update(Referrer.Type.BOOKMARKS)

        // Posted so the lookup runs after pending layout. For example, with currentPlayingIndex 3
        // the holder at layout position 3 starts only if it is a PlayableViewHolder.
        view?.post {
            // find current playing view
            val index = currentPlayingIndex
            val playableHolder = binding!!.recyclerView.findViewHolderForLayoutPosition(index)

            if (playableHolder is PlayableViewHolder) {
                playableHolder.startPlayback()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // fails early if the fragment is not attached
        requireContext()
        layoutManager = CustomLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).apply {
            extraSpaceInIntervals = 6
            requestLayout()
        }

        // The placeholder is picked from the section value at view creation: COMMENTS gives
        // CommentsMock, while POSTS and ALL give EntriesMock.
        binding!!.lceView.setLoadingType(
            when(viewModel.section.value) {
                BookmarksViewModel.Section.POSTS -> LCEView.LoadingType.EntriesMock
                BookmarksViewModel.Section.COMMENTS -> LCEView.LoadingType.CommentsMock
                BookmarksViewModel.Section.ALL -> LCEView.LoadingType.EntriesMock
            }
        )

        binding!!.lceView.setErrorsAndActions(
            LCEView.Errors(
                errorMessage = R.string.error_loading_data,
                emptyMessage = R.string.bookmarks_empty_placeholder,
                emptyButtonText = null
            ),
            { viewModel.retry() },
            null
        )

        binding!!.recyclerView.apply {
            setDrawSelectorOnTop(true)
            setSelectorBoundsProvider(object : OsnovaRecyclerView.SelectorBoundsProvider {
                // The rect spans the first to the last current view vertically and takes
                // lastView's horizontal edges. For example, views at 100–300 and 300–500 with
                // lastView left 0 and right 1080 give (0, 100, 1080, 500). When there are no
                // current views, lastView's own top and bottom are used, and nothing is set when
                // lastView is null.
                override fun computeSelectorBounds(currentViews: List<View>, lastView: View?, rect: Rect?) {
                    val firstTop: Int? = currentViews.firstOrNull()?.top ?: lastView?.top
                    val lastBottom: Int? = currentViews.lastOrNull()?.bottom ?: lastView?.bottom

                    if (lastView != null && firstTop != null && lastBottom != null) {
                        rect?.set(lastView.left, firstTop, lastView.right, lastBottom)
                    }
                }
            })

            adapter = concatAdapter
            // With no item animator, list changes apply without animation.
            itemAnimator = null
            // The label is needed because inside apply a bare layoutManager refers to the
            // RecyclerView's own property.
            layoutManager = this@BookmarksFragment.layoutManager
            setActivity(requireActivity())

            // RecyclerView calls scroll listeners in the order they were added, so playback is
            // updated before the avatar and divider listeners run.
            addOnScrollListener(PlaybackScrollListener())

            addOnScrollListener(avatarScrollListener)
            addOnScrollListener(binding!!.toolbarDividerView.listener)
            addItemDecoration(AppItemDecoration(requireContext()))

            // Every playable holder is stopped as it attaches, so only the scroll listener or
            // onResume ever starts playback.
            addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    val holder = binding!!.recyclerView.run {
                        findContainingItemView(view)?.let { getChildViewHolder(it) }
                    }
                    if (holder is PlayableViewHolder) {
                        holder.stopPlayback()
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            })
        }

        binding!!.swipeRefreshLayout.apply {
            // The spinner is not cleared here; the loaderStates collector sets isRefreshing from
            // each new state.
            setOnRefreshListener { viewModel.refresh() }

            setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
            setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)

            setSwipeAnimations(configuration.logoAnimationFrames)
        }

        // The LCE view observes the view lifecycle, not the fragment's, so it stops observing when
        // the view is destroyed.
        viewLifecycleOwner.lifecycle.addObserver(binding!!.lceView)

        viewLifecycleOwner.lifecycleScope.launch {
            // Data is submitted only while resumed. Collection is cancelled on pause and started
            // again on the next resume.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.loaderData.collectLatest {
                    loaderAdapter.submitLoaderData(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.loaderStates.collectLatest {
                        // This collector has no distinctUntilChanged, so every emission, repeats
                        // included, updates canLoadMore.
                        loaderAdapter.canLoadMore = !it.isLoading()
                    }
                }

                launch {
                    viewModel.loaderStates.distinctUntilChanged().collectLatest {
                        val sourceState = it.sourceState
                        val refreshState = it.refreshNetworkState
                        val appendState = it.appendNetworkState

                        // A reload shows full-screen progress, and a non-reload load shows only
                        // the swipe spinner. For example, refreshState Loading with isReload false
                        // gives showSwipeRefresh true and showProgress false, so the spinner
                        // appears over Content(false).
                        val showProgress = sourceState is LoaderState.Loading && sourceState.isReload
                            || refreshState is LoaderState.Loading && refreshState.isReload
                        val showSwipeRefresh = sourceState is LoaderState.Loading && !sourceState.isReload
                            || refreshState is LoaderState.Loading && !refreshState.isReload

                        // Only a failed refresh leads to Empty or Error, chosen by EmptyPageError.
                        // Loading and NotLoading share one rule, so a reloading sourceState still
                        // shows progress while refresh is NotLoading.
                        when(refreshState) {
                            is LoaderState.Failed -> {
                                binding!!.swipeRefreshLayout.isRefreshing = showSwipeRefresh

                                binding!!.lceView.setState(if (refreshState.error is EmptyPageError) {
                                    LCEView.State.Empty
                                } else {
                                    LCEView.State.Error
                                })
                            }
                            is LoaderState.Loading -> {
                                binding!!.swipeRefreshLayout.isRefreshing = showSwipeRefresh
                                binding!!.lceView.setState(if (showProgress)
                                    LCEView.State.Loading
                                else
                                    LCEView.State.Content(false))
                            }
                            is LoaderState.NotLoading -> {
                                binding!!.swipeRefreshLayout.isRefreshing = showSwipeRefresh
                                binding!!.lceView.setState(if (showProgress)
                                    LCEView.State.Loading
                                else
                                    LCEView.State.Content(false))
                            }
                        }

                        // Append Loading and Failed each map to their own footer state, and every
                        // other append state maps to a third.
                        footerAdapter.setState(
                            when(appendState) {
                                is LoaderState.Loading -> 2
                                is LoaderState.Failed -> 1
                                else -> 4
                            }
                        )
                    }
                }

                launch {
                    viewModel.scrollToTopEvent.collectLatest {
                        // Uses the fragment's layoutManager field to jump to item 0 with no
                        // offset.
                        layoutManager?.scrollToPositionWithOffset(0, 0)
                    }
                }

                launch {
                    // Uses collect rather than collectLatest, so each event is handled in full
                    // even when a new one follows at once.
                    viewModel.subsiteEvent.collect { id ->
                        val navController = findNavController()
                        val directions = GraphsDirections.toSubsite(id)
                        navController.navigateTo(directions)
                    }
                }

                launch {
                    viewModel.osnovaLinkEvent.collect { url ->
                        Main.openOsnovaLink(requireContext(), url, true)
                    }
                }

                launch {
                    viewModel.copyLinkEvent.collect { url ->
                        ShareHelper.copyDecodedUrl(requireContext(), url) { message ->
                            showSnackbar(
                                Text.Resource(message),
                                R.drawable.osnova_theme_ic_link_copy
                            )
                        }
                    }
                }

                launch {
                    viewModel.menuEvent.collect { contextMenu ->
                        if (menu == null) {
                            // Anchored to the root view and created at most once per view.
                            menu = OsnovaMenu(binding!!.root)
                        }

                        // Reassigned on every event, so a selection is reported with the
                        // contextMenu of the latest event.
                        menu?.onItemSelected = { item -> viewModel.onMenuItemSelected(contextMenu, item) }
                        menu?.show(contextMenu.anchor, contextMenu.items)
                    }
                }

                launch {
                    viewModel.externalLinkEvent.collect { url ->
                        context?.openExternalLink(url)
                    }
                }

                launch {
                    viewModel.pushSuggestionEvent.collect { value ->
                        (pushSuggestionApi as PushSuggestionApiImpl).showDialogIfNeeded(
                            parentFragmentManager,
                            value
                        )
                    }
                }

                launch {
                    // The event's value is ignored, and the dialog type is always LIKE.
                    viewModel.likePushSuggestionEvent.collect {
                        (pushSuggestionApi as PushSuggestionApiImpl).showDialogIfNeeded(
                            parentFragmentManager,
                            PushSuggestionType.LIKE
                        )
                    }
                }
            }
        }

        // Each delegate is given the same view model and is set up again whenever the view is
        // created.
        setupPostShareMenuDelegate(viewModel)
        setupPostActionsDelegate(viewModel)
        setupSnackbarDelegate(viewModel)
        setupDonationDelegate(viewModel)
        setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.Bookmarks)
    }

    /**
     * Shown with the bottomNavigation id as its anchor. The copy-link event uses it to confirm the
     * copy.
     */
    internal fun showSnackbar(text: Text.Resource, @DrawableRes iconResId: Int?) {
        showSnackbarWithDefaultDuration(
            requireContext().createSnackbarItems(text, iconResId),
            R.id.bottomNavigation
        )
    }

    inner class PlaybackScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The event takes the fragment's layoutManager, not the RecyclerView's.
            val event = ScrollEvent(recyclerView, layoutManager)

            // Scrolls while the view is not resumed leave the index unchanged, and the next
            // resumed scroll recalculates it.
            if (recyclerView.isViewResumed().booleanOrFalse()) {
                val playingIndexBeforeCalculation = scrollCalculator.calculateScroll(event)

                // The order matters because currentPlayableViewHolder reads currentPlayingIndex.
                // The old holder must be stopped before the field changes. For example, a change
                // from 2 to 5 stops the holder at 2, stores 5, then starts the holder at 5.
                if (playingIndexBeforeCalculation != currentPlayingIndex) {
                    // stop playback of the holder at the old index
                    currentPlayableViewHolder?.stopPlayback()

                    // remember the new playing index
                    currentPlayingIndex = playingIndexBeforeCalculation

                    // start playback of the holder at the new index
                    currentPlayableViewHolder?.startPlayback()
                }
            }
        }
    }
}
