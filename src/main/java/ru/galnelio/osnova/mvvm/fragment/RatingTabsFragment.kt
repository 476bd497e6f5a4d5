/*
 * Shows a two-page rating screen made of a toolbar, a two-card tab strip and a ViewPager of
 * RatingFragment pages, fed by the (title, tag) pairs that RatingTabsModel publishes in its tabs
 * LiveData. The first page shows the entry picked through selectedTab, and the second always shows
 * entry 1. Tab clicks, the bottom-sheet sorting menu and page swipes keep the tab strip,
 * pagerPosition and the adapter's page list in step. The pager position is saved in the instance
 * state and restored before the pager is wired, and the state LiveData switches between loading,
 * content and error views.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import dagger.hilt.android.AndroidEntryPoint
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.FragmentTabsBinding
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.mvvm.model.RatingTabsModel
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.dialog.OsnovaBottomSheetDialogFragment
import ru.galnelio.osnova.view.listitem.ActionTextListItem
import ru.galnelio.osnova.view.widget.toolbar.OsnovaTabs

class RatingTabsFragment :
    Hilt_RatingTabsFragment(R.layout.fragment_tabs) {
    /**
     * Set in onViewCreated and cleared in onDestroyView; requireBinding throws outside that
     * window, so any callback that can run after the view is gone must not read it.
     */
    private var binding: FragmentTabsBinding? = null
    private val requireBinding: FragmentTabsBinding
        get() = binding!!

    private val viewModelLazy by viewModels<RatingTabsModel>()
    private val viewModel get() = viewModelLazy

    /**
     * Reuses one bottom sheet across calls by clearing its items, then adds one item per tab
     * except index 1, which is pinned to the second page. With four tabs the menu offers entries
     * 0, 2 and 3.
     */
    private fun showSortingMenu() {
        if (bottomSheet == null) {
            bottomSheet = OsnovaBottomSheetDialogFragment()
        } else bottomSheet?.clearItems()
        viewModel.tabs.value?.let { list ->
            list.forEachIndexed { index1, pair ->
                if (index1 != 1) {
                    bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(
                        text = pair.first
                    ) {
                        // Picking index 3 makes the pages [list[3], list[1]]; the adapter then
                        // moves or recreates fragments through getItemPosition by matching their
                        // sorting tags.
                        if (selectedTab != index1) {
                            selectedTab = index1
                            requireBinding.tabs.setCard1(list[selectedTab].first)
                            adapter?.setTabs(listOf(list[selectedTab], list[1]))
                            adapter?.notifyDataSetChanged()
                        }
                        bottomSheet?.dismiss()
                    }))
                }
            }
        }
        // The show tag is the sheet's own tag followed by this class's canonical name.
        bottomSheet?.let { it.show(parentFragmentManager, it.tag + RatingTabsFragment::class.java.canonicalName) }
    }

    /**
     * For ERROR, a null payload shows a fixed placeholder string, a String is shown as given and
     * an Int is read as a string resource id; any other payload type shows nothing.
     */
    override fun showState(state: BaseViewModel.State, data: Any?) {
        when (state) {
            BaseViewModel.State.LOADING -> {
                requireBinding.stateView.showLoading()
            }
            BaseViewModel.State.NORMAL -> {
                requireBinding.stateView.showContent()
            }
            BaseViewModel.State.ERROR -> {
                when (data) {
                    null -> {
                        requireBinding.stateView.showError(getString(R.string.messenger_channels_placeholder), null)
                    }
                    is String -> {
                        requireBinding.stateView.showError(data, null)
                    }
                    is Int -> {
                        requireBinding.stateView.showError(getString(data), null)
                    }
                }
            }
            else -> return
        }
    }

    /**
     * Reports the press as handled only when the current page is a RatingFragment, after
     * forwarding it there; otherwise returns false so the caller handles it.
     */
    override fun onBackPressed(): Boolean {
        adapter?.let {
            when (val currentFragment =  it.getCurrentFragment()) {
                is RatingFragment -> {
                    currentFragment.onBackPressed()
                    return true
                }
                else -> return false
            }
        } ?: return false
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Updated by pageChangeCallback and saved under "viewPagerPosition"; selectedTab is not saved,
     * so it starts at 0 again after recreation.
     */
    private var pagerPosition = 0
    private var selectedTab = 0
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("viewPagerPosition", pagerPosition)
    }

    private var adapter: FragmentsPagerAdapter? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentTabsBinding.bind(view)

        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt("viewPagerPosition")
        }

        // Gives the state view a bottom margin equal to the bottom system-bar inset.
        requireBinding.stateView.setWindowInsetsListener { v1, insets ->
            (v1.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            insets
        }

        // The top margin comes from the platform "status_bar_height" dimension, looked up by name,
        // instead of from the insets passed in; it falls back to 0 when the id is not found.
        requireBinding.toolbar.setWindowInsetsListener { v, insets ->
            (v.layoutParams as ViewGroup.MarginLayoutParams).topMargin = with (requireContext()) {
                resources.getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
                ).let {
                    if (it > 0) resources.getDimensionPixelSize(it) else 0
                }
            }

            insets
        }

        requireBinding.toolbar.setTitleRes(R.string.rating_screen_for_app)
        requireBinding.toolbar.setOnClickListener {
            onBackPressed()
        }

        requireBinding.toolbar.setNavigationIcon(
            DrawableHelper.getTintedDrawable(requireContext(),
            R.drawable.osnova_theme_ic_nav_back,
            R.color.osnova_theme_skins_ButtonPrimaryDefault))
        requireBinding.toolbar.setNavigationIconClickListener {
            navigateBack()
        }

        // Restores the tab strip without animation; the expand icon is shown only on the first
        // page.
        requireBinding.tabs.updateSelection(pagerPosition, false)
        requireBinding.tabs.animateExpandIcon(pagerPosition == 0, false)

        // The adapter is kept when the view is recreated and uses childFragmentManager, so its
        // pages belong to this fragment.
        if (adapter == null) adapter = FragmentsPagerAdapter(childFragmentManager)

        // With only two pages, a limit of 1 keeps both pages alive.
        requireBinding.viewPager.offscreenPageLimit = 1
        requireBinding.viewPager.adapter = adapter
        requireBinding.viewPager.pageMargin = requireBinding.viewPager.resources.getDimension(R.dimen.app_margin).toInt()
        requireBinding.viewPager.addOnPageChangeListener(pageChangeCallback)
        requireBinding.viewPager.currentItem = pagerPosition
        bindViewModel(viewModel)
        // Each emission relabels the cards and replaces the click listener so it captures the new
        // list. list[1] is read unguarded, so the list needs at least two entries, and the sorting
        // menu and expand icon appear only with more than two. Tapping the first card while on
        // page 0 opens the menu, or forwards back when there are just two tabs; tapping the other
        // card switches pages; tapping the second card while on page 1 forwards back.
        viewModel.tabs.observe(viewLifecycleOwner, { list ->
            list?.let {
                requireBinding.tabs.setCard1(list[selectedTab].first)
                requireBinding.tabs.setCard2(list[1].first)
                requireBinding.tabs.animateExpandIcon(pagerPosition == 0 && list.size > 2, false)
                requireBinding.tabs.resetTabs(false)
                requireBinding.tabs.tabClickListener = object : OsnovaTabs.TabClickListener {
                    override fun onTabClick(position: Int) {
                        when {
                            requireBinding.viewPager.currentItem == 0 && position == 0 -> {
                                if (list.size > 2) showSortingMenu() else onBackPressed()
                            }
                            requireBinding.viewPager.currentItem == 0 && position == 1 -> {
                                requireBinding.viewPager.setCurrentItem(1, true)
                            }
                            requireBinding.viewPager.currentItem == 1 && position == 0 -> {
                                requireBinding.viewPager.setCurrentItem(0, true)
                            }
                            requireBinding.viewPager.currentItem == 1 && position == 1 -> {
                                onBackPressed()
                            }
                        }
                    }
                }
            }
            adapter?.setTabs(listOf(list[selectedTab], list[1]))
            adapter?.notifyDataSetChanged()
        })

        // The ERROR view offers a retry that calls loadTabs again.
        viewModel.state.observe(viewLifecycleOwner, { state ->
            when (state.first) {
                BaseViewModel.State.LOADING -> {
                    requireBinding.tabs.visibility = View.GONE
                    requireBinding.stateView.showLoading()
                }
                BaseViewModel.State.NORMAL -> {
                    requireBinding.tabs.visibility = View.VISIBLE
                    requireBinding.stateView.showContent()
                }
                BaseViewModel.State.ERROR -> {
                    requireBinding.tabs.visibility = View.GONE
                    requireBinding.stateView.showError(getString(R.string.error_loading_wrong)) { viewModel.loadTabs() }
                }
                else -> return@observe
            }
        })
    }

    /**
     * Only the visible page is resumed. titleIndexes records the last index reported for each
     * sorting tag, so getItemPosition can tell a moved page from an unchanged one.
     */
    inner class FragmentsPagerAdapter(private val fragmentManager: FragmentManager):
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private var pages: List<Pair<String, String>> = ArrayList()
        private var titles: List<String> = ArrayList()
        private var titleIndexes: HashMap<String, Int> = HashMap()

        override fun getCount() = pages.size

        // Reports a moved page at its new index so the pager keeps the existing fragment
        override fun getItemPosition(item: Any): Int {
            // Example: pages change from [A, B] to [C, B]. A's fragment is not in titles, so it
            // gets POSITION_NONE and is replaced through getItem. On its first check B finds
            // oldIndex -1, which differs from 1, so it records 1 and returns 1; later checks
            // return POSITION_UNCHANGED. Any item that is not a RatingFragment gets POSITION_NONE.
            if (item is RatingFragment) {
                val title = item.sortingTag
                val newIndex = titles.indexOf(title)
                if (title != null && newIndex >= 0) {
                    return if (newIndex >= 0) {
                        // Treats a tag never seen before as -1, so it never equals a valid index.
                        val nullAsMinusOne: (Int?).() -> Int = { this ?: -1 }
                        val oldIndex = titleIndexes[title].nullAsMinusOne()
                        if (oldIndex != newIndex) {
                            titleIndexes[title] = newIndex
                            newIndex
                        } else if (titleIndexes[title].nullAsMinusOne() == newIndex) {
                            POSITION_UNCHANGED
                        } else {
                            POSITION_NONE
                        }
                    } else {
                        POSITION_NONE
                    }
                }
            }
            return POSITION_NONE
        }

        /**
         * Builds a new RatingFragment from the pair's second element, the tag; the first element
         * only labels a card.
         */
        override fun getItem(position: Int): Fragment {
            val fragmentTag = pages[position].second
            return RatingFragment.newInstance(fragmentTag)
        }

        private var primaryFragment: Fragment? = null

        /**
         * Records the page being shown so onBackPressed can forward to it.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
            super.setPrimaryItem(container, position, item)
            primaryFragment = item as? Fragment
        }

        fun getCurrentFragment(): Fragment? = primaryFragment

        /**
         * titles holds each page's tag, in page order. titleIndexes is left untouched, and callers
         * must follow this with notifyDataSetChanged.
         */
        fun setTabs(list: List<Pair<String, String>>) {
            pages = list
            titles =
                list.map { (_, tag) ->
                    tag
                }
        }
    }

    /**
     * Created with the fragment but registered only in onViewCreated; it reads requireBinding, so
     * it must fire only while the view exists.
     */
    private val pageChangeCallback = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            pagerPosition = position
            val tabs = viewModel.tabs.value?.size ?: 0
            requireBinding.tabs.updateSelection(position, true)
            requireBinding.tabs.animateExpandIcon(pagerPosition == 0 && tabs > 2, true)
        }
    }

    companion object {
    }
}
