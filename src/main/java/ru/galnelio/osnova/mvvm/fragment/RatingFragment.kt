/*
 * Shows a ranked list for the sorting tag passed in the fragment arguments. Rows from the ratings
 * repository go to the view model's updateScreen, and the view model's item stream fills the
 * adapter. A tapped row navigates to its subsite through the navigation bus. The binding is valid
 * only between onViewCreated and onDestroyView.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.OsnovaListAdapter
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.FragmentListInsideBinding
import ru.galnelio.osnova.mvvm.model.RatingModel
import ru.galnelio.osnova.storage.RatingsRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.view.widget.recyclerview.CustomLayoutManager

class RatingFragment : Hilt_RatingFragment(R.layout.fragment_list_inside) {

    companion object {
        /**
         * The bundle key must stay "sortingTag", because ArgumentDelegate looks values up by the
         * property name sortingTag.
         */
        fun newInstance(sortingTag: String): RatingFragment {
            return RatingFragment().apply {
                arguments = bundleOf(
                    "sortingTag" to sortingTag
                )
            }
        }
    }

    @Inject
    lateinit var ratingsRepo: RatingsRepo

    @Inject
    lateinit var navigationEventBus: NavigationEventBus

    private var _binding: FragmentListInsideBinding? = null

    /**
     * Throws if touched while no view exists, so only view-lifecycle callbacks may use it.
     */
    private val binding get() = _binding!!

    /**
     * Read once, on first access; requireArguments throws if the fragment was built without a
     * bundle, and a missing key gives null.
     */
    val sortingTag by ArgumentDelegate()

    private val viewModel by viewModels<RatingModel>()

    private val adapter by lazy { OsnovaListAdapter() }

    override fun onBackPressed(): Boolean {
        // Back may arrive while no view exists; returning false leaves the event unhandled.
        if (_binding == null) return false
        // While tracking is visible, back scrolls to the top and hides tracking, consuming the
        // event.
        return if (binding.tracking.listener.isTrackingVisible) {
            binding.list.scrollToPosition(0)
            binding.tracking.listener.hideTracking()
            true
        } else {
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before the binding is cleared, because the next line still reads it.
        adapter.stopScrolling()
        binding.list.adapter = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        binding.tracking.listener.showTracking()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentListInsideBinding.bind(view)

        with(binding.list) {
            adapter = this@RatingFragment.adapter
            // Animations start off; each items emission then turns them on or off.
            itemAnimator = null
            layoutManager = CustomLayoutManager(requireContext())
            addOnScrollListener(binding.tracking.listener)
            addItemDecoration(AppItemDecoration(requireContext()))
        }

        bindViewModel(viewModel)
        // A tapped row opens its subsite.
        viewModel.selectedSubsite.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { id ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // Launched in the view's scope, so it is cancelled when the view is destroyed.
                    navigationEventBus.navigate(ScreenData.ByNavDirections(GraphsDirections.toSubsite(id)))
                }
            }
        }

        viewModel.itemsLiveData.distinctUntilChanged().observe(viewLifecycleOwner) { items ->
            binding.list.run {
                itemAnimator = if (items.animated) DefaultItemAnimator() else null
            }
            adapter.setItems(items.list.filterIsInstance<OsnovaListItem>())
        }

        // With no tag, nothing is observed and the list gets no repository data.
        sortingTag?.also { tag ->
            ratingsRepo.getRatingsByTagAndTab(RepoTags.ratings, tag)
                .distinctUntilChanged()
                .observe(viewLifecycleOwner) { list ->
                    viewModel.updateScreen(list)
                }
        }
    }

}
