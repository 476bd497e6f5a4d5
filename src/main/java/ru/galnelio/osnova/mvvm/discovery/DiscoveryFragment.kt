/*
 * Hosts a toolbar and a child search screen, turning toolbar events into writes on this fragment's
 * view model (search mode, active flag and text) and into calls on the child's view model. While
 * the view is started it collects the view model state and pushes search text, toolbar state and
 * search-container visibility to the view. The binding and child reference exist only between view
 * creation and onDestroyView, so callbacks that dereference them with !! must arrive inside that
 * window. Result listeners on the child manager are registered in onViewCreated and cleared again
 * when the view is destroyed.
 */
package ru.galnelio.osnova.mvvm.discovery

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.discovery.DiscoveryResultHandler
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.core_utils.view.ktx.setVisibleAnimated
import ru.galnelio.osnova.databinding.FragmentDiscoveryBinding
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.DiscoverySearchFragment
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.onResetSearchRequested
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.onSubmitSearchClicked
import ru.galnelio.osnova.mvvm.discovery.view.DiscoveryToolbar

class DiscoveryFragment : Hilt_DiscoveryFragment() {
    /**
     * Keys under which the child search screen sends results through this fragment's child
     * fragment manager.
     */
    companion object {
        const val REQUEST_SEARCH_KEY = "search-result-key"
        const val REQUEST_ON_SEARCH_KEY = "on-search-request-key"
    }

    /**
     * Navigation payload, Parcelable so it fits in a Bundle: plain discovery, or search with a
     * starting query.
     */
    sealed interface Data : Parcelable {
        @Parcelize
        data object Discovery : Data

        @Parcelize
        data class Search(val query: String) : Data
    }

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    internal var binding: FragmentDiscoveryBinding? = null
    /**
     * Filled in onViewCreated from the search container; each toolbar callback that forwards to
     * the child relies on it being set.
     */
    private var searchFragment: DiscoverySearchFragment? = null

    internal val viewModel by viewModels<DiscoveryViewModel>()

    private val toolbarListener = object : DiscoveryToolbar.Listener {
        // Leaves search completely: turns search mode off, empties the text and asks the child to
        // reset.
        override fun onResetSearchRequested() {
            val viewModel = viewModel
            viewModel.searchMode.value = false
            viewModel.searchText.value = ""
            searchFragment!!.viewModel.onResetSearchRequested()
        }

        // Unlike a reset, this keeps search mode as it is and only empties the text.
        override fun onClearSearchRequested() {
            viewModel.searchText.value = ""
            searchFragment!!.viewModel.onResetSearchRequested()
        }

        override fun onSearchOpened() {
            viewModel.searchMode.value = true
            viewModel.searchActive.value = true
        }

        // The child's query is updated before the text is mirrored in this fragment's view model.
        override fun onSearchTextChanged(text: String) {
            searchFragment!!.viewModel.query.update { text }
            viewModel.searchText.value = text
        }

        override fun onSubmitSearchClicked() {
            searchFragment!!.viewModel.onSubmitSearchClicked()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDiscoveryBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Listeners were tied to the fragment's lifecycle, not the view's, so they are removed
        // here to keep them from firing against a null binding.
        childFragmentManager.clearFragmentResultListener(REQUEST_SEARCH_KEY)
        childFragmentManager.clearFragmentResultListener(REQUEST_ON_SEARCH_KEY)

        searchFragment = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.toolbar.setListener(toolbarListener)

        // The listener returns the insets unchanged, so nothing is consumed at this level.
        WCompatUtil.Builder(view, binding!!.root).apply {
            insetsListener = object : WCompatUtil.OnApplyWindowInsets {
                override fun onApplyInsets(v: View, insets: WindowInsetsCompat) = insets
            }
        }.apply()

        // Looks up the fragment placed in the container view.
        searchFragment = binding!!.fragmentSearchContainer.getFragment()
        // The search screen, a child of this one, sets its results on this fragment's child manager:
        // a query picked there shows in the toolbar, and a search it starts takes the focus off the field.
        childFragmentManager.setFragmentResultListener(REQUEST_SEARCH_KEY, this, DiscoveryResultHandler(this, 0)::invoke)
        childFragmentManager.setFragmentResultListener(REQUEST_ON_SEARCH_KEY, this, DiscoveryResultHandler(this, 1)::invoke)

        // Collect the screen state only while the view is at least started
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted when it
            // returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect { state ->
                        if (state is DiscoveryViewModel.State.Search) {
                            binding!!.toolbar.setSearchText(state.searchText)
                        }

                        binding!!.toolbar.setToolbarState(state.toolbarState)

                        val isSearch = state is DiscoveryViewModel.State.Search
                        // For example, a Search state shows the container with an animation, and
                        // any other state hides it.
                        binding!!.fragmentSearchContainer.setVisibleAnimated(isSearch)
                    }
                }
            }
        }
    }
}
