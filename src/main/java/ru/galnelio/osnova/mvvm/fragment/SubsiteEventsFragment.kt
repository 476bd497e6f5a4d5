/*
 * Shows a subsite's event list in a RecyclerView, driven by a SubsiteEventsModel built for the
 * subsite id that newInstance passes in. View setup starts the first load(true) and feeds the
 * model's items into the adapter. When a downward scroll reaches the end of the list, it calls
 * load(false). The canLoadMore flag is shared by the scroll listener and the model's
 * canLoadMoreEvent, and it blocks repeat requests until the model sets it again.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.osnova.view.fragment.BaseFragment
import android.os.Bundle
import android.view.View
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
import ru.galnelio.osnova.livedata.EventObserver
import ru.galnelio.osnova.mvvm.model.SubsiteEventsModel
import ru.galnelio.osnova.view.activity.AppLinksActivity
import ru.galnelio.osnova.view.widget.recyclerview.CustomLayoutManager

@AndroidEntryPoint(BaseFragment::class)
class SubsiteEventsFragment : Hilt_SubsiteEventsFragment(R.layout.fragment_list_inside) {

    @Inject
    lateinit var factory: SubsiteEventsModel.Factory

    // Read lazily from the fragment arguments under the property's name
    private val subsiteId: Int by SubsiteEventsArgumentDelegate().provideDelegate(this, SubsiteEventsFragment::subsiteId)

    /**
     * Non-null only between onViewCreated and onDestroyView; fragmentBinding throws outside that
     * window.
     */
    private var binding: FragmentListInsideBinding? = null
    /**
     * The injected factory builds the model from subsiteId, so the arguments must hold that key
     * before the model is first accessed.
     */
    private val viewModel: SubsiteEventsModel by viewModels { object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create5(subsiteId) as T
    } }

    private val fragmentBinding get() = binding!!

    private val adapter by lazy { OsnovaListAdapter() }
    /**
     * Cleared when the scroll listener calls load(false) and set only by canLoadMoreEvent, so no
     * second scroll request goes out until the model posts a new value.
     */
    private var canLoadMore = true

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter belongs to the fragment and outlives the view, so it is detached from the
        // list here; this must run before binding is nulled, or fragmentBinding would throw.
        adapter.stopScrolling()
        fragmentBinding.list.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentListInsideBinding.bind(view)
        val layoutManager = CustomLayoutManager(requireContext())
        fragmentBinding.list.apply {
            adapter = this@SubsiteEventsFragment.adapter
            itemAnimator = null
            setLayoutManager(layoutManager)
            addItemDecoration(AppItemDecoration(requireContext()))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var firstVisibleItem = 0
                private var visibleItemCount = 0
                private var totalItemCount = 0

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Upward and purely horizontal scrolls never trigger a load.
                    if (dy <= 0) return

                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                    // Fires once the last item is on screen: with 5 children, first visible item
                    // 15 and 20 items in total, 5 + 15 >= 20 calls load(false).
                    if (canLoadMore && (visibleItemCount + firstVisibleItem >= totalItemCount)) {
                        canLoadMore = false
                        viewModel.load(false)
                    }
                }
            })
        }

        bindViewModel(viewModel)
        // Only this first call passes true; every later request, from scrolling or from
        // statusEvent, passes false.
        viewModel.load(true)
        viewModel.items().observe(viewLifecycleOwner, Observer<List<OsnovaListItem>> {
            adapter.submitList(it, true)
        })

        // Any status event goes to cancelLoading, whatever its Boolean value.
        viewModel.statusEvent()
            .observe(viewLifecycleOwner, EventObserver<Boolean> { cancelLoading() })
        viewModel.canLoadMoreEvent()
            .observe(viewLifecycleOwner, EventObserver { canLoadMore = it })
        viewModel.scrollEvent
                .observe(viewLifecycleOwner, EventObserver {
                    // The event value is passed to openEntry as its string form.
                    AppLinksActivity.openEntry(requireContext(), "$it")
                })
    }

    /**
     * Makes the same load(false) call as the scroll listener.
     */
    fun cancelLoading() = viewModel.load(false)

    companion object {
        // Stores subsiteId under the property's own name, which is the key
        // SubsiteEventsArgumentDelegate reads back.
        fun newInstance(subsiteId: Int) = SubsiteEventsFragment().apply {
            arguments = bundleOf(
                SubsiteEventsFragment::subsiteId.name to subsiteId
            )
        }
    }

}
