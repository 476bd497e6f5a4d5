/*
 * Shows a refreshable, scrollable feed screen with a search field in its toolbar. The view model's
 * network state drives the loading, content and error views, and its items fill the adapter. Tag
 * and link events from the view model open other fragments or links. The binding exists only
 * between onViewCreated and onDestroyView, and every observer is bound to the view lifecycle so
 * none runs after the binding is cleared.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import dagger.hilt.android.AndroidEntryPoint
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.OsnovaListAdapter
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.databinding.FragmentListV2Binding
import ru.galnelio.osnova.ktx.doOnApplyWindowInsets
import ru.galnelio.osnova.ktx.restoreConfiguration
import ru.galnelio.osnova.ktx.showKeyboard
import ru.galnelio.osnova.livedata.EventObserver
import ru.galnelio.osnova.mvvm.model.DiscoveryModel
import ru.galnelio.osnova.mvvm.model.DiscoveryModel.NetworkState.Status
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.widget.recyclerview.CustomLayoutManager
import javax.inject.Inject

/**
 * Screen whose view model, adapter and injected configuration are combined in onViewCreated.
 */
class DiscoveryFragment : Hilt_DiscoveryFragment(R.layout.fragment_list_v2) {
    /**
     * Read once, when the view is set up, to decide whether swipe-to-refresh animations are
     * enabled.
     */
    @Inject lateinit var configuration: OsnovaConfiguration

    private val viewModel: DiscoveryModel by viewModels()
    /**
     * Built on first use and kept for the fragment's whole life, so one instance serves every view
     * recreation while its pause, resume and destroy calls follow the fragment's callbacks.
     */
    private val adapter: OsnovaListAdapter by lazy {
        OsnovaListAdapter()
    }

    private var _binding: FragmentListV2Binding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, because the backing field is
     * null then.
     */
    private val binding: FragmentListV2Binding get() = _binding!!

    override fun onBackPressed(): Boolean {
        // While the list can still scroll up, back returns it to the top and is consumed with
        // true. Only at the top does back fall through with false.
        if (binding.scrollToTopView.listener.canScrollToTop()) {
            binding.list.o1(0)
            binding.scrollToTopView.listener.onScrolledToTop()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()

        requireActivity().restoreConfiguration()
        adapter.onDestroy()
        binding.list.v()
        // Cleared last, since the lines above still use the binding.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        adapter.onPause()
    }

    override fun onResume() {
        super.onResume()
        adapter.onResume()
        binding.scrollToTopView.listener.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentListV2Binding.bind(view)
        setupView()
        (requireActivity() as Main).getBottomNavigation().visibility = View.VISIBLE

        binding.stateViewContainer.doOnApplyWindowInsets { v, insets ->
            (v.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = insets.systemWindowInsetBottom
            insets
        }
        // Keep the toolbar below the status bar
        binding.toolbar.doOnApplyWindowInsets { v, insets ->
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            val context = requireContext()
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the platform has no such dimension, and the margin then
            // falls back to 0.
            params.topMargin = if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
            insets
        }

        // Toolbar
        binding.toolbar.setupTitle(R.string.overview)
        // A toolbar tap does the same as back: it scrolls to the top when the list is not already
        // there.
        binding.toolbar.setOnClickListener { onBackPressed() }

        // Content
        val layoutManager = CustomLayoutManager(requireContext())
        binding.list.apply {
            adapter = this@DiscoveryFragment.adapter
            // With no item animator, items replaced by setItems are not animated.
            itemAnimator = null
            setLayoutManager(layoutManager)
            setActivity(requireActivity())
            addItemDecoration(AppItemDecoration(requireContext()))
            // The listener that onBackPressed queries learns the scroll position from these
            // events.
            addOnScrollListener(binding.scrollToTopView.listener)
        }

        // Refresh
        binding.refresh.apply {
            // Pull-to-refresh and the error view's retry both call viewModel.refresh.
            setOnRefreshListener { viewModel.refresh() }
            setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
            setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)
            setSwipeAnimations(configuration.isSwipeAnimationsEnabled())
        }

        // Search
        binding.toolbarSearchTextView.visibility = View.GONE
        // The editable field replaces the static search text on this screen.
        binding.toolbarSearchEditText.visibility = View.VISIBLE
        binding.toolbarSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The cancel button is visible only while the field holds text.
                binding.toolbarSearchCancel.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int): Unit = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int): Unit = Unit
        })
        binding.toolbarSearchEditText.setOnEditorActionListener(object: TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Needs at least three characters, counted before trimming. Shorter input
                    // returns false and leaves the action unhandled.
                    if (v.text.length > 2) {
                        val query = v.text.toString().trim()
                        // The field is cleared before the search screen opens. This also fires
                        // afterTextChanged, which hides the cancel button.
                        binding.toolbarSearchEditText.text = null
                        binding.toolbarSearchEditText.clearFocus()

                        addFragment(
                            fragment = SearchFragment.newInstance(R.string.overview, query),
                            tag = SearchFragment.createTag()
                        )
                        return true
                    }
                }
                return false
            }
        })
        binding.toolbarSearchCancel.setOnClickListener {
            binding.toolbarSearchEditText.text = null
            binding.toolbarSearchEditText.showKeyboard()
        }

        // Observers
        observeShowLogin(viewModel)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed and the
        // binding is null.
        viewModel.networkState().observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.RUNNING -> binding.stateViewContainer.showLoading()
                Status.SUCCESS -> {
                    // The refresh spinner stops on success or failure but keeps spinning while
                    // RUNNING.
                    binding.refresh.isRefreshing = false
                    binding.stateViewContainer.showContent()
                }
                Status.FAILED -> {
                    binding.refresh.isRefreshing = false
                    // A failure with no items shows the error view with a retry action. If items
                    // are already shown, they stay visible. For example, a failed pull-to-refresh
                    // over ten loaded items keeps those ten on screen.
                    if (adapter.itemCount == 0) {
                        binding.stateViewContainer.showError(R.string.error_loading_wrong) { viewModel.refresh() }
                    } else {
                        binding.stateViewContainer.showContent()
                    }
                }
                else -> Unit
            }
        })
        viewModel.items().observe(viewLifecycleOwner, Observer { items ->
            adapter.setItems(items, true)
        })
        viewModel.openTagEvent().observe(viewLifecycleOwner, EventObserver {
            // it.first is the tag id and it.second its name.
            addFragment(SubsitesByTagFragment.newInstance(id = it.first, name = it.second,
                tag = true, recommend = true)
            )
        })
        viewModel.openLinkEvent().observe(viewLifecycleOwner, EventObserver {
            // Tag clicks from the opened link are passed back to the view model's onTagClick.
            openLink(it.first, it.second) { tag ->
                viewModel.onTagClick(tag)
            }
        })
    }
}
