/*
 * Lists a subsite's comments in a RecyclerView fed by SubsiteCommentsModel, which is built from
 * the subsiteId and sort arguments. The list adapter lives as long as the fragment and pages
 * through commentsLoader, while binding and layoutManager exist only between onViewCreated and
 * onDestroyView. Toasts, link opens and snackbars are collected only while the view is started,
 * and playback of the current playable row stops on pause.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.ktx.showSnackbarWithDefaultDuration
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.adapter.ListAdapterWithFooter
import ru.galnelio.osnova.databinding.FragmentListInsideBinding
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.exoplayer.scroll.ScrollCalculator
import ru.galnelio.osnova.mvvm.model.SubsiteCommentsModel
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.widget.recyclerview.CustomLinearLayoutManager

/**
 * The comments tab of a subsite: its comments in the order of the "sort" argument, loaded by
 * SubsiteCommentsModel like SubsiteEntriesFragment loads the posts tab.
 */
@AndroidEntryPoint(BaseFragment::class)
class SubsiteCommentsFragment : Hilt_SubsiteCommentsFragment(R.layout.fragment_list_inside), SubsiteChildFragment {

    @Inject
    lateinit var factory: SubsiteCommentsModel.Factory

    // Argument keys match the property names
    private val subsiteId: Int by lazy { requireArguments().getInt("subsiteId") }
    /**
     * A missing key reads as 0, and so does a missing subsiteId.
     */
    private val sort: Int by lazy { requireArguments().getInt("sort") }

    /**
     * The factory ignores modelClass and always builds a SubsiteCommentsModel for this fragment's
     * subsite and sort. The cast holds only because viewModels asks for that class.
     */
    val viewModel: SubsiteCommentsModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(subsiteId, sort) as T
        }
    }

    private var binding: FragmentListInsideBinding? = null
    /**
     * Built on first use in onViewCreated and kept for the fragment's life, so a recreated view
     * reattaches the same adapter. Reaching its footer calls the loader's loadMore.
     */
    private val listAdapter by lazy { ListAdapterWithFooter().apply { onLoadMore = viewModel.commentsLoader::loadMore } }
    var layoutManager: CustomLinearLayoutManager? = null
    /** Int.MIN_VALUE until a playable position has been picked. */
    var playingIndex = Int.MIN_VALUE

    /**
     * Returns null while there is no view, because the list is then null.
     */
    fun findPlayableViewHolder(): PlayableViewHolder? =
        ScrollCalculator.findPlayableViewHolder(playingIndex, binding?.list)

    override fun refreshContent() {
        viewModel.commentsLoader.reload(false)
    }

    override fun onBackPressed(): Boolean {
        // Without a view the elvis returns false. Otherwise the list jumps to the top and the
        // press counts as handled, even if the list was already at the top.
        binding?.list?.scrollToPosition(0) ?: return false
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentListInsideBinding.bind(view).also { binding = it }
        layoutManager = CustomLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = listAdapter

        // Every new list is submitted in full, and paging is turned back on.
        viewModel.items.observe(viewLifecycleOwner) { items -> listAdapter.submitItems(-1, items, true).also { listAdapter.canLoadMore = true } }
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors stop when the view drops below STARTED and start again when it
            // returns.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.inAppToastEvents.collect { showInAppToast(it) } }
                launch { viewModel.openLinkEvents.collect { url -> Main.openOsnovaLink(requireContext(), url, true) } }
                // Snackbars are anchored to the bottom navigation view.
                launch { viewModel.snackbarEvents.collect { showSnackbarWithDefaultDuration(it, R.id.bottomNavigation) } }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        findPlayableViewHolder()?.stopPlayback()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is released here.
        listAdapter.release()
        layoutManager = null
        binding = null
    }
}
