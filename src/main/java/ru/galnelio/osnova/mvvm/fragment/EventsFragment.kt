/*
 * Shows a paged list of events with a collapsing toolbar, pull-to-refresh and a filter panel whose
 * rows are pushed into the list as headers. View-model LiveData drives the adapter, the refresh
 * spinner and the paging flag, while a scroll listener requests the next page and blocks further
 * requests until loadMoreLiveData re-enables them. Choices made in FiltersFragment return through
 * a fragment-result listener keyed by REQUEST_KEY; they are written into the view model, and then
 * the header rows are rebuilt and events reloaded. The binding exists only between onViewCreated
 * and onDestroyView, and filterMenu is created in onViewCreated before any filter callback can use
 * it.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.OsnovaListAdapter
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.adapter.WrappedListItem
import ru.galnelio.osnova.databinding.FragmentListBinding
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.ktx.createFilterBackground
import ru.galnelio.osnova.livedata.EventObserver
import ru.galnelio.osnova.mvvm.model.EventsModel
import ru.galnelio.osnova.sdk.model.EventFilters
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.activity.AppLinksActivity
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.SummaryListItem
import ru.galnelio.osnova.view.listitem.TextListItem
import ru.galnelio.osnova.view.widget.recyclerview.CustomLayoutManager

@AndroidEntryPoint(BaseFragment::class)
class EventsFragment :
    Hilt_EventsFragment(R.layout.fragment_list)
{
    @Inject lateinit var configuration: OsnovaConfiguration

    private var binding: FragmentListBinding? = null
    /**
     * Non-null accessor for the binding; it may only be used while the view exists, between bind
     * in onViewCreated and the clear in onDestroyView.
     */
    private val b get() = binding!!

    private val viewModel by viewModels<EventsModel>()
    private val adapter by lazy { OsnovaListAdapter() }
    private lateinit var filterMenu: FilterMenu
    /**
     * Cleared when a page request starts and set again only by loadMoreLiveData, so repeated
     * scroll events cannot issue duplicate page requests.
     */
    private var loadMoreAllowed = true
    /**
     * Decides whether onStateChanged passes the filter rows or an empty list to updateHeaders;
     * toggled by the filter menu button only once filters have loaded.
     */
    private var filterOpen = false

    /**
     * Menu item 0 is the filter button added in onViewCreated; it is enabled and given the filter
     * background only when filters are loaded, otherwise its background is set to null.
     */
    private fun applyFilterButtonState() {
        b.toolbar.getItemView(0)?.run {
            isEnabled = viewModel.filters != null
        }
        b.toolbar.getItemView(0)?.run {
            background = viewModel.filters?.run {
                requireContext().createFilterBackground()
            }
        }
    }

    /**
     * Reloads events with loadEvents(true) and also fetches filters if none are held yet; used by
     * pull-to-refresh and by filter changes that need a reload.
     */
    private fun loadEvents(): Unit = viewModel.run {
        loadEvents(true)
        if (filters == null) {
            loadFilters()
        }
    }

    /**
     * When the toolbar is collapsed, scrolls to the top, resets the toolbar and consumes the
     * press; otherwise returns false so the caller handles it. Also reused for toolbar taps and
     * after filter state changes.
     */
    override fun onBackPressed(): Boolean {
        return if (b.toolbar.listener.isCollapsed()) {
            b.recyclerView.scrollToPosition(0)
            b.toolbar.listener.reset()
            true
        } else {
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate on the parent manager. "filter-spec" carries a map from
        // specialization index to checked state that is merged into selectedSpecializations;
        // "filter-city" sets cursorId, e.g. id 5 makes city 5 the shown and requested city.
        parentFragmentManager.setFragmentResultListener(REQUEST_KEY, this) { key, bundle ->
            if (key == REQUEST_KEY) {
                when (bundle.get("name")) {
                    "filter-spec" -> (bundle.get("ids") as HashMap<Int, Boolean>).forEach {
                        viewModel.selectedSpecializations[it.key] = it.value
                    }
                    "filter-city" -> viewModel.cursorId = bundle.getLong("id")
                }
                // Runs for any name, including unknown ones; onStateChanged(true) rebuilds the
                // headers and reloads events.
                filterMenu.refresh(true)
                filterMenu.listener.onStateChanged(true)
            }
        }
    }

    /**
     * The adapter is lazy and outlives the view, so it is stopped and detached from the
     * RecyclerView before the binding is dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        adapter.stopScrolling()
        b.recyclerView.adapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Re-attached on every resume, not only on first creation.
        b.toolbar.listener.attach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentListBinding.bind(view)
        b.refresh.setWindowInsetsListener { view, insets ->
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            // Keeps the refresh layout above the bottom system bar by matching its bottom inset.
            lp.bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            insets
        }
        b.toolbar.setWindowInsetsListener { view, insets ->
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            // The top margin comes from the platform's status_bar_height dimen looked up by name,
            // falling back to 0 when the lookup returns no id; the passed insets are not used for
            // it.
            val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
            lp.topMargin = if (resId > 0) resources.getDimensionPixelSize(resId) else 0
            insets
        }

        b.toolbar.setTitleRes(R.string.events)
        b.toolbar.setOnClickListener {
            onBackPressed()
        }
        b.toolbar.setNavigationIcon(
            DrawableHelper.getTintedDrawable(
                requireContext(),
                R.drawable.osnova_theme_ic_nav_back,
                R.color.osnova_theme_skins_ButtonPrimaryDefault
            )
        )
        b.toolbar.setNavigationIconClickListener {
            navigateBack()
        }
        // Index 0 is the item applyFilterButtonState reads. A click toggles filterOpen only when
        // filters exist, then rebuilds the headers without reloading.
        b.toolbar.addMenuItem(
            0,
            DrawableHelper.getTintedDrawable(
                requireContext(),
                R.drawable.osnova_theme_ic_nav_filter,
                R.color.osnova_theme_skins_ButtonPrimaryDefault
            )
        ) {
            viewModel.filters?.also {
                filterOpen = !filterOpen
                filterMenu.listener.onStateChanged(false)
            }
        }

        val layoutManager = CustomLayoutManager(requireContext())

        b.recyclerView.adapter = adapter
        b.recyclerView.itemAnimator = null
        b.recyclerView.layoutManager = layoutManager
        b.recyclerView.addItemDecoration(AppItemDecoration(requireContext()))
        // The toolbar listener follows scrolling, which is how isCollapsed in onBackPressed gets
        // its state.
        b.recyclerView.addOnScrollListener(b.toolbar.listener)
        b.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var firstVisible = 0
            private var childCount = 0
            private var itemCount = 0

            // Only downward scrolls page. Example: 8 children shown, first visible position 42,
            // itemCount 50 gives 8 + 42 >= 50, so one request is sent and paging stays blocked
            // until the view model answers.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    childCount = layoutManager.childCount
                    itemCount = layoutManager.itemCount
                    firstVisible = layoutManager.findFirstVisibleItemPosition()

                    // Load the next page once the end of the list is visible
                    if (loadMoreAllowed && childCount + firstVisible >= itemCount) {
                        loadMoreAllowed = false
                        viewModel.loadEvents(false)
                    }
                }
            }
        })

        b.refresh.setOnRefreshListener {
            loadEvents()
        }
        b.refresh.setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
        b.refresh.setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)
        b.refresh.setSwipeAnimations(configuration.swipeAnimations)

        // onStateChanged rebuilds the headers, optionally reloads, then after 100 ms while resumed
        // calls onBackPressed to expand the toolbar and return to the top if it was collapsed.
        filterMenu = FilterMenu(object : StateChangedListener {
            override fun onFiltersChanged(filters: EventFilters) {
                applyFilterButtonState()
            }

            override fun onStateChanged(needReload: Boolean) {
                viewModel.updateHeaders(if (filterOpen) filterMenu.buildItems() else emptyList())
                if (needReload) {
                    loadEvents()
                }

                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    delay(100)
                    onBackPressed()
                }
            }
        })

        bindViewModel(viewModel)
        // Requests events every time the view is created, including recreation with the same view
        // model.
        viewModel.loadEvents(true)

        viewModel.itemsLiveData.observe(viewLifecycleOwner, { items ->
            adapter.submitList(items, true)
        })
        // Selections are reset before the menu is told, so the new filter set starts with no stale
        // choices.
        viewModel.filtersLiveData.observe(viewLifecycleOwner, EventObserver { filters ->
            viewModel.resetFilters()
            filterMenu.listener.onFiltersChanged(filters)
        })
        viewModel.loadingLiveData.observe(viewLifecycleOwner, EventObserver { visible ->
            b.refresh.isRefreshing = visible
        })
        viewModel.loadMoreLiveData.observe(viewLifecycleOwner, EventObserver {
            loadMoreAllowed = it
        })
        viewModel.eventClickLiveData.observe(viewLifecycleOwner, EventObserver {
            AppLinksActivity.openEntry(requireContext(), "$it")
        })

        // If filters survived in the view model from an earlier view, only the button state needs
        // restoring.
        if (viewModel.filters == null) {
            viewModel.loadFilters()
        } else {
            applyFilterButtonState()
        }
    }

    interface StateChangedListener {
        fun onFiltersChanged(filters: EventFilters)
        fun onStateChanged(needReload: Boolean)
    }

    /**
     * refresh is empty. buildItems yields a spacer, a specialization row and a city row (each only
     * when that list is non-empty), a reset row and a closing spacer.
     */
    private inner class FilterMenu(val listener: StateChangedListener) {
        fun refresh(force: Boolean) {}
        fun buildItems() = mutableListOf<OsnovaListItem>().apply {
            val bgColor = R.color.osnova_theme_skins_Background
            add(WrappedListItem(SpaceListItem(SpaceListItem.Data(colorRes = bgColor, heightRes = R.dimen.vertical_space))))
            viewModel.filters?.specializations?.takeIf { it.isNotEmpty() }?.run {
                // selectedSpecializations is read by position against specializations. Example:
                // states [false, true, true] with titles A, B, C give "B" plus a fixed suffix; no
                // checked state gives the "any" string; one gives that title.
                add(SummaryListItem(SummaryListItem.Data(R.string.filter_specialization, viewModel.selectedSpecializations.run {
                    mapIndexed { index, selected ->
                        if (selected) viewModel.filters?.specializations?.get(index)?.title else null
                    }.filterNotNull().run {
                        when {
                            isEmpty() -> getString(R.string.filter_specialization_any)
                            size == 1 -> first()
                            else -> "${first()} и др."
                        }
                    }
                })).apply {
                    // Opens the picker with the current checked states; the answer returns through
                    // the REQUEST_KEY listener under KEY_SPEC.
                    listener = View.OnClickListener {
                        FiltersFragment.newInstance(
                            REQUEST_KEY,
                            FiltersFragment.Filter(
                                KEY_SPEC,
                                R.string.filter_specialization,
                                items = viewModel.filters?.specializations,
                                checkedStates = viewModel.selectedSpecializations.toList()
                            )
                        ).also { f ->
                            showFragment(f)
                        }
                    }
                })
            }
            viewModel.filters?.cities?.takeIf { it.isNotEmpty() }?.run {
                // Shows the capitalized title of the city matching cursorId, or else the first
                // city's title as is.
                add(SummaryListItem(SummaryListItem.Data(R.string.filter_city,
                    viewModel.filters?.cities?.find { it.id == viewModel.cursorId }?.title?.capitalize()
                        ?: viewModel.filters?.cities?.get(0)?.title
                )).apply {
                    listener = View.OnClickListener {
                        val suggestions = viewModel.filters?.cities
                        // With no cursorId the picker preselects the first city, matching the
                        // title shown in the row.
                        val selectedCity = viewModel.run {
                            cursorId ?: filters?.cities?.firstOrNull()?.id
                        }
                        FiltersFragment.newInstance(
                            REQUEST_KEY,
                            FiltersFragment.Filter(
                                KEY_CITY,
                                R.string.filter_city,
                                items = suggestions,
                                selectedId = selectedCity
                            )
                        ).also { f ->
                            showFragment(f)
                        }
                    }
                })
            }
            add(TextListItem(TextListItem.Data(R.string.filter_reset, R.color.osnova_theme_skins_ButtonPrimaryDefault)).apply {
                // Clears the view model's filter choices, then rebuilds the headers and reloads.
                onClickListener = View.OnClickListener {
                    viewModel.resetFilters()
                    listener.onStateChanged(true)
                }
            })
            add(WrappedListItem(SpaceListItem(SpaceListItem.Data(colorRes = bgColor, heightRes = R.dimen.vertical_space))))
        }
    }

    companion object {
        /**
         * KEY_SPEC and KEY_CITY equal the "name" values the result listener in onCreate switches
         * on.
         */
        private const val REQUEST_KEY = "filter-events-request-key"
        private const val KEY_SPEC = "filter-spec"
        private const val KEY_CITY = "filter-city"
    }
}
