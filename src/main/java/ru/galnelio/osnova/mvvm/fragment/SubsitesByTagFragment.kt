/*
 * Shows a paged list of subsites in a screen set up entirely by its argument bundle. newInstance
 * writes each option under a key equal to the name of the delegated property that reads it back
 * lazily. Those options become the Params of a SubsitesByTagModel built by the injected factory,
 * and the model's list, refresh and paging states drive the adapter, state view and list footer.
 * Scrolling near the end calls loadMore, guarded by canLoadMore, which the network state
 * re-enables. Depending on the flags and apiFromSection, the toolbar filters the list in place,
 * opens SearchFragment, or hides search.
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
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.OsnovaListAdapterWithFooter
import ru.galnelio.osnova.databinding.FragmentListV2Binding
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.ktx.hideKeyboard
import ru.galnelio.osnova.livedata.EventObserver
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.mvvm.model.SubsitesByTagModel
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.widget.recyclerview.CustomLayoutManager

@AndroidEntryPoint(BaseFragment::class)
class SubsitesByTagFragment : Hilt_SubsitesByTagFragment(R.layout.fragment_list_v2) {

    /**
     * Each delegate looks up the bundle key equal to the property name, so renaming one of these
     * properties also means renaming its key in newInstance, or the first read throws.
     */
    private val subsiteId by SubsiteIdDelegate()
    private val subsiteSelectedId by SubsiteSelectedIdDelegate()
    private val subsitesRepoTag by SubsitesRepoTagDelegate()
    private val apiFromSection by ApiFromSectionDelegate()
    private val isSubsitesSmallSize by SubsitesSmallSizeDelegate()
    private val isSearchFilterEnabled by SearchFilterDelegate()
    private val isSelectionEnabled by SelectionDelegate()
    private val isSubscriptionEnabled by SubscriptionDelegate()
    private val isSettingsEnabled by SettingsDelegate()
    private val isSearchByButtonClick by SearchByButtonClickDelegate()
    private val titleRes by TitleResDelegate()
    private val finishUntilSelected by FinishUntilSelectedDelegate()

    @Inject
    lateinit var factory: SubsitesByTagModel.Factory

    @Inject
    lateinit var configuration: OsnovaConfiguration

    /**
     * The factory lambda runs only when the model is first created, and that is the first time the
     * arguments are read. isSearchByButtonClick, titleRes and finishUntilSelected stay in the
     * fragment and are not passed to Params.
     */
    private val model by viewModels<SubsitesByTagModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return factory.create(
                    SubsitesByTagModel.Params(
                        subsiteId = subsiteId,
                        subsiteSelectedId = subsiteSelectedId,
                        subsitesRepoTag = subsitesRepoTag,
                        apiFromSection = apiFromSection,
                        isSubsitesSmall = isSubsitesSmallSize,
                        isSearchFilterEnabled = isSearchFilterEnabled,
                        isSelectionEnabled = isSelectionEnabled,
                        isSubscriptionEnabled = isSubscriptionEnabled,
                        isSettingsEnabled = isSettingsEnabled
                    )
                ) as T
            }
        }
    }

    /**
     * This model is scoped to the activity, so a subsite chosen here is still held after this
     * fragment navigates back.
     */
    private val selectShareModel by activityViewModels<SubsitesByTagModel.SelectShareViewModel>()

    private var binding: FragmentListV2Binding? = null
    /**
     * binding is set only between onViewCreated and onDestroyView, so using requireBinding outside
     * that window throws.
     */
    private val requireBinding get() = binding!!

    // Blocks further page requests while one is running
    private var canLoadMore = true

    /**
     * The adapter lives in a fragment field, so the same instance is released on every view
     * destruction and reattached to the next view.
     */
    private val listAdapter by lazy { OsnovaListAdapterWithFooter() }

    override fun onDestroyView() {
        super.onDestroyView()
        listAdapter.release()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentListV2Binding.bind(view)

        // Setup StateView
        requireBinding.stateViewContainer.setWindowInsetsListener { v, insets ->
            (v.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            insets
        }
        requireBinding.root.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_BgContentDefault)
        )

        // Setup Toolbar
        requireBinding.toolbar.setWindowInsetsListener { v, insets ->
            (v.layoutParams as ViewGroup.MarginLayoutParams).topMargin = requireContext().run {
                // The status bar height is taken from the platform dimen resource. getIdentifier
                // returns 0 when that resource does not exist, and then the margin is 0.
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    resources.getDimensionPixelSize(resourceId)
                } else {
                    0
                }
            }
            insets
        }
        requireBinding.toolbar.setNavigationIcon(
            DrawableHelper.getTintedDrawable(
                requireContext(),
                R.drawable.osnova_theme_ic_nav_back,
                R.color.osnova_theme_skins_ButtonPrimaryDefault
            )
        )
        requireBinding.toolbar.setNavigationIconClickListener { navigateBack() }
        requireBinding.toolbar.setTitleRes(titleRes)

        // Setup RecyclerView
        val layoutManager = CustomLayoutManager(requireContext())
        requireBinding.list.apply {
            adapter = listAdapter
            itemAnimator = null
            this.layoutManager = layoutManager
            setActivity(requireActivity())

            addItemDecoration(AppItemDecoration(requireContext()))
            addOnScrollListener(requireBinding.scrollTopButton.listener)
            // This listener triggers paging only on downward scrolls; dy is 0 or negative
            // otherwise.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var firstVisiblePosition: Int = 0
                private var childCount: Int = 0
                private var itemCount: Int = 0

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy > 0) {
                        childCount = layoutManager.childCount
                        itemCount = layoutManager.itemCount
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()

                        // With 10 children laid out, the first visible position at 40 and
                        // itemCount at 50, 10 + 40 >= 50 holds and the next page is requested.
                        if (canLoadMore && childCount + firstVisiblePosition >= itemCount) {
                            // The flag is cleared before the call so that the burst of onScrolled
                            // events while the request starts does not request the same page
                            // again.
                            canLoadMore = false
                            model.loadMore()
                        }
                    }
                }
            })
        }

        requireBinding.refresh.apply {
            // Pull-to-refresh is enabled only for a nonzero apiFromSection, so the default of 0
            // leaves it off.
            isEnabled = apiFromSection != 0

            setOnRefreshListener {
                model.refresh()
            }
            setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
            setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)
            setSwipeAnimations(configuration.swipeAnimations)
        }

        // Setup search bar and edit text
        requireBinding.toolbarSearchTextView.apply { visibility = if (isSearchFilterEnabled) View.GONE else View.VISIBLE }
        // In filter mode the editable field replaces the static search text view; otherwise the
        // reverse applies.
        requireBinding.toolbarSearchEditText.apply { visibility = if (isSearchFilterEnabled) View.VISIBLE else View.GONE }
        if (isSearchFilterEnabled) {
            requireBinding.toolbarSearch.visibility = View.VISIBLE
            requireBinding.toolbarSearchEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    requireBinding.toolbarSearchCancel.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE

                    // Unless searching waits for the button, every edit becomes the model's query
                    // after trimming, so "  ab " is sent as "ab".
                    if (!isSearchByButtonClick) {
                        model.setSearchQuery(s.toString().trim())
                    }
                }
            })
            // Only the IME search action with non-empty text is consumed. In button mode the field
            // is cleared and SearchFragment opens with the typed query. Otherwise only the
            // keyboard is hidden, since the watcher has already applied the query.
            requireBinding.toolbarSearchEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    val query = v?.text?.toString()
                    if (actionId == EditorInfo.IME_ACTION_SEARCH && !query.isNullOrEmpty()) {
                        requireBinding.toolbarSearchEditText.hideKeyboard()

                        if (isSearchByButtonClick) {
                            // Clearing the field fires the watcher, but in this mode the watcher
                            // does not change the model's query.
                            requireBinding.toolbarSearchTextView.text = ""
                            requireBinding.toolbarSearchEditText.text?.clear()
                            requireBinding.toolbarSearchCancel.visibility = View.GONE

                            showFragment(
                                SearchFragment.newInstance(
                                    titleRes = R.string.subscribers,
                                    initialSearchText = query,
                                    searchType = 2
                                ),
                                SearchFragment.createTag()
                            )
                        }
                        return true
                    }
                    // Returning false leaves other editor actions and empty queries to the default
                    // handling.
                    return false
                }

            })
            // Setting the text to null first makes the watcher send an empty query when not in
            // button mode, and then null is sent explicitly.
            requireBinding.toolbarSearchCancel.setOnClickListener {
                requireBinding.toolbarSearchEditText.text = null
                requireBinding.toolbarSearchEditText.hideKeyboard()
                model.setSearchQuery(null)
            }
        } else {
            // Cases 1 and 2 differ only in the title passed to SearchFragment. Any other value
            // hides the search entry.
            when (apiFromSection) {
                1 -> {
                    requireBinding.toolbarSearch.visibility = View.VISIBLE
                    requireBinding.toolbarSearch.setOnClickListener {
                        showFragment(
                            SearchFragment.newInstance(
                                titleRes = R.string.title_subs,
                                searchType = 2
                            ),
                            SearchFragment.createTag()
                        )
                    }
                }
                2 -> {
                    requireBinding.toolbarSearch.visibility = View.VISIBLE
                    requireBinding.toolbarSearch.setOnClickListener {
                        showFragment(
                            SearchFragment.newInstance(
                                titleRes = R.string.subscribers,
                                searchType = 2
                            ),
                            SearchFragment.createTag()
                        )
                    }
                }
                else -> {
                    requireBinding.toolbarSearch.visibility = View.GONE
                }
            }
        }

        // Setup observe
        bindViewModel(model)

        with(model) {
            listItems.observe(
                viewLifecycleOwner, Observer {
                    listAdapter.submitList(it, true)
                }
            )

            // The model's refreshState is the first page's (the whole screen's), networkState the next pages'.
            refreshState.observe(
                viewLifecycleOwner, Observer {
                    // RUNNING shows the loading state but leaves the swipe spinner alone. FAILED
                    // shows the model's message, or a fallback, with a retry that calls refresh().
                    // Other statuses are ignored.
                    when (it.status) {
                        BaseViewModel.NetworkState.Status.FAILED -> {
                            requireBinding.refresh.isRefreshing = false
                            requireBinding.stateViewContainer.showError(
                                messageResId = it.message ?: R.string.error_loading_wrong,
                                retry = { refresh() }
                            )
                        }
                        BaseViewModel.NetworkState.Status.RUNNING -> requireBinding.stateViewContainer.showLoading()
                        BaseViewModel.NetworkState.Status.SUCCESS -> {
                            requireBinding.refresh.isRefreshing = false
                            requireBinding.stateViewContainer.showContent()
                        }
                        else -> {
                        }
                    }
                }
            )

            networkState.observe(
                viewLifecycleOwner, Observer<BaseViewModel.NetworkState> {
                    // Any status other than RUNNING re-enables paging, FAILED included, so the
                    // next downward scroll near the end retries.
                    canLoadMore = it.status != BaseViewModel.NetworkState.Status.RUNNING

                    // The footer type is 2 while a page loads, 1 after a failure and -1 otherwise.
                    listAdapter.setFooterType(
                        when (it.status) {
                            BaseViewModel.NetworkState.Status.RUNNING -> 2
                            BaseViewModel.NetworkState.Status.FAILED -> 1
                            else -> -1
                        }
                    )
                }
            )

            // The selection goes to the activity-scoped model first, so it is stored before
            // navigateBack removes this screen.
            selectedSubsite.observe(
                viewLifecycleOwner, EventObserver(
                    onEventUnconsumedContent =  {
                        selectShareModel.selectSubsite(it)
                        if (finishUntilSelected) {
                            navigateBack()
                        }
                    }
                )
            )
        }
    }

    companion object {
        /**
         * The defaults give a screen with apiFromSection 0, meaning no refresh and no search
         * unless the filter is enabled. isSettingsEnabled defaults to what Auth reports for
         * subsiteId at call time. subsiteId may be null because its delegate reads a nullable Int.
         */
        fun newInstance(
            subsiteId: Int? = null,
            titleRes: Int,
            subsitesRepoTag: String,
            apiFromSection: Int = 0,
            isSubsitesSmallSize: Boolean = true,
            isSearchFilterEnabled: Boolean = false,
            isSelectionEnabled: Boolean = false,
            finishUntilSelected: Boolean = false,
            subsiteSelectedId: Int = 0,
            isSubscriptionEnabled: Boolean = true,
            isSettingsEnabled: Boolean = Auth.instance.isCurrentUser(subsiteId),
            isSearchByButtonClick: Boolean = false
        ) = SubsitesByTagFragment().apply {
            // Every key here must equal the name of the matching delegated property in this class,
            // and each value must match the type that delegate casts to.
            arguments = bundleOf(
                "subsiteId" to subsiteId,
                "titleRes" to titleRes,
                "subsitesRepoTag" to subsitesRepoTag,
                "apiFromSection" to apiFromSection,
                "isSubsitesSmallSize" to isSubsitesSmallSize,
                "isSearchFilterEnabled" to isSearchFilterEnabled,
                "isSelectionEnabled" to isSelectionEnabled,
                "finishUntilSelected" to finishUntilSelected,
                "subsiteSelectedId" to subsiteSelectedId,
                "isSubscriptionEnabled" to isSubscriptionEnabled,
                "isSettingsEnabled" to isSettingsEnabled,
                "isSearchByButtonClick" to isSearchByButtonClick
            )
        }
    }
}
