package ru.galnelio.osnova.view.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/**
 * A custom ViewPager implementation that handles touch events only while the [scrollEnabled] property is `true`.
 *
 * It also defines a scroller whose scroll duration is scaled by a factor.
 *
 * @param context The application context or activity context this ViewPager is associated with.
 * @param attrs The attribute set for this ViewPager, including any custom attributes defined in XML.
 */
class ViewPagerNoScroll(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

	/**
	 * Fixed at true, so both touch overrides always defer to ViewPager.
	 */
	private val scrollEnabled = true

	init {
		val scroller = ScrollerCustomDuration(context)
		scroller.durationScale = 1.0
	}

	/**
	 * Overrides the onInterceptTouchEvent method to control touch event interception.
	 *
	 * @param event MotionEvent object representing the touch event.
	 * @return True if the touch event should be intercepted, false otherwise.
	 */
	override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
		// When disabled, touches are never intercepted and stay with child views.
		return if (!scrollEnabled) {
			false
		} else super.onInterceptTouchEvent(event)
	}

	/**
	 * Overrides the onTouchEvent method to control touch event handling.
	 *
	 * @param event MotionEvent object representing the touch event.
	 * @return True if the touch event should be handled, false otherwise.
	 */
	override fun onTouchEvent(event: MotionEvent): Boolean {
		// When disabled, events are reported as unhandled so they go back up to the parent.
		return scrollEnabled && super.onTouchEvent(event)
	}

	/**
	 * A custom Scroller implementation that allows customizing the scrolling duration.
	 *
	 * This custom Scroller provides a way to scale the duration of scrolling based on
	 * a [durationScale] property.
	 *
	 * @param context The application context or activity context this Scroller is associated with.
	 */
	private inner class ScrollerCustomDuration(context: Context?) : Scroller(context) {

		/**
		 * The default of 0.0 gives every scroll a duration of 0 unless a scale is assigned.
		 */
		var durationScale = 0.0

		/**
		 * Overrides the startScroll method to adjust the scrolling duration.
		 *
		 * @param startX The starting X coordinate.
		 * @param startY The starting Y coordinate.
		 * @param dx The change in X coordinate.
		 * @param dy The change in Y coordinate.
		 * @param duration The original duration of the scroll animation.
		 */
		public override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
			// The duration is multiplied and then truncated, e.g. 250ms × 1.5 = 375ms, and 250ms ×
			// 0.333 = 83ms.
			super.startScroll(startX, startY, dx, dy, (duration * durationScale).toInt())
		}
	}

	companion object
}
