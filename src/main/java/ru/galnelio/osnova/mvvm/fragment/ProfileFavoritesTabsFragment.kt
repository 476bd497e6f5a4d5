/*
 * Shows favorites in a two-page pager, where page 0 holds one selectable section and page 1 holds
 * comments, with a tab strip kept in step with the pager. Tapping the first tab while it is
 * already shown opens a bottom sheet of sections. Picking a section goes through the view model,
 * and each emission of positionsFlow updates sectionIndex, the first tab's label and the adapter.
 * The adapter swaps the page-0 fragment by giving each section its own item id. The toolbar menu
 * is rebuilt after page or section changes, and it has a settings action only for the OFFLINE
 * section.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.FragmentTabsV1Binding
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.mvvm.model.FavoriteTabsModel
import ru.galnelio.osnova.mvvm.model.ProfileFavoritesModel
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.dialog.OsnovaBottomSheetDialogFragment
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.listitem.ActionTextListItem
import ru.galnelio.osnova.view.widget.toolbar.OsnovaTabs

class ProfileFavoritesTabsFragment : Hilt_ProfileFavoritesTabsFragment(R.layout.fragment_tabs_v1) {
    private val viewModel by viewModels<FavoriteTabsModel>()
    /**
     * Titles follow the order used by getSection (0 OFFLINE, 1 ENTRIES, 2 VACANCIES, others
     * EVENTS); indexing with a position outside the array throws.
     */
    private val sections: List<String> by lazy { resources.getStringArray(R.array.fave_tabs).toList() }

    private var _binding: FragmentTabsV1Binding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Created only when null, so the same adapter is attached again if the view is recreated.
     */
    private var pagerAdapter: FragmentsPagerAdapter? = null
    private var sectionIndex = 0

    /**
     * Keeps the tabs and menu in step with swipes; the expand icon is shown expanded only on page
     * 0, which carries the section picker.
     */
    private val pageChangeCallback = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            binding.tabs.updateSelection(position, true)
            binding.tabs.animateExpandIcon(position == 0, true)
            binding.updateMenu()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentTabsV1Binding.bind(view)
        binding.root.setWindowInsetsListener { v, insets ->
            (v.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom

            insets
        }
        binding.toolbar.apply {
            setWindowInsetsListener { v, insets ->
                val params = v.layoutParams as ViewGroup.MarginLayoutParams
                val context = requireContext()
                // The top margin comes from the platform status bar dimen, not from the insets
                // passed in, and falls back to 0 if that resource is not found.
                val statusBarHeightId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                params.topMargin = if (statusBarHeightId > 0) context.resources.getDimensionPixelSize(statusBarHeightId) else 0

                insets
            }
            setTitleRes(R.string.title_favorites)
            // The toolbar click refreshes by calling onBackPressed on the visible page fragment.
            setOnClickListener { refreshCurrentFragment() }
            setNavigationIcon(DrawableHelper.getTintedDrawable(requireContext(), R.drawable.osnova_theme_ic_nav_back, R.color.osnova_theme_skins_ButtonPrimaryDefault))
            setNavigationIconClickListener { parentFragmentManager.popBackStack() }
        }

        binding.tabs.apply {
            setCard1(sections[sectionIndex])
            setCard2(R.string.comments)
            animateExpandIcon(true, false)
            updateSelection(0, false)
            tabClickListener = object : OsnovaTabs.TabClickListener {
                override fun onTabClick(position: Int) {
                    // Tapping the tab that is already shown acts on it (page 0 opens the sorting
                    // menu, page 1 refreshes), and tapping the other tab switches pages.
                    if (binding.viewPager.currentItem == 0 && position == 0) {
                        showSortingMenu()
                    } else if (binding.viewPager.currentItem == 0 && position == 1) {
                        binding.viewPager.setCurrentItem(1, true)
                    } else if (binding.viewPager.currentItem == 1 && position == 0) {
                        binding.viewPager.setCurrentItem(0, true)
                    } else if (binding.viewPager.currentItem == 1 && position == 1) {
                        refreshCurrentFragment()
                    }
                }
            }
        }

        if (pagerAdapter == null) pagerAdapter = FragmentsPagerAdapter(childFragmentManager)
        binding.viewPager.apply {
            adapter = pagerAdapter
            // With only two pages, a limit of 1 keeps both fragments alive.
            offscreenPageLimit = 1
            pageMargin = resources.getDimension(R.dimen.app_margin).toInt()
            addOnPageChangeListener(pageChangeCallback)
        }

        // sectionIndex is set before notifyDataSetChanged, so getItemPosition, getItem and
        // getItemId all see the new section.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.positionsFlow.collect { index ->
                sectionIndex = index

                binding.tabs.setCard1(sections[index])
                pagerAdapter?.notifyDataSetChanged()

                binding.updateMenu()
            }
        }

        // Runs the menu update again later, because currentFragment finds a page only after the
        // pager has added it under its tag.
        lifecycleScope.launchWhenStarted {
            delay(500)
            binding.updateMenu()
        }
    }

    override fun onDestroyView() {
        // The listener is removed before the binding is cleared, since the callback reads binding.
        binding.viewPager.removeOnPageChangeListener(pageChangeCallback)
        _binding = null
        super.onDestroyView()
    }

    private fun refreshCurrentFragment() {
        pagerAdapter?.currentFragment()?.onBackPressed()
    }

    private fun showSortingMenu() {
        // The sheet is reused, and its items are cleared first so that each opening does not stack
        // another copy of the list.
        if (bottomSheet == null) bottomSheet = OsnovaBottomSheetDialogFragment()
        else bottomSheet?.clearItems()
        sections.forEachIndexed { index, title ->
            bottomSheet?.addItem(ActionTextListItem(ActionTextListItem.Data(
                text = title,
                onClick = {
                    if (sectionIndex != index) viewModel.setExpandPosition(index)
                    bottomSheet?.dismiss()
                }
            )))
        }
        // The show tag joins the sheet's current tag with this class's name.
        bottomSheet?.show(parentFragmentManager, "${bottomSheet?.tag}${ProfileFavoritesTabsFragment::class.java.canonicalName}")
    }

    private fun FragmentTabsV1Binding.updateMenu() {
        // The menu is cleared before items are added, so repeated calls never duplicate the
        // settings action.
        toolbar.clearMenu()
        if (viewPager.currentItem == 0) {
            when (pagerAdapter?.currentFragment()?.section) {
                ProfileFavoritesModel.Section.OFFLINE -> {
                    toolbar.addMenuItem(0, DrawableHelper.getTintedDrawable(requireContext(), R.drawable.osnova_theme_ic_navigation_settings_stroke, R.color.osnova_theme_skins_Icon)) {
                        showFragment(PreferencesOfflineFragment())
                    }
                }
                else -> {}
            }
        }
    }

    private inner class FragmentsPagerAdapter(private val fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        /**
         * Maps sectionIndex to the section shown on page 0.
         */
        private fun Int.getSection(): ProfileFavoritesModel.Section = when (this) {
            0 -> ProfileFavoritesModel.Section.OFFLINE
            1 -> ProfileFavoritesModel.Section.ENTRIES
            2 -> ProfileFavoritesModel.Section.VACANCIES
            else -> ProfileFavoritesModel.Section.EVENTS
        }

        // The comments page is kept as is; the first page is reused only while its section still matches.
        override fun getItemPosition(o: Any): Int {
            // For example, if the section changes from 0 to 2, the old OFFLINE page no longer
            // matches VACANCIES and gets POSITION_NONE, so the pager removes it and asks
            // getItem(0) for a VACANCIES fragment.
            if (o is ProfileFavoritesFragment) {
                if (o.section == ProfileFavoritesModel.Section.COMMENTS) return PagerAdapter.POSITION_UNCHANGED
                if (o.section == sectionIndex.getSection()) return 0
            }
            return PagerAdapter.POSITION_NONE
        }

        override fun getCount(): Int = 2

        override fun getItem(position: Int): Fragment {
            val section = if (position == 0) sectionIndex.getSection() else ProfileFavoritesModel.Section.COMMENTS
            return ProfileFavoritesFragment.newInstance(section)
        }

        /**
         * FragmentPagerAdapter tags fragments by item id, so a section-specific id (for example 2
         * for VACANCIES) makes each section a distinct fragment, while comments always use -1.
         */
        override fun getItemId(position: Int): Long = if (position == 0) sectionIndex.toLong() else -1L * position
        fun currentFragment(): ProfileFavoritesFragment? {
            // Rebuilds the tag FragmentPagerAdapter gives the current page; the result is null if
            // that page has not been added yet or is not a ProfileFavoritesFragment.
            val tag = "android:switcher:${binding.viewPager.id}:${getItemId(binding.viewPager.currentItem)}"
            return fragmentManager.findFragmentByTag(tag) as? ProfileFavoritesFragment
        }
    }
}
