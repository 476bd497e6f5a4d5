/*
 * Shows a search screen whose toolbar edit field feeds typed text to BlacklistSearchModel and
 * whose list shows the model's item stream. The integer mode from the fragment arguments is handed
 * to the injected factory to build the view model, and the model's searchMode then picks the title
 * and hint. Each text change goes to onFastSearchText, the keyboard search action to
 * onSearchSubmit, and the cancel button to clearSearch. The model answers through flows that fill
 * the list, toggle the refresh spinner, show toasts or navigate to a hashtag search or a subsite
 * screen. The binding exists only between onViewCreated and onDestroyView.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.OsnovaListAdapter
import ru.galnelio.osnova.databinding.FragmentListV2Binding
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.ktx.hideKeyboard
import ru.galnelio.osnova.ktx.launchWhenCreated
import ru.galnelio.osnova.ktx.showKeyboard
import ru.galnelio.osnova.ktx.toast
import ru.galnelio.osnova.mvvm.model.BlacklistSearchModel
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.widget.recyclerview.CustomLayoutManager
import javax.inject.Inject

class BlackListSearchFragment : Hilt_BlackListSearchFragment(R.layout.fragment_list_v2) {
    companion object {
        /**
         * Stores the mode under the "mode" key, which the lazy mode property reads back. A
         * fragment created without this argument fails the first time its view model is built.
         */
        fun newInstance(
            mode: Int
        ) = BlackListSearchFragment().apply {
            arguments = bundleOf("mode" to mode)
        }
    }

    @Inject
    lateinit var factory: BlacklistSearchModel.Factory

    @Inject
    lateinit var configuration: OsnovaConfiguration

    /**
     * Read lazily, so the arguments are looked up only when the view model factory first runs. A
     * missing key makes the cast to Int throw.
     */
    private val mode by lazy { requireArguments()["mode"] as Int }

    private val viewModel: BlacklistSearchModel by viewModels {
        object : ViewModelProvider.Factory {
            /**
             * The factory ignores modelClass and always returns factory.create(mode) with an
             * unchecked cast to T, so it may only be asked for BlacklistSearchModel.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T = (factory.create(mode) as T)
        }
    }

    private val osnovaAdapter by lazy {
        OsnovaListAdapter()
    }

    /**
     * Nullable so the view hierarchy can be released in onDestroyView. getBinding throws if it is
     * used after that point or before onViewCreated.
     */
    private var binding: FragmentListV2Binding? = null
    private val getBinding get() = binding!!

    /**
     * The adapter is detached and scrolling stopped before the binding is cleared, since
     * getBinding would throw afterwards. The lazily held adapter lives as long as the fragment and
     * should not keep the destroyed RecyclerView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        osnovaAdapter.stopScrolling()
        getBinding.list.stopScroll()
        getBinding.list.adapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        getBinding.toolbar.listener.onResume()
    }

    /**
     * Consumes back only while the toolbar search is open: it scrolls to the top, closes the
     * search and returns true. Otherwise false lets normal back handling proceed.
     */
    override fun onBackPressed(): Boolean {
        val searchListener = getBinding.toolbar.listener
        if (searchListener.isSearchOpened()) {
            getBinding.list.scrollToPosition(0)
            searchListener.closeSearch()
            return true
        }

        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentListV2Binding.bind(view)

        getBinding.stateViewContainer.setWindowInsetsListener { v, insets ->
            (v.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            insets
        }

        getBinding.toolbar.apply {
            // The toolbar sits below the status bar, whose height comes from the system resources
            setWindowInsetsListener { v, insets ->
                val params = v.layoutParams as ViewGroup.MarginLayoutParams
                val context = requireContext()
                val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                // getIdentifier returns 0 when the resource is not found, and then no top margin
                // is applied.
                params.topMargin = if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
                insets
            }

            setTitleRes(
                if (viewModel.searchMode == 0) {
                    R.string.title_user_add
                } else {
                    R.string.title_word_add
                }
            )
            setNavigationIcon(
                DrawableHelper.getTintedDrawable(
                    requireContext(),
                    R.drawable.osnova_theme_ic_nav_back,
                    R.color.osnova_theme_skins_ButtonPrimaryDefault
                )
            )
            setNavigationIconClickListener {
                getBinding.root.hideKeyboard()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        getBinding.toolbarSearchTextView.visibility = View.GONE

        getBinding.toolbarSearchEditText.apply {
            visibility = View.VISIBLE
            setHint(
                if (viewModel.searchMode == 0) {
                    R.string.blacklist_search_hint_users
                } else {
                    R.string.blacklist_search_hint_keywords
                }
            )

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // The cancel button is visible only while the field has text. The trimmed text
                    // is sent on every change, so whitespace-only input reaches the model as an
                    // empty string.
                    getBinding.toolbarSearchCancel.isVisible = !s.isNullOrEmpty()
                    viewModel.onFastSearchText(s.toString().trim())
                }
            })

            // Submits only for the search action with non-empty text, passing the untrimmed text
            // and hiding the keyboard. Any other action, or an empty field, returns false so the
            // default handling applies.
            setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!v.text.isNullOrEmpty()) {
                        viewModel.onSearchSubmit(v.text.toString())
                        getBinding.toolbarSearchEditText.hideKeyboard()
                        return@setOnEditorActionListener true
                    }
                }

                return@setOnEditorActionListener false
            }
        }

        getBinding.toolbarSearchCancel.setOnClickListener {
            // Setting the text to null fires afterTextChanged, so onFastSearchText receives an
            // empty string before clearSearch runs.
            getBinding.toolbarSearchEditText.text = null
            getBinding.toolbarSearchEditText.showKeyboard()
            viewModel.clearSearch()
        }

        getBinding.list.apply {
            adapter = osnovaAdapter
            itemAnimator = null
            layoutManager = CustomLayoutManager(requireContext())
            addItemDecoration(AppItemDecoration(requireContext()))
            addOnScrollListener(getBinding.toolbar.listener)
        }

        getBinding.refresh.apply {
            // Swipe-to-refresh is disabled. The refresh view only serves as the progress indicator
            // driven by searchingFlow.
            isEnabled = false
            setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
            setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)
            setSwipeAnimations(configuration.swipeAnimations)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.itemsFlow.collectLatest {
                // collectLatest cancels handling of an older list as soon as a newer one is
                // emitted.
                osnovaAdapter.submitList(it, true)
            }
        }

        viewModel.keywordTextFlow
            .onEach {
                // Each emitted keyword opens the hashtag search. Likewise, each subsite emission
                // below opens that subsite's screen.
                findNavController().navigate(GraphsDirections.toSearchHashtag(it))
            }
            .launchWhenCreated(viewLifecycleOwner.lifecycleScope)

        viewModel.subsiteMuteFlow
            .onEach {
                findNavController().navigate(GraphsDirections.toSubsite(it))
            }
            .launchWhenCreated(viewLifecycleOwner.lifecycleScope)

        viewModel.searchingFlow
            .onEach { isSearching ->
                getBinding.refresh.isRefreshing = isSearching
            }
            .launchWhenCreated(viewLifecycleOwner.lifecycleScope)

        viewModel.errorFlow
            .onEach {
                toast(it)
            }
            .launchWhenCreated(viewLifecycleOwner.lifecycleScope)

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Waits 100 ms after launch, then focuses the search field and opens the keyboard, so
            // the screen opens ready for typing.
            delay(100L)
            getBinding.toolbarSearchEditText.apply {
                requestFocus()
                showKeyboard()
            }
        }
    }
}
