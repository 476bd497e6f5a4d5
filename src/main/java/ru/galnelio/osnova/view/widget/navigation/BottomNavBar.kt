/*
 * Draws a bottom tab bar from a list of Tab data and reports taps to a TabsListener. Callers fill
 * tabs, then call updateTabs. It inflates one equal-width item per tab and styles each one from
 * its data and from whether its index matches currentPosition. Taps go through selectTab, which
 * asks the listener before it moves currentPosition and redraws. Badges and the player icon are
 * tied to the fixed indices 2, 3 and 4, and some of them scale in and out through
 * animateVisibility, which keeps its running animator in a view tag.
 */
package ru.galnelio.osnova.view.widget.navigation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import com.google.android.material.textview.MaterialTextView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.coil3.BorderCircleTransformation
import ru.galnelio.core_utils.coil3.ktx.centerCrop
import ru.galnelio.core_utils.vectorchildfinder.VectorChildFinder
import ru.galnelio.core_utils.vectorchildfinder.VectorDrawableCompat
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.osnova.ktx.setDebouncedClickListener
import timber.log.Timber

class BottomNavBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    companion object {
        /**
         * Index of the tab that is selected before any selectTab call.
         */
        const val defaultPosition = 0

        /** Helper function for showing changing tabs with PropertyAnimators */
        @SuppressLint("ObjectAnimatorBinding")
        fun View.animateVisibility(
            show: Boolean,
            onEnd: () -> Unit = {}
        ) {
            // A running show or hide is finished first, so it can't undo this request when it ends.
            (getTag(R.id.TAG_VISIBILITY_ANIMATOR) as? Animator)?.takeIf { it.isStarted }?.end()
            // Nothing to animate when the view is already in the requested state (hidden: INVISIBLE or GONE)
            if (show && visibility == View.VISIBLE || !show && visibility != View.VISIBLE) return

            val invisibleValue = View.INVISIBLE

            // Both arrays run from 0 to 1 when showing and from 1 to 0 when hiding. One drives
            // scale X and the other scale Y, so the view grows or shrinks evenly about its pivot.
            val valuesStart = floatArrayOf(if (show) 0f else 1f, if (show) 1f else 0f)
            val valuesEnd = floatArrayOf(if (show) 0f else 1f, if (show) 1f else 0f)

            val holders = arrayOf(
                PropertyValuesHolder.ofFloat(FrameLayout.SCALE_X, *valuesStart),
                PropertyValuesHolder.ofFloat(FrameLayout.SCALE_Y, *valuesEnd)
            )

            val animator = ObjectAnimator.ofPropertyValuesHolder(this, *holders).apply {
                duration = 200
                interpolator = LinearOutSlowInInterpolator()
            }

            // Show appear animation
            animator.addListener(object : Animator.AnimatorListener {
                // A view being shown is set to zero scale before it becomes visible, so it doesn't
                // flash at full size on the first frame.
                override fun onAnimationStart(animation: Animator) {
                    if (show) {
                        scaleX = 0f
                        scaleY = 0f
                        visibility = View.VISIBLE
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
            })

            // Do disappear animation
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
                // After a hide, the scale is reset to 1 while the view goes INVISIBLE rather than
                // GONE, so it keeps its space and a later show starts from a known state. onEnd
                // runs for both show and hide, and also when the next call ends this run early.
                override fun onAnimationEnd(animation: Animator) {
                    if (!show) {
                        scaleX = 1f
                        scaleY = 1f
                        visibility = invisibleValue
                    }
                    onEnd()
                }
            })

            // Stored on the view so the next call can find this run and end it.
            setTag(R.id.TAG_VISIBILITY_ANIMATOR, animator)
            animator.start()
        }
    }

    var tabsListener: TabsListener? = null
    /**
     * tabsView mirrors tabs one to one with the inflated item views, and updateTabs keeps the two
     * lists in step.
     */
    val tabs: MutableList<Tab> = ArrayList()
    val tabsView: MutableList<TabView> = ArrayList()
    /**
     * Only selectTab changes this value; updateTabs reads it to style the selected item.
     */
    var currentPosition = defaultPosition
    private val rootView: View

    /**
     * Runs before any caller can fill tabs, so outside the editor the first updateTabs builds
     * nothing. Callers add Tabs and then call updateTabs again.
     */
    init {
        removeAllViews()
        if (isInEditMode) { // Placeholder tabs for the layout preview
            tabs.add(Tab(android.R.drawable.ic_menu_info_details))
            tabs.add(Tab(android.R.drawable.ic_menu_info_details))
            tabs.add(Tab(android.R.drawable.ic_menu_info_details))
            tabs.add(Tab(android.R.drawable.ic_menu_info_details))
            tabs.add(Tab(android.R.drawable.ic_menu_info_details))
        }
        // Because attachToRoot is true, inflate returns the root it attached to, so rootView is
        // this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_navbar, this, true)
        updateTabs()
    }

    /**
     * Item views are reused only when their count equals the tab count. Any change in count drops
     * every item and inflates new ones, so going from 4 tabs to 5 recreates all five. Listeners,
     * padding, icon, badge and player icon are then set again for each item, so calling this after
     * any change to tabs or currentPosition brings every item up to date.
     */
    fun updateTabs() {
        val sameSize = tabs.size == tabsView.size
        if (!sameSize) {
            tabsView.clear()
            rootView.findViewById<LinearLayoutCompat>(R.id.tabsContainer).removeAllViews()
        }
        for (i in tabs.indices) {
            val selected = i == currentPosition

            val tabView = if (sameSize) {
                tabsView[i].view
            } else {
                // The item is inflated without a parent, so its layout params are set by hand
                // before it is added.
                View.inflate(context, R.layout.widget_navbar_item, null).also {
                    // Zero width with weight 1 splits the container evenly among the tabs.
                    it.layoutParams = LinearLayoutCompat.LayoutParams(0, LinearLayoutCompat.LayoutParams.MATCH_PARENT, 1f)
                    rootView.findViewById<LinearLayoutCompat>(R.id.tabsContainer).addView(it)
                    tabsView.add(TabView(it))
                }
            }

            tabView.findViewById<ConstraintLayout>(R.id.parentLayout).apply {
                // The position is kept in the tag so the shared click handlers can read which tab
                // was hit; a reused item gets its index again here.
                tag = i
                // A tap on the selected tab reports a reselect. A tap on any other tab goes
                // through selectTab with notify set, so the listener can still refuse the switch.
                setDebouncedClickListener {
                    val tag = it.tag ?: return@setDebouncedClickListener
                    val position = tag as Int
                    if (position == currentPosition) {
                        tabsListener?.onTabReselected(position)
                    } else {
                        selectTab(position, true, null)
                    }
                }
                // The long click is consumed only when a listener is set and returns true.
                setOnLongClickListener {
                    val tag = it.tag ?: return@setOnLongClickListener false
                    val position = tag as Int
                    tabsListener?.onTabLongClicked(position) ?: false
                }
            }

            tabView.setPadding(tabs[i].paddingStart, 0, tabs[i].paddingEnd, 0)

            tabView.findViewById<AppCompatImageView>(R.id.tabIcon)?.also { iconView ->
                val tab = tabs[i]
                val tabUrl = tab.imageUrl
                val tabIcon = tab.iconRes
                // A non-empty URL wins over the drawable. The image loads as a 40 dp circle, with
                // a brand-colored border only on the selected tab, and iconRes is shown if loading
                // fails.
                if (tabUrl?.isNotEmpty() == true) {
                    val borderBuilder = BorderCircleTransformation.Builder().apply {
                        if (selected) addBorder(
                            ContextCompat.getColor(context, R.color.osnova_theme_skins_BrandPrimary),
                            resources.getDimensionPixelSize(R.dimen.osnova_width_divider_default)
                        )
                    }
                    val transformation = BorderCircleTransformation(borderBuilder.borders)
                    val loader = SingletonImageLoader.get(iconView.context)
                    val request = ImageRequest.Builder(iconView.context)
                        .data(tabUrl)
                        .target(iconView)
                        .size(40.dpToPxIntSystem())
                        .placeholder(R.drawable.osnova_common_circle_placeholder)
                        .error(tabIcon)
                        .transformations(centerCrop(), transformation)
                        .build()
                    loader.enqueue(request)
                } else {
                    // Without a URL, the vector icon is recolored by path name: paths whose names
                    // contain "bg" or "stroke" are filled according to theme and selection. Any
                    // failure is only logged, and the icon is left as it was.
                    try {
                        val vector = VectorChildFinder(context, tabs[i].iconRes, iconView)

                        vector.paths
                            .filter { it.key.contains("bg") }
                            .forEach {
                                (it.value as? VectorDrawableCompat.VFullPath)?.run {
                                    // Background paths get the header color only on the selected
                                    // tab in a light theme; otherwise they are transparent.
                                    setFillColorInt(
                                        ContextCompat.getColor(
                                            context,
                                            if (!context.resources.getBoolean(R.bool.osnova_theme_is_dark_theme) && selected)
                                                R.color.osnova_theme_skins_WidgetsHeader
                                            else
                                                android.R.color.transparent
                                        )
                                    )
                                }
                            }

                        vector.paths
                            .filter { it.key.contains("stroke") }
                            .forEach {
                                (it.value as? VectorDrawableCompat.VFullPath)?.run {
                                    // Stroke paths use the brand color on the selected tab and the
                                    // plain icon color everywhere else.
                                    setFillColorInt(
                                        ContextCompat.getColor(
                                            context,
                                            if (selected)
                                                R.color.osnova_theme_skins_BrandPrimary
                                            else
                                                R.color.osnova_theme_skins_Icon
                                        )
                                    )
                                }
                            }
                        // Forces a redraw, because the fill colors were changed on the drawable's
                        // paths rather than through the view.
                        iconView.invalidate()
                    } catch (ex: Exception) {
                        Timber.e(ex)
                    }
                }
            }

            val badge: MaterialTextView = tabView.findViewById(R.id.tabBadge)
            val tab = tabs[i]
            val value = tab.badgeCount
            val animate = tab.animate

            // Only the item at index 2 shows a plain badge. Counts of 100 and up read 99+, and
            // zero or below hides it: 150 shows 99+, and 0 makes it GONE.
            if (i is Int && i == 2) {
                when {
                    value >= 100 -> badge.text = "99+"; else -> badge.text = value.toString()
                }
                badge.isGone = value <= 0
            }

            // Tab index 3: with animate, the badge scales in or out. Its text changes at once either
            // way, so a new count shows on a badge already shown.
            if (i is Int && i == 3) {

                val isSameValue = badge.isVisible && badge.text.isNotEmpty() && value in 1..99 &&
                    badge.text.toString() == value.toString()

                val isAppear = value > 0
                // Without animate, visibility switches at once: the badge is GONE at zero or
                // below, and a count such as 120 reads 99+.
                if (!animate) {
                    badge.isGone = value <= 0
                    badge.text = when (value < 100) {
                        true -> value.toString()
                        else -> "99+"
                    }
                } else {
                    badge.text = if (value < 100) value.toString() else "99+"
                    // Hiding leaves the badge INVISIBLE rather than GONE, and a call that matches
                    // the current state does nothing.
                    badge.animateVisibility(isAppear)
                }
            }

            // Index 4 carries a small player icon that scales in or out to follow
            // playerIconEnabled on every refresh.
            if (i is Int && i == 4) {
                val isShown = tab.playerIconEnabled
                val playerIcon: AppCompatImageView = tabView.findViewById(R.id.playerIcon)
                playerIcon.animateVisibility(isShown)
            }
        }
    }

    /**
     * Negative positions and the current position are ignored. With notify, the change goes ahead
     * only if a listener exists and returns true from onTabSelected; without notify it is applied
     * directly. A change that goes ahead redraws all tabs so the selected styling moves.
     */
    @Deprecated("Deprecated")
    fun selectTab(position: Int, notify: Boolean, extras: Bundle?) {
        if (position < 0 || currentPosition == position) return
        if (notify) {
            val listener = tabsListener
            if (listener == null || !listener.onTabSelected(position, notify, extras)) return
        }
        currentPosition = position
        updateTabs()
    }

    fun setDivider(isVisible: Boolean) {
        findViewById<View>(R.id.divider).isVisible = isVisible
    }

    /**
     * Paddings are in pixels and go straight to setPadding. badgeCount is read only at indices 2
     * and 3, animate only at index 3, and playerIconEnabled only at index 4.
     */
    data class Tab(
        @DrawableRes val iconRes: Int,
        val paddingStart: Int = 0,
        val paddingEnd: Int = 0,
        val badgeCount: Int = 0,
        val imageUrl: String? = null,
        val playerIconEnabled: Boolean = false,
        val animate: Boolean = false,
        val bound: Boolean = false
    )

    /**
     * Inside a TabBuilder scope, +Tab(...) calls addTab, so tabs can be listed one per line and
     * then read from the tabs field.
     */
    class TabBuilder {
        val tabs = ArrayList<Tab>()

        // At most five tabs are kept
        fun addTab(tab: Tab) {
            if (tabs.size < 5) {
                tabs.add(tab)
            }
        }

        operator fun Tab.unaryPlus() = addTab(this)
    }

    data class TabView(val view: View)

    /**
     * onTabSelected returns whether the switch is accepted; returning false leaves currentPosition
     * and the drawn tabs unchanged.
     */
    interface TabsListener {
        fun onTabSelected(position: Int, notify: Boolean, extras: Bundle?): Boolean

        fun onTabLongClicked(position: Int): Boolean

        fun onTabReselected(position: Int)

        fun interceptTabClick(position: Int): Boolean = false
    }
}
