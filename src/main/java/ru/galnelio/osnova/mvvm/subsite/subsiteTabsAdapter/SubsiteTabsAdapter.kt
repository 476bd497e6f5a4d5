/*
 * Supplies a ViewPager2 on the subsite screen with one page per entry in the tab list, read at
 * call time. For each position it builds either a posts page or a comments page and passes that
 * page its settings through an argument bundle.
 */
package ru.galnelio.osnova.mvvm.subsite.subsiteTabsAdapter

import androidx.core.os.bundleOf
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.galnelio.osnova.mvvm.fragment.SubsiteCommentsFragment
import ru.galnelio.osnova.mvvm.fragment.SubsiteEntriesFragment
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment
import ru.galnelio.osnova.view.fragment.BaseFragment

class SubsiteTabsAdapter(
    val subsiteFragment: SubsiteFragment,
    var item: List<SubsiteTabItem>,
) : FragmentStateAdapter(subsiteFragment) {
    override fun getItemCount(): Int = item.size

    override fun createFragment(position: Int): BaseFragment {
        // The when has no else branch, so every tab kind gets a page. The position must lie in 0
        // until item.size, or the list lookup throws.
        return when (val tab = item[position]) {
            is SubsiteTabItem.Posts -> SubsiteEntriesFragment().apply {
                // The subtype is sent as the enum constant's name string. A tab with no type falls
                // back to PERSONAL_BLOG.
                arguments = bundleOf(
                    "subsiteId" to tab.subsiteId,
                    "subsiteSorting" to tab.sorting,
                    "subtype" to (tab.type?.name ?: "PERSONAL_BLOG"),
                )
            }

            is SubsiteTabItem.Comments -> SubsiteCommentsFragment().apply {
                // Comments pages always get the fixed sort value 1, whatever the tab holds.
                arguments = bundleOf(
                    "subsiteId" to tab.subsiteId,
                    "sort" to 1,
                )
            }
        }
    }
}
