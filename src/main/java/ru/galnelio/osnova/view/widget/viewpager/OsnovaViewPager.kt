package ru.galnelio.osnova.view.widget.viewpager

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A custom ViewPager implementation that extends the standard ViewPager functionality with additional features.
 *
 * This custom ViewPager provides control over swipe interactions when the user attempts to scroll horizontally
 * through the pages. It also controls whether touch events are intercepted.
 *
 * @param context The application context or activity context this ViewPager is associated with.
 * @param attrs The attribute set for this ViewPager, including any custom attributes defined in XML.
 */
class OsnovaViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

	/**
	 * Fixed at true, so interception is decided by ViewPager itself while swipes are enabled.
	 */
	private val interceptEnabled = true
	private var swipesEnabled = true

	private val animFab: ValueAnimator = ValueAnimator()
	private val animBottomNav: ValueAnimator = ValueAnimator()

	/**
	 * Overrides the canScrollHorizontally method to control swipe interactions.
	 *
	 * @param direction Negative to check scrolling left, positive to check scrolling right.
	 * @return True if horizontal scrolling is allowed, false otherwise.
	 */
	override fun canScrollHorizontally(direction: Int): Boolean {
		// When swipes are disabled, this reports no horizontal scroll in either direction to
		// anyone who asks.
		return when {
			swipesEnabled -> {
				super.canScrollHorizontally(direction)
			}

			else -> {
				swipesEnabled
			}
		}
	}

	/**
	 * Overrides the onInterceptTouchEvent method to control touch event interception.
	 *
	 * @param ev MotionEvent object representing the touch event.
	 * @return True if the touch event should be intercepted, false otherwise.
	 */
	override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
		return interceptEnabled && swipesEnabled && super.onInterceptTouchEvent(ev)
	}

	override fun onTouchEvent(ev: MotionEvent?): Boolean {
		return swipesEnabled && super.onTouchEvent(ev)
	}

	/**
	 * Sets whether the swipes are enabled for the ViewPager.
	 *
	 * @param enabled True to enable swipes, false to disable.
	 */
	fun setEnabledSwipes(enabled: Boolean) {
		// Read on each canScrollHorizontally call, so a change applies to the next query with no
		// reset needed.
		swipesEnabled = enabled
	}
}
