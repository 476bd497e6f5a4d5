/*
 * Shows a paged, refreshable list of posts in an LCE view, with a loader adapter and a retry
 * footer joined in one RecyclerView. On every scroll a ScrollCalculator picks the item to play and
 * playback moves there; pause stops it and resume starts it again after layout. While the view is
 * started, one collector feeds list data to the loader adapter, another maps the loader state onto
 * the swipe spinner, the LCE view and the footer, and the rest turn view-model events into
 * navigation, links, push dialogs and post menus. Anything that reads binding must run between
 * onCreateView and onDestroyView, which clears it.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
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
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.feature_analytics.Referrer
import ru.galnelio.feature_push_dialog.PushSuggestionApi
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.LoaderAdapter
import ru.galnelio.osnova.adapter.LoaderFooterAdapter
import ru.galnelio.osnova.adapter.paging.EmptyPageError
import ru.galnelio.osnova.databinding.FragmentLceInnerBinding
import ru.galnelio.osnova.delegate.donation.ktx.setupDonationDelegate
import ru.galnelio.osnova.delegate.postActions.ktx.setupPostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.ktx.setupPostShareMenuDelegate
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.exoplayer.scroll.ScrollCalculator
import ru.galnelio.osnova.exoplayer.scroll.ScrollEvent
import ru.galnelio.osnova.ktx.navigateTo
import ru.galnelio.osnova.loader.LoaderState
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog
import ru.galnelio.osnova.view.LCEView
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu
import ru.galnelio.osnova.view.widget.recyclerview.CustomLinearLayoutManager

/**
 * The bookmarks screen's reactions tab: the posts the current subsite reacted to, paged by
 * [BookmarkReactionsViewModel.reactionsLoader]. Videos in view play as the list scrolls.
 */
@AndroidEntryPoint(Fragment::class)
class BookmarkReactionsFragment : Hilt_BookmarkReactionsFragment() {
    /**
     * Used only by the push-suggestion collector, which passes it the parent fragment manager.
     */
    @Inject lateinit var pushSuggestionApi: PushSuggestionApi

    /**
     * Scoped to this fragment, so the loader and its state outlive view recreation.
     */
    val viewModel: BookmarkReactionsViewModel by viewModels()

    /**
     * Null before onCreateView and after onDestroyView; the !! reads assume the view exists.
     */
    private var binding: FragmentLceInnerBinding? = null
    /**
     * Built on the first post menu and reused; cleared with the view so the next view builds one
     * on its own root.
     */
    private var menu: OsnovaMenu? = null
    /**
     * A new instance is made in each onViewCreated; the playback listener reads this field, not
     * the list's.
     */
    var layoutManager: CustomLinearLayoutManager? = null

    private val scrollCalculator = ScrollCalculator()
    /** The layout position of the playing item; Int.MIN_VALUE while nothing plays. */
    var playbackPosition = Int.MIN_VALUE

    /**
     * No holder is stored: each call looks one up again from playbackPosition in the current list.
     */
    fun currentPlayableViewHolder(): PlayableViewHolder? =
        ScrollCalculator.findPlayableViewHolder(playbackPosition, binding?.recyclerView)

    /**
     * Both adapters are fragment fields, so one instance serves every view this fragment creates;
     * reaching the list's end asks the loader to append.
     */
    val loaderAdapter = lazy { LoaderAdapter().apply { loadMoreListener = { viewModel.reactionsLoader.append() } } }
    val footerAdapter = lazy { LoaderFooterAdapter().apply { retryListener = { viewModel.reactionsLoader.retry() } } }

    /**
     * Inflated without a parent; the binding is kept until onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLceInnerBinding.inflate(inflater, null, false).also { binding = it }.root

    override fun onDestroyView() {
        // The scroll listeners are removed while the binding still exists, because the playback
        // listener refers back to this fragment.
        binding!!.recyclerView.clearOnScrollListeners()
        binding = null
        menu = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the posted start in onResume, so video never plays while the tab is paused.
        currentPlayableViewHolder()?.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        // The divider's listener is the one added to the list as a scroll listener, so it is
        // refreshed again on every resume.
        binding!!.toolbarDividerView.listener.refresh()
        viewModel.analyticsManager.referrer.update(Referrer.Type.BOOKMARKS)
        // Posted so the holder at playbackPosition exists after the pending layout pass.
        view?.post { currentPlayableViewHolder()?.startPlayback() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same instance is given to the list and to the playback listener's ScrollEvent.
        layoutManager = CustomLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding!!.lceView.setLoadingType(LCEView.LoadingType.EntriesMock)
        binding!!.lceView.setErrorsAndActions(
            LCEView.Errors(
                errorMessage = R.string.error_loading_data,
                emptyMessage = R.string.bookmarks_empty_placeholder,
                emptyButtonText = null
            ),
            { viewModel.reactionsLoader.retry() },
            null
        )
        binding!!.recyclerView.apply {
            adapter = ConcatAdapter(loaderAdapter.value, footerAdapter.value)
            itemAnimator = null
            // Qualified with the fragment, since inside apply a bare layoutManager is the
            // RecyclerView's own property.
            layoutManager = this@BookmarkReactionsFragment.layoutManager
            addOnScrollListener(binding!!.toolbarDividerView.listener)
            addItemDecoration(AppItemDecoration(requireContext()))
            // Example: if the calculator's index moves from 3 to 5, the holder at 3 stops,
            // playbackPosition becomes 5 and the holder at 5 starts; while it stays 5 nothing
            // changes.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // The item chosen by the scroll calculator plays; the one before it stops.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val index = scrollCalculator.calculateScroll(ScrollEvent(recyclerView, this@BookmarkReactionsFragment.layoutManager))
                    if (index != playbackPosition) {
                        currentPlayableViewHolder()?.stopPlayback()
                        playbackPosition = index
                        currentPlayableViewHolder()?.startPlayback()
                    }
                }
            })
        }
        // The spinner is turned off again by the state collector once the refresh is no longer
        // loading.
        binding!!.swipeRefreshLayout.setOnRefreshListener { viewModel.reactionsLoader.refresh() }
        viewLifecycleOwner.lifecycle.addObserver(binding!!.lceView)

        viewLifecycleOwner.lifecycleScope.launch {
            // Every collector below is cancelled when the view stops and starts again when it is
            // started.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.reactionsData.collectLatest { loaderAdapter.value.submitLoaderData(it) } }
                launch {
                    viewModel.reactionsLoader.state.filterNotNull().collectLatest {
                        val refresh = it.refreshNetworkState
                        // canLoadMore stays false while any load is in progress.
                        loaderAdapter.value.canLoadMore = !it.isLoading()
                        // The swipe spinner shows over content; a reload shows the full-screen loader.
                        binding!!.swipeRefreshLayout.isRefreshing = refresh is LoaderState.Loading && !refresh.isReload
                        // Example: a failed refresh with EmptyPageError shows Empty, any other
                        // failure shows Error, a reload shows Loading, and a non-reload refresh
                        // keeps Content with the swipe spinner on.
                        binding!!.lceView.setState(
                            when {
                                refresh is LoaderState.Failed ->
                                    if (refresh.error is EmptyPageError) LCEView.State.Empty else LCEView.State.Error
                                refresh is LoaderState.Loading && refresh.isReload -> LCEView.State.Loading
                                else -> LCEView.State.Content(false)
                            }
                        )
                        // The footer's state comes only from the append state; anything neither
                        // loading nor failed maps to 4.
                        footerAdapter.value.setState(
                            when (it.appendNetworkState) {
                                is LoaderState.Loading -> 2
                                is LoaderState.Failed -> 1
                                else -> 4
                            }
                        )
                    }
                }
                launch { viewModel.pendingActionsStateFlow.collect { findNavController().navigateTo(it) } }
                launch { viewModel.navigationFlow.collect { Main.openOsnovaLink(requireContext(), it, true) } }
                launch { viewModel.pushSuggestionFlow.collect { pushSuggestionApi.showDialogIfNeeded(parentFragmentManager, it) } }
                // showPostMenu suspends on a database read, so the next menu event waits until
                // this one has been handled.
                launch { viewModel.menuEventsStateFlow.collect { (id, point) -> showPostMenu(id, point) } }
            }
        }

        // Each delegate is given the view model; they are set up once per view, after the
        // collectors.
        setupPostShareMenuDelegate(viewModel)
        setupPostActionsDelegate(viewModel)
        setupSnackbarDelegate(viewModel)
        setupDonationDelegate(viewModel)
    }

    // The post menu's items depend on the post's author and whether it takes donations.
    private suspend fun showPostMenu(id: Int, point: android.graphics.Point) {
        // An entry missing from storage gives author id 0 and no donations in the call below.
        val entry = viewModel.entriesRepo.dao.getMiniEntry(id, viewModel.reactionsTag())
        val items = viewModel.postMenuItemsProvider.provide(
            entry?.author?.id ?: 0, PostMenuItemsProvider.Type.FEED, entry?.subsite?.isDonationsEnabled == true
        )
        val menu = menu ?: OsnovaMenu(binding!!.root).also { menu = it }
        // Replaced on every show, so the callback always carries the id of the post whose menu is
        // open; ids other than the four below do nothing.
        menu.onItemSelected = { item ->
            when (item) {
                101 -> findNavController().navigateTo(GraphsDirections.toComplaintPostDialog(id, ComplaintDialog.Type.POST))
                102 -> viewModel.onDonationsListClicked(id)
                103 -> viewModel.showUserReactions(id)
                104 -> viewModel.onCopyPostUrlClicked(id)
            }
        }
        menu.show(point, items)
    }
}
