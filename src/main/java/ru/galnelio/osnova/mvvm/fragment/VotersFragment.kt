/*
 * Shows a paged list of voters, with the vote count in the toolbar subtitle, pull-to-refresh, a
 * loading, error and empty view, and navigation to a subsite when one is clicked. The view model
 * is built by an injected factory from the fragment arguments, which newInstance fills.
 * onViewCreated binds the layout and wires insets, the toolbar, refresh and the list. It then
 * starts collectors on the view lifecycle scope: paging data flows into the adapter, and the
 * adapter's load states drive the LCE view and the refresh spinner. The binding exists only
 * between onViewCreated and onDestroyView.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.view.fragment.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.map
import androidx.recyclerview.widget.DefaultItemAnimator
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.paging.PagingFooterAdapter
import ru.galnelio.osnova.adapter.paging.PagingItemDecoration
import ru.galnelio.osnova.adapter.paging.PagingListAdapter
import ru.galnelio.osnova.databinding.FragmentLceBinding
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.ktx.launchWhenCreated
import ru.galnelio.osnova.ktx.pluralize
import ru.galnelio.osnova.mvvm.model.VotersModel
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.LCEView

@AndroidEntryPoint(BaseFragment::class)
class VotersFragment : Hilt_VotersFragment(R.layout.fragment_lce) {
    @Inject
    lateinit var factory: VotersModel.Factory

    /**
     * requireArguments throws if no arguments were set, so the fragment must be created through
     * newInstance or otherwise given a bundle.
     */
    private val viewModel by viewModels<VotersModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return factory.create(requireArguments()) as T
            }
        }
    }

    @Inject lateinit var configuration: OsnovaConfiguration

    private var _binding: FragmentLceBinding? = null

    /**
     * Throws if read before onViewCreated or after onDestroyView, which is why onBackPressed
     * checks the backing field first.
     */
    private val binding get() = _binding!!

    /**
     * Held by the fragment rather than the view, so the same adapter and its loaded pages are
     * reused when the view is recreated.
     */
    private val pagingAdapter by lazy { PagingListAdapter() }

    /**
     * Returns false when there is no view, leaving the back press to the caller. Otherwise it
     * consumes the press by scrolling to the top and resetting the toolbar listener.
     */
    override fun onBackPressed(): Boolean {
        if (_binding == null) {
            return false
        }

        binding.recyclerView.scrollToPosition(0)
        binding.toolbar.listener.reset()

        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Removes the toolbar's scroll listener, added in onViewCreated, before the binding is
        // dropped.
        binding.recyclerView.clearOnScrollListeners()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so the binding is set here.
        binding.toolbar.listener.attach()
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentLceBinding.bind(view)

        // The bottom margin follows the system bar inset. The insets are returned unchanged so
        // child views still receive them.
        binding.root.setWindowInsetsListener { v, insets ->
            (v.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom

            insets
        }

        binding.toolbar.apply {
            setWindowInsetsListener { v, insets ->
                val params = v.layoutParams as ViewGroup.MarginLayoutParams
                val context = requireContext()
                // The top margin comes from the platform status bar height resource, not from the
                // insets. It falls back to 0 when that resource is not found.
                val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                params.topMargin = if (resourceId > 0) {
                    context.resources.getDimensionPixelSize(resourceId)
                } else {
                    0
                }

                insets
            }

            setTitleRes(R.string.action_loading)
            setNavigationIcon(
                DrawableHelper.getTintedDrawable(
                    requireContext(), R.drawable.osnova_theme_ic_nav_back,
                    R.color.osnova_theme_skins_ButtonPrimaryDefault
                )
            )
            setNavigationIconClickListener { navigateBack() }
            // Tapping the toolbar acts like back: scroll to the top and reset.
            setOnClickListener { onBackPressed() }
        }

        binding.lceView.apply {
            setLoadingType(LCEView.LoadingType.ProgressBar)
            // The retry action on the error or empty state reloads from the first page.
            setMessages(R.string.error_loading_wrong, R.string.message_voters_list_empty) {
                pagingAdapter.refresh()
            }
        }

        binding.swipeRefreshLayout.apply {
            setOnRefreshListener { pagingAdapter.refresh() }
            setSwipeAnimations(configuration.isSwipeAnimationsEnabled())
            setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
            setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)
        }

        binding.recyclerView.apply {
            // The footer retries only a failed append through the adapter's retry.
            adapter = pagingAdapter.withLoadStateFooter(PagingFooterAdapter(pagingAdapter::retry))
            itemAnimator = DefaultItemAnimator()
            addOnScrollListener(binding.toolbar.listener)

            addItemDecoration(PagingItemDecoration(requireContext()))
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.voters.collectLatest {
                // Each item is cast to ListItem to fit the adapter's type. collectLatest drops a
                // pending submission when a newer PagingData arrives.
                pagingAdapter.submitData(it.map { item -> item as ListItem })
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            pagingAdapter.loadStateFlow.collectLatest {
                binding.lceView.updateLoadStates(it, pagingAdapter.errorState()) { }

                // The spinner is stopped once refresh is NotLoading or Error, whether the refresh
                // was started by a swipe or not.
                if (it.refresh !is LoadState.Loading) {
                    binding.swipeRefreshLayout.setRefreshing(false)
                }
            }
        }

        viewModel.votersCount.onEach {
            // A null count is shown as 0 and pluralized with the votes_plural string array.
            val text = (it ?: 0).pluralize(resources.getStringArray(R.array.votes_plural))
            binding.toolbar.setSubtitleText(text)
        }.launchWhenCreated(viewLifecycleOwner.lifecycleScope)

        viewModel.getSubsiteClicks().onEach {
            findNavController().navigate(GraphsDirections.toSubsite(it))
        }.launchWhenCreated(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        /**
         * The bundle keys "contentId" and "type" form the arguments handed to the view model
         * factory.
         */
        fun newInstance(contentId: Int, type: Int) = VotersFragment().apply {
            arguments = bundleOf("contentId" to contentId, "type" to type)
        }
    }
}
