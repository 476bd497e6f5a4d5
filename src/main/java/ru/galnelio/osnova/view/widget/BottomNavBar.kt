/*
 * A bottom navigation bar that inflates one container layout and builds one equal-width item view
 * per Tab. The current tab's icon is tinted with the accent color and the others with the skin
 * icon color. Taps and long presses go to TabsListener, and its Boolean answer decides whether
 * currentPosition moves. Every change runs through refreshTabs, which either reuses or rebuilds
 * the item views. Some tab indexes get extra decoration: index 2 shows a plain badge, index 3 a
 * badge that can animate, and index 4 a player icon toggled with a scale animation.
 */
package ru.galnelio.osnova.view.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.google.android.material.textview.MaterialTextView
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.setDebouncedClickListener
import ru.galnelio.osnova.util.helper.DrawableHelper

/**
 * The constructor takes an AttributeSet, so the bar is meant to be built from XML; in the layout
 * editor it fills itself with five placeholder tabs so the preview is not empty.
 */
class BottomNavBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var tabsListener: TabsListener? = null
    /**
     * Setting this directly does not redraw anything until the next refreshTabs, and it is never
     * clamped to the tab count.
     */
    var currentPosition : Int = 0

    val tabs = mutableListOf<Tab>()
    /**
     * Kept parallel to tabs; refreshTabs compares the two sizes to decide whether existing item
     * views can be reused.
     */
    val tabsView = mutableListOf<TabView>()

    private val rootView: View

    init {
        // Clearing first leaves the inflated layout as the only content of the frame.
        removeAllViews()
        if (isInEditMode) {
            tabs.add(Tab(android.R.drawable.ic_menu_info_details))
            tabs.add(Tab(android.R.drawable.ic_menu_info_details))
            tabs.add(Tab(android.R.drawable.ic_menu_info_details))
            tabs.add(Tab(android.R.drawable.ic_menu_info_details))
            tabs.add(Tab(android.R.drawable.ic_menu_info_details))
        }
        val inflater = LayoutInflater.from(context)
        // With attachToRoot set to true, inflate returns the root, so rootView is this bar and its
        // lookups search the inflated children.
        rootView = inflater.inflate(R.layout.widget_navbar, this, true)
        refreshTabs()
    }

    // Pulses the view, reversing the scale direction until count reaches 2
    private fun animateScale(
        view: View,
        forward: Boolean,
        count: Int
    ) {
        // Forward grows from 1 to 1.15 and backward shrinks back. Called with count 1, it runs
        // forward, then backward at count 2, then stops, giving one 300 ms pulse.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, if (forward) 1f else 1.15f, if (forward) 1.15f else 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, if (forward) 1f else 1.15f, if (forward) 1.15f else 1f))

        animator.duration = 150
        animator.interpolator = LinearOutSlowInInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                if (count < 2) {
                    animateScale(view, !forward, count + 1)
                }
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationStart(animation: Animator) = Unit
        })
        animator.start()
    }


    /**
     * When the tab count changes, for example from 5 tabs to 4, every item view is dropped and
     * four new ones are inflated. With an equal count the views are reused and only rebound. An
     * empty list returns right after clearing.
     */
    private fun refreshTabs() {
        val reuseViews = tabs.size == tabsView.size
        if (!reuseViews) {
            tabsView.clear()
            rootView.findViewById<LinearLayoutCompat>(R.id.tabsContainer).removeAllViews()
        }
        if (tabs.isEmpty()) return

        tabs.forEachIndexed { i, tab ->
            val isCurrent = i == currentPosition
            val view = if (reuseViews) {
                tabsView[i].view
            } else {
                View.inflate(context, R.layout.widget_navbar_item, null)
                        .apply {
                            // Zero width with weight 1 splits the container width evenly between
                            // the tabs.
                            layoutParams = LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                            this@BottomNavBar.rootView.findViewById<LinearLayoutCompat>(R.id.tabsContainer).addView(this)
                            tabsView += TabView(this)
                        }
            }

            view.findViewById<ConstraintLayout>(R.id.parentLayout).apply {
                // The tag carries the index so the click handlers read the position at click time;
                // the handlers are reattached on every refresh.
                tag = i
                // A tap on another tab moves only if the listener returns true, and a missing
                // listener blocks the move. A tap on the current tab reports a reselect and
                // redraws.
                setDebouncedClickListener { not ->
                    val position = not.tag as Int
                    if ( currentPosition != position) {
                        if ((tabsListener?.onTabSelected(position, true) == true)) {
                            currentPosition = position
                            refreshTabs()
                        }
                    }
                    else {
                        tabsListener?.onTabReselected(position)
                        refreshTabs()
                    }
                }

                // The long press is consumed only when the listener accepts the switch or
                // onTabLongClick returns true; without a listener it returns false.
                setOnLongClickListener {
                    val position = it.tag as Int
                    if ( currentPosition != position) {
                        return@setOnLongClickListener if ((tabsListener?.onTabLongClickSwitch(position) == true)) {
                            currentPosition = position
                            refreshTabs()
                            true
                        } else false
                    }
                    else return@setOnLongClickListener tabsListener?.onTabLongClick(position) ?: false
                }
            }

            view.findViewById<AppCompatImageView>(R.id.tabIcon)
                    .setImageDrawable(DrawableHelper.getTintedDrawable(context, tab.iconRes,
                        if (isCurrent) R.color.osnova_theme_colorAccent
                        else R.color.osnova_theme_skins_Icon
                    ))

            val tabBadge = view.findViewById<MaterialTextView>(R.id.tabBadge)
            val badgeCount = tabs[i].badgeCount
            val animate = tabs[i].animate
            val bound = tabs[i].bound

            // A count of 100 or more displays as 99+, and a zero count removes the badge from
            // layout entirely.
            if (i == 2) {
                tabBadge.run {
                    text = if (badgeCount >= 100) "99+" else badgeCount.toString()
                    visibility = if (badgeCount > 0) View.VISIBLE else View.GONE
                }
            }

            // The pulse needs a visible badge whose shown text differs from a new count between 1
            // and 99, and a bound tab. For example, showing 3 with a new count of 5 pulses and
            // sets 5. Counts of 100 or more never take this path.
            if (i == 3) {
                if (tabBadge.isVisible
                    && tabBadge.text.isNotEmpty()
                    && (badgeCount > 0 && badgeCount < 100)
                    && tabBadge.text.toString() != badgeCount.toString()
                    && bound
                ) {
                    animateScale(tabBadge, true, 1)
                    tabBadge.text = badgeCount.toString()
                }
                else if (animate) {
                    // The text is set in onEnd, which toggleView skips when the badge is already
                    // in the target state, so an already shown badge gets its text directly.
                    val badgeText = if (badgeCount >= 100) "99+" else badgeCount.toString()
                    if (badgeCount > 0 && tabBadge.visibility == View.VISIBLE) {
                        tabBadge.text = badgeText
                    }
                    toggleView(tabBadge, badgeCount > 0) { tabBadge.text = badgeText }
                } else {
                    tabBadge.visibility = if (badgeCount > 0) View.VISIBLE else View.GONE
                    tabBadge.text = if (badgeCount < 100) badgeCount.toString() else "99+"
                }

            }

            // Only the fifth tab carries a player icon, and tabs[4] assumes at least five tabs
            // when this index is reached.
            if (i == 4) {
                view.findViewById<AppCompatImageView>(R.id.playerIcon).run {
                    toggleView(this, tabs[4].playerIconEnabled) { }
                }
            }
        }
    }

    /**
     * The function returns early when the view is already in the target state. The hidden state it
     * checks is INVISIBLE, so a GONE view asked to hide still runs the shrink.
     */
    private fun toggleView(view: View, show: Boolean, onEnd: () -> Unit) {
        if (show && view.visibility == View.VISIBLE) return
        if (!show && view.visibility == View.INVISIBLE) return

        val animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, if (show) 0f else 1f, if (show) 1f else 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, if (show) 0f else 1f, if (show) 1f else 0f))

        animator.duration = 200
        animator.interpolator = LinearOutSlowInInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            // On show, the view becomes visible at scale 0 so it grows from nothing rather than
            // flashing at full size.
            override fun onAnimationStart(animation: Animator) {
                if (show) {
                    view.scaleX = 0f
                    view.scaleY = 0f
                    view.visibility = View.VISIBLE
                }
            }
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit
            // After shrinking, scale is reset to 1 before hiding, so a later plain VISIBLE, as in
            // the non-animated badge branch, shows at full size.
            override fun onAnimationEnd(animation: Animator) {
                if (!show) {
                    view.scaleX = 1f
                    view.scaleY = 1f
                    view.visibility = View.INVISIBLE
                }
                // The callback runs at the end of both showing and hiding.
                onEnd()
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationStart(animation: Animator) = Unit
        })
        animator.start()
    }

    /**
     * This has the same listener gate as a tap, but it passes the caller's animate flag and has no
     * reselect path, so it calls onTabSelected even for the current position.
     */
    fun selectTab(position: Int, animate: Boolean) {
        if ((tabsListener?.onTabSelected(position, animate) == true)) {
            currentPosition = position
            refreshTabs()
        }
    }

    /**
     * The builder's tabs are copied in, so later calls to addTab on the same builder do not change
     * the bar.
     */
    fun setTabs(tabBuilder: TabBuilder) {
        tabs.clear()
        tabBuilder.addedTabs.forEach {
            tabs.add(it)
        }
        refreshTabs()
    }

    fun setDivider(visible: Boolean) {
        findViewById<View>(R.id.divider).visibility = if (visible) View.VISIBLE else View.GONE
    }

    class TabBuilder {
        private val tabs = mutableListOf<Tab>()

        fun addTab(tab: Tab): TabBuilder {
            // Tabs past the fifth are dropped silently; returning the builder allows chained
            // calls.
            if (tabs.size < 5) tabs += tab
            return this
        }

        /**
         * This exposes the builder's own list rather than a snapshot.
         */
        val addedTabs: List<Tab> get() = tabs
    }

    data class Tab(
            @DrawableRes val iconRes: Int,
            val badgeCount: Int = 0,
            val playerIconEnabled: Boolean = false,
            val animate: Boolean = false,
            val bound: Boolean = false
    )

    /**
     * getTabIcon repeats the lookup on every call.
     */
    data class TabView (val view: View) {
        fun getTabIcon(): AppCompatImageView = view.findViewById(R.id.tabIcon)
    }

    /**
     * The Boolean results gate every position change. onTabLongClick defaults to false, so a long
     * press on the current tab is not consumed unless it is overridden.
     */
    interface TabsListener {
        fun onTabSelected(position: Int, animate: Boolean): Boolean
        fun onTabReselected(position: Int)
        fun onTabLongClick(position: Int): Boolean = false
        fun onTabLongClickSwitch(position: Int): Boolean
    }

    companion object
}
