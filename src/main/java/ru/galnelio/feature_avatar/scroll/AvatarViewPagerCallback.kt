/*
 * Turns ViewPager2 scroll states into avatar playback: it plays when the pager goes idle and
 * pauses while it is dragged or settling. The pager's internal RecyclerView is walked depth-first
 * through its page views to reach nested RecyclerViews, and each one found goes to an
 * AvatarScrollCalculator. viewPager must be assigned before callbacks arrive, or nothing happens.
 */
package ru.galnelio.feature_avatar.scroll

import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class AvatarViewPagerCallback : ViewPager2.OnPageChangeCallback() {
    var viewPager: ViewPager2? = null
    val calculator = AvatarScrollCalculator()

    override fun onPageScrollStateChanged(state: Int) {
        val play = state == ViewPager2.SCROLL_STATE_IDLE
        viewPager?.children
            ?.filterIsInstance<RecyclerView>()
            ?.forEach { viewPagerChild ->
                viewPagerChild.children
                    .filterIsInstance<ViewGroup>()
                    .forEach { findRecyclerViewAndCalculate(it, play) }
            }
    }

    fun findRecyclerViewAndCalculate(viewGroup: ViewGroup, play: Boolean) {
        val recyclerViews = viewGroup.children
            .filterIsInstance<RecyclerView>()
            .toList()
        // The search descends only through levels that hold no RecyclerView, so a found
        // RecyclerView's own children are never searched.
        if (recyclerViews.isEmpty()) {
            viewGroup
                .children
                .filterIsInstance<ViewGroup>()
                .forEach { findRecyclerViewAndCalculate(it, play) }
        } else {
            recyclerViews.forEach { recyclerView ->
                calculator.applyPlaybackToVisibleHolders(recyclerView, play)
            }
        }
    }
}
