/*
 * Shows a paged list of items for one subsite. The subsite id travels in the fragment's arguments
 * and feeds a view model built by an injected factory. onViewCreated binds the layout, wires the
 * list and its scroll listener, asks the view model for a first load, then observes items, a
 * can-load flag and errors. The scroll listener and the canLoadEvent observer share canLoadMore:
 * reaching the end clears it and requests more, and only the view model's event sets it again.
 * onDestroyView drops the adapter and binding, so binding must not be read after it.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.osnova.view.fragment.BaseFragment
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.OsnovaListAdapter
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.FragmentListInsideBinding
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.livedata.EventObserver
import ru.galnelio.osnova.mvvm.model.SubsiteJobsModel
import ru.galnelio.osnova.view.activity.AppLinksActivity
import ru.galnelio.osnova.view.widget.recyclerview.CustomLayoutManager

@AndroidEntryPoint(BaseFragment::class)
class SubsiteJobsFragment : Hilt_SubsiteJobsFragment(R.layout.fragment_list_inside) {
    @Inject
    lateinit var factory: SubsiteJobsModel.Factory

    private val subsiteId by lazy {
        // newInstance stores the id under this key, so a fragment created without that argument
        // fails here on first use.
        requireArguments().get("subsiteId") as Int
    }
    private val viewModel: SubsiteJobsModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The cast is unchecked and holds only while viewModels asks for SubsiteJobsModel.
                return factory.create(subsiteId) as T
            }
        }
    }

    private val adapter by lazy { OsnovaListAdapter() }
    private var _binding: FragmentListInsideBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    /**
     * Requests another page with the same false argument the scroll listener passes.
     */
    fun stopLoading() {
        viewModel.loadItems(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.stopScrolling()
        // The adapter lives as long as the fragment, so it is detached here to stop it referencing
        // the destroyed list.
        binding.list.adapter = null
        _binding = null
    }

    private var canLoadMore: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentListInsideBinding.bind(view)
        binding.root.setWindowInsetsListener { v, insets ->
            (v.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = insets.systemWindowInsetBottom
            insets
        }

        val layoutManager = CustomLayoutManager(requireContext())

        binding.list.apply {
            adapter = this@SubsiteJobsFragment.adapter
            itemAnimator = null
            this.layoutManager = layoutManager
            addItemDecoration(AppItemDecoration(requireContext()))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var totalItemCount = 0
                private var firstVisibleItem = 0
                private var visibleItemCount = 0

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls can trigger a load.
                    if (dy > 0) {
                        visibleItemCount = layoutManager.childCount
                        totalItemCount = layoutManager.itemCount
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                        // For example, 5 visible children starting at position 15 of 20 items
                        // gives 20 >= 20, so one load is requested. Clearing the flag blocks
                        // repeat requests until canLoadEvent sets it again.
                        if (canLoadMore && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            canLoadMore = false
                            viewModel.loadItems(false)
                        }
                    }
                }
            })
        }

        bindViewModel(viewModel)
        // true marks the initial load, while later loads pass false.
        viewModel.loadItems(true)
        viewModel.items.observe(viewLifecycleOwner, Observer<List<OsnovaListItem>> {
            adapter.submitList(it, true)
        })
        viewModel.events.observe(viewLifecycleOwner, EventObserver { })
        viewModel.canLoadEvent.observe(viewLifecycleOwner, EventObserver { canLoadMore = it })
        viewModel.errorEvent.observe(viewLifecycleOwner, EventObserver {
            // Each error's string form is handed to AppLinksActivity.openEntry with this
            // fragment's context.
            AppLinksActivity.openEntry(requireContext(), it.toString())
        })
    }

    companion object {
        /**
         * Building the fragment here puts subsiteId into its arguments, where the lazy subsiteId
         * reads it.
         */
        fun newInstance(subsiteId: Int): SubsiteJobsFragment {
            return SubsiteJobsFragment().apply {
                arguments = bundleOf("subsiteId" to subsiteId)
            }
        }
    }
}
