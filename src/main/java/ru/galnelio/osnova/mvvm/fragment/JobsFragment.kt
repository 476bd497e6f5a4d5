/*
 * Shows a pull-to-refresh job list that loads more pages on scroll, with filter rows that the user
 * can show inside the same list. The view model owns the jobs, the filter definitions and the
 * chosen values. The fragment sends it requests (refresh, next page, reload after a filter change)
 * and observes its LiveData to update the adapter, the refresh spinner, the paging gate and the
 * filter button. The inner FilterMenu builds the filter rows and opens FiltersFragment for each
 * filter. Picked values come back as fragment results under FILTER_REQUEST_KEY, are written into
 * the view model, and trigger a row rebuild and a reload.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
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
import ru.galnelio.osnova.mvvm.model.JobsModel
import ru.galnelio.osnova.sdk.model.JobFilters
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.activity.AppLinksActivity
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.SummaryListItem
import ru.galnelio.osnova.view.listitem.TextListItem
import ru.galnelio.osnova.view.widget.recyclerview.CustomLayoutManager
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class JobsFragment : Hilt_JobsFragment(R.layout.fragment_list) {

    @Inject
    lateinit var configuration: OsnovaConfiguration

    /**
     * Scoped to the fragment, so it outlives the view; loaded filters and selections survive view
     * recreation.
     */
    private val viewModel by viewModels<JobsModel>()
    /**
     * Created once per fragment and reused by every new view, which is why onDestroyView detaches
     * it from the old RecyclerView.
     */
    private val adapter by lazy { OsnovaListAdapter() }
    private var binding: FragmentListBinding? = null

    /**
     * Throws if used outside the span from onViewCreated to onDestroyView.
     */
    private val requireBinding
        get() = binding!!

    /**
     * Paging gate: closed when a next-page request is sent, reopened only by the view model's
     * canLoadMore event.
     */
    private var canLoadMore: Boolean = true

    /**
     * A full reload with the loader shown; it also retries loading filter definitions if they are
     * still missing, so pull-to-refresh can bring back a disabled filter button.
     */
    private fun loadJobs() {
        viewModel.loading(showLoader = true)
        if (viewModel.filters == null) {
            viewModel.loadingFilters()
        }
    }

    /**
     * Whether the filter rows are passed to the view model; toggled by the filter menu item.
     */
    private var filterVisible = false
    /**
     * Item 0 is the filter button added in onViewCreated; it stays disabled and without a
     * background until filter definitions exist.
     */
    private fun updateFilterButton() {
        requireBinding.toolbar.getItemView(0)?.isEnabled = viewModel.filters != null
        requireBinding.toolbar.getItemView(0)?.background =
            if (viewModel.filters != null) requireContext().createFilterBackground() else null
    }

    /**
     * Also run by a toolbar tap and after each filter change. If the toolbar's scroll listener
     * reports it collapsed, jumps to the top, expands the toolbar and consumes the press;
     * otherwise returns false so the caller handles back.
     */
    override fun onBackPressed(): Boolean {
        if (requireBinding.toolbar.listener.isCollapsed()) {
            requireBinding.recyclerView.scrollToPosition(0)
            requireBinding.toolbar.listener.reset()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses this as lifecycle owner, so results arrive only while the fragment is at least
        // started, after onViewCreated has assigned filterMenu.
        parentFragmentManager.setFragmentResultListener(
            FILTER_REQUEST_KEY,
            this
        ) { requestKey, bundle ->
            if (requestKey == FILTER_REQUEST_KEY) {
                // "name" matches the first argument of the FiltersFragment.Filter built in
                // buildItems; an unknown name skips the assignments but still reaches the rebuild
                // below.
                when (bundle.get("name")) {
                    "filter-spec" -> {
                        // Maps specialization index to checked state; only the indices present are
                        // overwritten, e.g. {0=true, 2=false} changes indices 0 and 2 and leaves
                        // the others.
                        val ids = bundle.get("ids") as HashMap<Int, Boolean>
                        ids.forEach {
                            viewModel.selectedSpecializations[it.key] = it.value
                        }
                    }
                    "filter-schedule" -> viewModel.employmentId = bundle.getLong("id")
                    "filter-area" -> viewModel.categoryId = bundle.getLong("id")
                    "filter-city" -> viewModel.locationId = bundle.getLong("id")
                }
                filterMenu.markDirty(true)
                // Rebuilds the rows with new summaries, reloads jobs, and 100 ms later scrolls
                // back to the top if the toolbar is collapsed.
                filterMenu.listener.onStateChanged(true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.stopScrolling()
        // Unregisters the RecyclerView from the adapter, which the fragment keeps beyond this
        // view.
        requireBinding.recyclerView.adapter = null
        // From here requireBinding throws until the next onViewCreated.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        requireBinding.toolbar.listener.attach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.binding = FragmentListBinding.bind(view)

        // The list's bottom margin equals the system bars' bottom inset; returning the insets
        // unchanged leaves them for other listeners.
        requireBinding.refresh.setWindowInsetsListener { v, insets ->
            (v.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            insets
        }

        requireBinding.toolbar.setWindowInsetsListener { v, insets ->
            (v.layoutParams as ViewGroup.MarginLayoutParams).topMargin = with(requireContext()) {
                // The top margin comes from the platform status_bar_height dimen, not from the
                // insets; getIdentifier returns 0 when the resource is missing, giving a margin of
                // 0.
                val statusBarHeightId =
                    resources.getIdentifier("status_bar_height", "dimen", "android")
                if (statusBarHeightId > 0) resources.getDimensionPixelSize(statusBarHeightId)
                else 0
            }
            insets
        }

        requireBinding.toolbar.setTitleRes(R.string.vacancies)

        // A toolbar tap acts like back: it scrolls to the top only when the toolbar is collapsed,
        // and the result is ignored.
        requireBinding.toolbar.setOnClickListener { onBackPressed() }

        requireBinding.toolbar.setNavigationIcon(DrawableHelper.getTintedDrawable(
            requireContext(),
            R.drawable.osnova_theme_ic_nav_back, R.color.osnova_theme_skins_ButtonPrimaryDefault
        ))
        requireBinding.toolbar.setNavigationIconClickListener { parentFragmentManager.popBackStack() }

        // Id 0 is the item that updateFilterButton finds with getItemView(0).
        requireBinding.toolbar.addMenuItem(
            0, DrawableHelper.getTintedDrawable(
                requireContext(),
                R.drawable.osnova_theme_ic_nav_filter, R.color.osnova_theme_skins_ButtonPrimaryDefault
            )
        ) {
            // Clicks do nothing until filters load; toggling rebuilds the rows with reload false,
            // so no new job request is made.
            if (viewModel.filters != null) {
                filterVisible = !filterVisible
                filterMenu.listener.onStateChanged(false)
            }
        }

        // Initialize RecyclerView
        val e = CustomLayoutManager(requireContext())
        requireBinding.recyclerView.adapter = adapter
        requireBinding.recyclerView.itemAnimator = null
        requireBinding.recyclerView.layoutManager = e
        requireBinding.recyclerView.addItemDecoration(AppItemDecoration(requireContext()))
        // This listener is the one onBackPressed asks whether the toolbar is collapsed.
        requireBinding.recyclerView.addOnScrollListener(requireBinding.toolbar.listener)
        requireBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            private var firstVisibleItem: Int = 0
            private var childCount = 0
            private var itemCount = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Check if can load new items
                if (dy > 0) {
                    childCount = e.childCount
                    itemCount = e.itemCount
                    firstVisibleItem = e.findFirstVisibleItemPosition()
                    // Only downward scrolls are checked. The last page is treated as reached when
                    // visible children plus the first visible position cover the item count, e.g.
                    // 6 + 14 >= 20.
                    if (canLoadMore && childCount + firstVisibleItem >= itemCount) {
                        // Closed before the request so that further scroll events before the
                        // response send no duplicate page requests.
                        canLoadMore = false
                        viewModel.loading(false)
                    }
                }
            }
        })

        requireBinding.refresh.setOnRefreshListener {
            loadJobs()
        }

        // Update refresh indicator style
        requireBinding.refresh.setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
        requireBinding.refresh.setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)
        requireBinding.refresh.setSwipeAnimations(configuration.swipeAnimations)

        // Initialize menu
        filterMenu = FilterMenu(object : StateChangedListener {
            // Shared by the menu toggle, filter results and the reset row. The rows go to the view
            // model only while visible; an empty list removes them.
            override fun onStateChanged(reload: Boolean) {
                viewModel.updateFilterItems(if(filterVisible) filterMenu.buildItems() else emptyList())
                if (reload) loadJobs()
                // The view lifecycle scope cancels the delayed call if the view is destroyed
                // first, so it never reaches a null binding.
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(100)
                    onBackPressed()
                }
            }

            // The argument is ignored; the button state is read from viewModel.filters.
            override fun onFiltersChanged(filters: JobFilters) {
                updateFilterButton()
            }
        })

        // Initialize ViewModel
        bindViewModel(viewModel)
        viewModel.reload()
        // The first page is requested with the loader on each time the view is created, including
        // recreation.
        viewModel.loading(true)

        // Observe items
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.submitList(it, true)
        }

        // viewModel.reset() runs each time filter definitions arrive, before the filter button is
        // updated.
        viewModel.filtersEvent.observe(viewLifecycleOwner, EventObserver {
            viewModel.reset()
            filterMenu.listener.onFiltersChanged(it)
        })

        // Observe if list is refreshing
        viewModel.refreshing.observe(viewLifecycleOwner, EventObserver {
            requireBinding.refresh.isRefreshing = it
        })

        // Observe if can load more
        viewModel.canLoadMore.observe(viewLifecycleOwner, EventObserver {
            // Reopens the paging gate closed in onScrolled.
            canLoadMore = it
        })

        // Observe entries to open
        viewModel.messageEvent.observe(viewLifecycleOwner, EventObserver {
            // The event payload is passed to AppLinksActivity as a string entry.
            AppLinksActivity.openEntry(requireContext(), it.toString())
        })

        // After view recreation the view model may already hold filters; then only the new
        // toolbar's button needs its state applied.
        if (viewModel.filters == null) {
            viewModel.loadingFilters()
        } else {
            updateFilterButton()
        }
    }

    companion object {
        /**
         * Passed to every FiltersFragment request and matched by the result listener in onCreate.
         */
        const val FILTER_REQUEST_KEY = "filter-job-request-key"
    }

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var filterMenu: FilterMenu

    /**
     * Inner, so it reads viewModel and calls getString and showFragment of the fragment.
     */
    private inner class FilterMenu(val listener: StateChangedListener) {

        fun markDirty(dirty: Boolean) {
        }

        /**
         * The row order is fixed: spacer, specialization, employment type, work place and city
         * (each only when its options list is non-empty), then reset and spacer.
         */
        fun buildItems(): List<OsnovaListItem> {
            return ArrayList<OsnovaListItem>().apply {

                // A lambda, so each call makes a new spacer; the two spacers are separate
                // instances.
                val filterSpace = { SpaceListItem(SpaceListItem.Data(colorRes = R.color.osnova_theme_skins_Background, heightRes = R.dimen.vertical_space)) }

                add(WrappedListItem(filterSpace()))

                if (viewModel.filters?.specializations?.isNotEmpty() == true) {
                    // Selected indices map to titles. E.g. flags [false, true, true] with titles
                    // A, B, C give [B, C], and the summary is B followed by the " и др." suffix.
                    // No selection gives the "any" string, and one selection gives its title.
                    val specializationName = viewModel.selectedSpecializations.mapIndexed { index, b -> if (b) viewModel.filters?.specializations?.get(index)?.title else null }.filterNotNull().toTypedArray().let {
                        when (it.size) {
                            0 -> getString(R.string.filter_specialization_any)
                            1 -> it.first()
                            else -> "${it.first()} и др."
                        }
                    }
                    add(SummaryListItem(
                        SummaryListItem.Data(
                            textRes = R.string.filter_specialization,
                            summaryText = specializationName
                        )
                    ).also { item ->
                        item.listener = View.OnClickListener {
                            // Multi-select: no single id, and the current selection list is passed
                            // instead.
                            showFragment(FiltersFragment.newInstance(FILTER_REQUEST_KEY,
                                FiltersFragment.Filter(
                                    "filter-spec",
                                    R.string.filter_specialization,
                                    viewModel.filters?.specializations,
                                    null,
                                    viewModel.selectedSpecializations.toList()
                                )))
                        }
                    })
                }

                if (viewModel.filters?.schedule?.isNotEmpty() == true) {
                    // The summary is the capitalized title of the option whose id equals
                    // employmentId, else the "any" string. The click preselects employmentId, or
                    // the first option when it is null.
                    SummaryListItem(
                        SummaryListItem.Data(
                            textRes = R.string.filter_employment_type,
                            summaryText = viewModel.filters?.schedule?.find { it.id == viewModel.employmentId }?.title?.capitalize() ?: getString(R.string.filter_employment_type_any)
                        )
                    ).also { item ->
                        item.listener = View.OnClickListener {
                            showFragment(FiltersFragment.newInstance(FILTER_REQUEST_KEY,
                                FiltersFragment.Filter(
                                    "filter-schedule",
                                    R.string.filter_employment_type,
                                    viewModel.filters?.schedule,
                                    viewModel.employmentId ?: viewModel.filters?.schedule?.firstOrNull()?.id
                                )))
                        }
                    }.apply { add(this) }
                }

                if (viewModel.filters?.area?.isNotEmpty() == true) {
                    // Same pattern as employment type, keyed by categoryId.
                    SummaryListItem(
                        SummaryListItem.Data(
                            textRes = R.string.filter_work_place,
                            summaryText = viewModel.filters?.area?.find { it.id == viewModel.categoryId }?.title?.capitalize()?: getString(R.string.filter_work_place_any)
                        )
                    ).also { item ->
                        item.listener = View.OnClickListener {
                            showFragment(FiltersFragment.newInstance(FILTER_REQUEST_KEY,
                                FiltersFragment.Filter(
                                    "filter-area",
                                    R.string.filter_work_place,
                                    viewModel.filters?.area,
                                    viewModel.categoryId ?: viewModel.filters?.area?.firstOrNull()?.id
                                )))
                        }
                    }.apply { add(this) }
                }

                if (viewModel.filters?.cities?.isNotEmpty() == true) {
                    // Unlike the rows above, there is no "any" text: without a matching locationId
                    // the summary falls back to the first city's title, the same city preselected
                    // on click.
                    SummaryListItem(
                        SummaryListItem.Data(
                            textRes = R.string.filter_city,
                            summaryText = viewModel.filters?.cities?.find { it.id == viewModel.locationId }?.title?.capitalize() ?: viewModel.filters?.cities?.get(0)?.title
                        )
                    ).also { item ->
                        item.listener = View.OnClickListener {
                            showFragment(FiltersFragment.newInstance(FILTER_REQUEST_KEY,
                                FiltersFragment.Filter(
                                    "filter-city",
                                    R.string.filter_city,
                                    viewModel.filters?.cities,
                                    viewModel.locationId ?: viewModel.filters?.cities?.firstOrNull()?.id
                                )))
                        }
                    }.apply { add(this) }
                }

                // Clears the choices in the view model, then rebuilds the rows and reloads the
                // jobs.
                add(TextListItem(TextListItem.Data(textRes = R.string.filter_reset, textColorRes = R.color.osnova_theme_skins_ButtonPrimaryDefault)).also {
                    it.onClickListener = View.OnClickListener {
                        viewModel.reset()
                        listener.onStateChanged(true)
                    }
                })
                add(WrappedListItem(filterSpace()))
            }
        }
    }

    /**
     * onStateChanged rebuilds the filter rows and reloads jobs only when reload is true;
     * onFiltersChanged fires when filter definitions arrive.
     */
    interface StateChangedListener {
        fun onStateChanged(reload: Boolean)
        fun onFiltersChanged(filters: JobFilters)
    }
}
